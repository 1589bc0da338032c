package waterfall;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Told of each line item's load: the first one that loads, or each one that fails.
 */
public interface LoadListener<A> {
    void onSuccess(A ad, String instanceId, AdNetwork adNetwork, LineItem lineItem, Enums.UsageType usageType);

    void onFailure(String instanceId, AdNetwork adNetwork, Enums.UsageType usageType);
}
