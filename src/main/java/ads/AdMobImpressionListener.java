/*
 * Sets the NetworkListener log tag to ADMOB-UNITY-IMPRESSION, which every callback uses.
 */
package ads;

public class AdMobImpressionListener extends NetworkListener {
    public AdMobImpressionListener() {
        super("ADMOB-UNITY-IMPRESSION");
    }
}
