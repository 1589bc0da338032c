/*
 * Sets the NetworkListener log tag to IRON-ADMOB, which every callback uses.
 */
package ads;

public class IronAdMobInitListener extends NetworkListener {
    public IronAdMobInitListener() {
        super("IRON-ADMOB");
    }
}
