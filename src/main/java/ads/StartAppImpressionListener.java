/*
 * Sets the NetworkListener log tag to STARTAPP-UNITY-IMPRESSION, which every callback uses.
 */
package ads;

public class StartAppImpressionListener extends NetworkListener {
    public StartAppImpressionListener() {
        super("STARTAPP-UNITY-IMPRESSION");
    }
}
