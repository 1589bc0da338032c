/*
 * Sets the NetworkListener log tag to APPLOVIN-D-UNITY, which every callback uses.
 */
package ads;

public class AppLovinDUnityMediationListener extends NetworkListener {
    public AppLovinDUnityMediationListener() {
        super("APPLOVIN-D-UNITY");
    }
}
