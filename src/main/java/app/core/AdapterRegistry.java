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
     * @param timeoutMillis The timeout in milliseconds
     */
    void setTokenFetchTimeout(long timeoutMillis);

    /**
     * Returns the ad units, with their header bidding tokens, for a load of the given ad unit.
     */
    ArrayList<AdUnitDescriptor> getAdUnits(String gameId,
                                                         String adUnitId);

    /**
     * Registers an ad network adapter in the AdapterRegistry
     *
     * @param adapterClassName Adapter class name
     * @param adapter          The network adapter
     */
    void registerAdapter(String adapterClassName, NetworkAdapter adapter);
}
