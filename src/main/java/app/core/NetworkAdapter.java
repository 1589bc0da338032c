package app.core;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Map;

// Defines a common interface for network adapters.
public interface NetworkAdapter {
    // Retrieves the adapter's state.
    AdapterInitState getState();

    // Retrieves a token for header bidding, failing once the timeout has passed.
    void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener, long timeoutMs);

    // Retrieves the ad network name.
    Enums.AdNetworkName getAdNetworkName();

    // Retrieves this network's initialization parameters.
    Map<String, String> getInitParameters();
}
