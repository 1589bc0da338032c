package app.core;

import com.unity3d.mediation.DataPrivacy;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.Map;

import tracking.DiagnosticsBase;

/**
 * One initialisation of the SDK: registers each created network adapter and starts it.
 */
public class InitSession {
    public final String gameId;
    public final DiagnosticsBase diagnostics;
    public final AdapterRegistry adapterRegistry;

    public InitSession(String gameId, DiagnosticsBase diagnostics, AdapterRegistry adapterRegistry) {
        this.gameId = gameId;
        this.diagnostics = diagnostics;
        this.adapterRegistry = adapterRegistry;
    }

    /**
     * The adapter is registered under its network's name and is INITIALIZING until its adapter
     * answers. A null adapter, one with no network support, is skipped and reported.
     */
    public void initialize(Sdk.InitializationResponse.AdapterClass adapterClass, NetworkAdapter networkAdapter,
                           Map<String, String> initParameters) {
        String name = adapterClass.getAdnetworkName().name();
        if (networkAdapter == null) {
            Logger.warning("No adapter for ad network " + name + ", it is skipped.");
            diagnostics.reportInitializationError(gameId, "00000000-0000-0000-0000-000000000000", "No adapter for ad network " + name);
            return;
        }
        AdNetworkAdapter adapter = (AdNetworkAdapter) networkAdapter;
        adapter.getInitParameters().putAll(initParameters);
        adapterRegistry.registerAdapter(name, adapter);
        adapter.state.set(AdapterInitState.INITIALIZING);
        adapter.initializationAdapter.initialize(adapter.mediationContext.context,
                new MediationAdapterConfiguration(initParameters, DataPrivacy.getConsents(adapter.mediationContext.context)),
                new InitializationStateListener(adapter, new AdapterInitListener(gameId, initParameters, adapter, diagnostics)));
    }
}
