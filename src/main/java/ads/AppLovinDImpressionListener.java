/*
 * Sets the NetworkListener log tag to APPLOVIN-D-UNITY-IMPRESSION, which every callback uses.
 */
package ads;

public class AppLovinDImpressionListener extends NetworkListener {
    public AppLovinDImpressionListener() {
        super("APPLOVIN-D-UNITY-IMPRESSION");
    }
}
