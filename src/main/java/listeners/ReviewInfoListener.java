package listeners;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Keeps the review info on the activity and launches the in-app review flow with it.
 */
public class ReviewInfoListener implements OnSuccessListener<ReviewInfo> {
    public final MainActivity activity;

    public ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReviewInfo reviewInfo) {
        activity.reviewInfo = reviewInfo;
        activity.reviewManager.launchReviewFlow(activity, reviewInfo);
    }
}
