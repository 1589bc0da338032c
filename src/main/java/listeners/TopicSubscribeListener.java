/*
 * Logs whether a topic subscription task succeeded; the Void result carries nothing, so only
 * success or the failure's exception is reported.
 */
package listeners;

import android.util.Log;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Reports whether the topic subscription succeeded.
 */
public class TopicSubscribeListener implements OnCompleteListener<Void> {
    public final MainActivity activity;

    public TopicSubscribeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("FirebaseTopic", "Subscribed");
        } else {
            // The exception is passed as the throwable argument, so its stack trace is logged as
            // well.
            Log.w("FirebaseTopic", "Subscription failed", task.getException());
        }
    }
}
