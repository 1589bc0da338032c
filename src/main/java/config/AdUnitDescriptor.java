package config;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

import java.util.Map;

/**
 * An initialised network's header bidding token with its parameters and versions, sent along with
 * a configuration request.
 */
public class AdUnitDescriptor {
    public final Enums.AdNetworkName adNetwork;
    public final String token;
    public final Map<String, String> initParameters;
    public final String adapterVersion;
    public final String sdkVersion;

    public AdUnitDescriptor(Enums.AdNetworkName adNetwork, String token, Map<String, String> initParameters,
                            String adapterVersion, String sdkVersion) {
        this.adNetwork = adNetwork;
        this.token = token;
        this.initParameters = initParameters;
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
    }
}
