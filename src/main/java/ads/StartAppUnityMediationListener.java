/*
 * Sets the NetworkListener log tag to STARTAPP-UNITY, which every callback uses.
 */
package ads;

public class StartAppUnityMediationListener extends NetworkListener {
    public StartAppUnityMediationListener() {
        super("STARTAPP-UNITY");
    }
}
