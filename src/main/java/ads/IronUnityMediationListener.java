/*
 * Sets the NetworkListener log tag to IRON-UNITY, which every callback uses.
 */
package ads;

public class IronUnityMediationListener extends NetworkListener {
    public IronUnityMediationListener() {
        super("IRON-UNITY");
    }
}
