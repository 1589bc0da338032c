/*
 * Logs how a messaging token fetch ended: the token at debug level on success, or a warning with
 * the task's exception on failure.
 */
package listeners;

import android.util.Log;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Reports the messaging token, or why it could not be fetched.
 */
public class TokenFetchListener implements OnCompleteListener<String> {
    public final MainActivity activity;

    public TokenFetchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            // getResult is read only in the success branch, where the task is known to hold a
            // result.
            Log.d("FirebaseToken", "Token: " + task.getResult());
        } else {
            Log.w("FirebaseToken", "Token fetch failed", task.getException());
        }
    }
}
