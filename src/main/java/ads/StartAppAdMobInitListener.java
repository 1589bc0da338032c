/*
 * Sets the NetworkListener log tag to STARTAPP-ADMOB, which every callback uses.
 */
package ads;

public class StartAppAdMobInitListener extends NetworkListener {
    public StartAppAdMobInitListener() {
        super("STARTAPP-ADMOB");
    }
}
