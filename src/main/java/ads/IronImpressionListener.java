/*
 * Sets the NetworkListener log tag to IRON-UNITY-IMPRESSION, which every callback uses.
 */
package ads;

public class IronImpressionListener extends NetworkListener {
    public IronImpressionListener() {
        super("IRON-UNITY-IMPRESSION");
    }
}
