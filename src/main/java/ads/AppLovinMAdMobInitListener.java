/*
 * Sets the NetworkListener log tag to APPLOVIN-M-ADMOB, which every callback uses.
 */
package ads;

public class AppLovinMAdMobInitListener extends NetworkListener {
    public AppLovinMAdMobInitListener() {
        super("APPLOVIN-M-ADMOB");
    }
}
