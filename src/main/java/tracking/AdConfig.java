package tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.UUID;

/**
 * The configuration one load attempt received, with the id of that request.
 */
public class AdConfig implements AdRequestContext {
    public final Sdk.ConfigurationResponse response;
    public final String requestId = UUID.randomUUID().toString();

    public AdConfig(Sdk.ConfigurationResponse response) {
        this.response = response;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
