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
    public final String appId;
    public final DiagnosticsBase diagnostics;
    public final AdapterRegistry registry;

    public InitSession(String appId, DiagnosticsBase diagnostics, AdapterRegistry registry) {
        this.appId = appId;
        this.diagnostics = diagnostics;
        this.registry = registry;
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
            diagnostics.reportInitializationError(appId, "00000000-0000-0000-0000-000000000000", "No adapter for ad network " + name);
            return;
        }
        AdNetworkAdapter adapter = (AdNetworkAdapter) networkAdapter;
        adapter.getInitParameters().putAll(initParameters);
        registry.registerAdapter(name, adapter);
        adapter.state.set(AdapterInitState.INITIALIZING);
        adapter.initializationAdapter.initialize(adapter.mediationContext.context,
                new MediationAdapterConfiguration(initParameters, DataPrivacy.getConsents(adapter.mediationContext.context)),
                new InitializationStateListener(adapter, new AdapterInitListener(appId, initParameters, adapter, diagnostics)));
    }
}
