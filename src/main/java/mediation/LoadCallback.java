package mediation;

import com.unity3d.mediation.errors.LoadError;

/**
 * Told how one ad load ends.
 */
public interface LoadCallback {
    void onLoaded();

    void onFailed(LoadError error, String message);
}
