/*
 * Sets the NetworkListener log tag to ADMOB; the activity argument is not passed on.
 */
package ads;

public class AdMobInitListener extends NetworkListener {
    public AdMobInitListener(com.dradalia.carsmodmcpe.ui.MainActivity activity) {
        super("ADMOB");
    }
}
