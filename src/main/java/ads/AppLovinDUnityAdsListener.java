/*
 * Sets the NetworkListener log tag to APPLOVIN-D-UNITY-ADS, which every callback uses.
 */
package ads;

public class AppLovinDUnityAdsListener extends NetworkListener {
    public AppLovinDUnityAdsListener() {
        super("APPLOVIN-D-UNITY-ADS");
    }
}
