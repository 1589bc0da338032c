package app.core;

import java.util.ArrayList;

import config.AdUnitDescriptor;

/**
 * Registry of the network adapters known to the Mediation SDK.
 */
public interface AdapterRegistry {
    /**
     * Sets the header bidding token fetch timeout.
     *
     * @param retryDelayMs The timeout in milliseconds
     */
    void setRetryDelay(long retryDelayMs);

    /**
     * Returns the ad units for the given arguments.
     */
    ArrayList<AdUnitDescriptor> getAdUnits(String adFormat,
                                                         String pausedGameObjectName);

    /**
     * Registers an ad network adapter in the AdapterRegistry
     *
     * @param adapterClassName Adapter class name
     * @param adNetworkData    The network adapter
     */
    void registerAdapter(String adapterClassName, NetworkAdapter adNetworkData);
}
