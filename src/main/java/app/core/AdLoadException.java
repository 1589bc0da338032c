package app.core;

import com.unity3d.mediation.errors.LoadError;

/**
 * A failed ad load, with the error reported to the load callback.
 */
public class AdLoadException extends Exception {
    public final LoadError reason;

    public AdLoadException(String message, LoadError reason) {
        super(message);
        this.reason = reason;
    }
}
