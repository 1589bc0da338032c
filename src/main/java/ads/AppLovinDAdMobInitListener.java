/*
 * Sets the NetworkListener log tag to APPLOVIN-D-ADMOB, which every callback uses.
 */
package ads;

public class AppLovinDAdMobInitListener extends NetworkListener {
    public AppLovinDAdMobInitListener() {
        super("APPLOVIN-D-ADMOB");
    }
}
