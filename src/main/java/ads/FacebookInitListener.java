/*
 * Sets the NetworkListener log tag to FACEBOOK, which every callback uses.
 */
package ads;

public class FacebookInitListener extends NetworkListener {
    public FacebookInitListener() {
        super("FACEBOOK");
    }
}
