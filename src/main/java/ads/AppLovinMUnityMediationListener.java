/*
 * Sets the NetworkListener log tag to APPLOVIN-M-UNITY, which every callback uses.
 */
package ads;

public class AppLovinMUnityMediationListener extends NetworkListener {
    public AppLovinMUnityMediationListener() {
        super("APPLOVIN-M-UNITY");
    }
}
