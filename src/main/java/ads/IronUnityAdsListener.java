/*
 * Sets the NetworkListener log tag to IRON-UNITY-ADS, which every callback uses.
 */
package ads;

public class IronUnityAdsListener extends NetworkListener {
    public IronUnityAdsListener() {
        super("IRON-UNITY-ADS");
    }
}
