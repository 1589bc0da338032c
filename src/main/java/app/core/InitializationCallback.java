/*
 * Bridges SDK initialization to an ad load. Once initialization completes, it starts loading with
 * the stored callback. If initialization fails, it tells that callback SDK_NOT_INITIALIZED with
 * the initializer's message and loads nothing.
 */
package app.core;

import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.SdkInitializationError;

import mediation.LoadCallback;

public class InitializationCallback implements IInitializationListener {
    public final AdRequest loader;
    public final LoadCallback callback;

    public InitializationCallback(AdRequest loader, LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete() {
        loader.load(callback);
    }

    @Override
    public void onInitializationFailed(SdkInitializationError errorCode, String errorMessage) {
        callback.onFailed(LoadError.SDK_NOT_INITIALIZED, errorMessage);
    }
}
