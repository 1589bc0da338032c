package app.core;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.ArrayList;

import config.AdUnitDescriptor;

/**
 * Requests the configuration needed for loading a specific ad unit.
 */
public interface ConfigFetcher {
    /**
     * Requests a configuration needed for loading a
     * specific ad unit waterfall
     *
     * @param adRequest      AdRequest used for loading a new ad unit
     * @param adContentId    The unique load operation id used to request ad content
     * @param adUnits        List of ad units sent along with the request
     * @param previousAdUnit Passed on to the configuration request
     */
    Sdk.ConfigurationResponse fetchConfiguration(AdRequest adRequest, String adContentId,
                                           ArrayList<AdUnitDescriptor> adUnits,
                                             String previousAdUnit)
            throws AdLoadException;
}
