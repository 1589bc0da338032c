package mainthread;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the Handler that posts SDK callbacks to the main thread.
 */
public class MainThreadHandler {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadHandler(int kind) {
        this.kind = kind;
    }
}
