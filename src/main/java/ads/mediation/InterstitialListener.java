package ads.mediation;

import com.unity3d.mediation.errors.ShowError;

/**
 * Told when an interstitial fails to show.
 */
public interface InterstitialListener {
    void onFailedShow(ShowError error, String message);
}
