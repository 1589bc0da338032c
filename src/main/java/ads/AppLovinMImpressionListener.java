/*
 * Sets the NetworkListener log tag to APPLOVIN-M-UNITY-IMPRESSION, which every callback uses.
 */
package ads;

public class AppLovinMImpressionListener extends NetworkListener {
    public AppLovinMImpressionListener() {
        super("APPLOVIN-M-UNITY-IMPRESSION");
    }
}
