/*
 * Sets the NetworkListener log tag to ADMOB-UNITY-ADS, which every callback uses.
 */
package ads;

public class AdMobUnityAdsListener extends NetworkListener {
    public AdMobUnityAdsListener() {
        super("ADMOB-UNITY-ADS");
    }
}
