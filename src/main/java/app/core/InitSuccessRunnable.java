package app.core;

import com.unity3d.mediation.IInitializationListener;

/**
 * Tells a listener, on the thread it is posted to, that initialisation completed. kind tells the
 * poster apart: 0 an initialize call after success, 1 the initialisation itself.
 */
public final class InitSuccessRunnable implements Runnable {
    public final IInitializationListener listener;
    public final int kind;

    public InitSuccessRunnable(IInitializationListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onInitializationComplete();
    }
}
