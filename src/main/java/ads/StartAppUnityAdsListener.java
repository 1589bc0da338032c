/*
 * Sets the NetworkListener log tag to STARTAPP-UNITY-ADS, which every callback uses.
 */
package ads;

public class StartAppUnityAdsListener extends NetworkListener {
    public StartAppUnityAdsListener() {
        super("STARTAPP-UNITY-ADS");
    }
}
