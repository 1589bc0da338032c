/*
 * Sets the NetworkListener log tag to ADMOB-UNITY, which every callback uses.
 */
package ads;

public class AdMobUnityMediationListener extends NetworkListener {
    public AdMobUnityMediationListener() {
        super("ADMOB-UNITY");
    }
}
