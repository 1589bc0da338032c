/*
 * Declares the two calls made to the mediation service. Each returns a parsed protobuf response or
 * throws IOException, so callers need only one failure path.
 */
package config;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Asks the mediation service for the SDK's initialisation and for an ad unit's configuration.
 */
public interface ConfigClient {
    Sdk.InitializationResponse fetchInitialization(String gameId, String installationId,
                                                   Map<DataPrivacyLaw, ConsentStatus> privacy) throws IOException;

    /**
     * adUnits carries the bidding tokens and versions of initialised networks. scrubPii tells the
     * implementation to leave device details out.
     */
    Sdk.ConfigurationResponse getConfiguration(String gameId, String adUnitId, Map<String, String> requestData,
                                               ArrayList<AdUnitDescriptor> adUnits, Map<DataPrivacyLaw, ConsentStatus> privacy,
                                               boolean scrubPii, String previousAdUnit) throws IOException;
}
