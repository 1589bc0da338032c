package ads;

import android.util.Log;
import android.widget.FrameLayout;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Follows the AdMob native load. When it fails, the mediation network's ad is shown in the same
 * frame with the placement id; an AdMob-family mediation network gets the keywords with it.
 */
public class AdLoadListener extends AdListener {
    public final String mediationNetwork;
    public final String placementId;
    public final MainActivity activity;
    public final FrameLayout frame;
    public final AdRequest request;

    public AdLoadListener(String mediationNetwork, String placementId, MainActivity activity, FrameLayout frame,
                          String keyword1, String keyword2, String keyword3, String keyword4, String keyword5) {
        this.mediationNetwork = mediationNetwork;
        this.placementId = placementId;
        this.activity = activity;
        this.frame = frame;
        this.request = new AdRequest.Builder().addKeyword(keyword1).addKeyword(keyword2).addKeyword(keyword3)
                .addKeyword(keyword4).addKeyword(keyword5).build();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.w("ADMOB-NATIVE", "Native ad failed: " + error.getMessage() + ", showing " + mediationNetwork);
        frame.removeAllViews();
        BannerAds.show(activity, frame, mediationNetwork, placementId, request, null);
    }
}
