package app.core;

import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.InitializationState;

/**
 * An interface for subscribing to SDK initialization events and initializing the SDK
 */
public interface SdkInitializer {
    /**
     * It returns the current state of the SDK's initialization
     * @return the current InitializationState of the SDK
     */
    InitializationState getInitializationState();

    /**
     * Initializes the SDK with the given configuration
     * @param configuration InitializationConfiguration object
     */
    void initialize(InitializationConfiguration configuration);

    /**
     * Returns the gameId of the SDK
     * @return the gameId of the SDK
     */
    String getGameId();

    /**
    Adds a new listener for any SDK's initialization events
    @param listener the listener to be added for notifying any SDK's initialization events
    @see IInitializationListener
  */
    void addInitializationListener(IInitializationListener listener);

    /**
     * Returns the installation id of the SDK.
     *
     * @return the installation id of the SDK.
     */
    String getInstallationId();
}
