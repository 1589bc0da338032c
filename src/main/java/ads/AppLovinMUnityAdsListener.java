/*
 * Sets the NetworkListener log tag to APPLOVIN-M-UNITY-ADS, which every callback uses.
 */
package ads;

public class AppLovinMUnityAdsListener extends NetworkListener {
    public AppLovinMUnityAdsListener() {
        super("APPLOVIN-M-UNITY-ADS");
    }
}
