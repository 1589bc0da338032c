/*
 * Logs a failed in-app review request under the InAppReview tag, at error level.
 */
package listeners;

import android.util.Log;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reports a failed in-app review request.
 */
public class ReviewFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public ReviewFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is joined into the message, so its toString form is logged rather than a
        // stack trace.
        Log.e("InAppReview", "Review request failed: " + e);
    }
}
