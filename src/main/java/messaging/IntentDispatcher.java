package messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Delivers intents to this app as broadcasts, one at a time.
 */
public final class IntentDispatcher {
    public static final Object lock = new Object();

    /** Broadcasts a copy of the intent to this app only and answers RESULT_OK. */
    public static Task<Integer> dispatch(Context context, Intent intent) {
        synchronized (lock) {
            context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        }
        return Tasks.forResult(Activity.RESULT_OK);
    }
}
