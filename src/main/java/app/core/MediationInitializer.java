/*
 * Tracks SDK initialization in an atomic state and starts it at most once. initialize stores the
 * game id, installation id and a new session. Only the call that moves state from UNINITIALIZED to
 * INITIALIZING starts the tracking session and submits SdkTask to the executor. Listeners added
 * before initialization finishes wait in pendingListeners until notifyListeners calls and clears
 * them, while listeners added after it are called at once. createAdapter turns a network named in
 * the initialization response into a NetworkAdapter, or into null.
 */
package app.core;

import android.content.Context;

import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.InitializationState;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

import ads.mediation.NetworkNameMapper;
import config.ConfigClient;
import tracking.DiagnosticsBase;
import tracking.TrackingClient;
import mainthread.MainThreadHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class MediationInitializer implements SdkInitializer {

    public final ConfigClient configClient;
    public final AdapterRegistry adapterRegistry;
    public final TrackingClient trackingClient;
    public final DiagnosticsBase diagnostics;
    public final ContextHolder contextHolder;
    public final MainThreadHandler handlerHolder;
    public final ExecutorService executor;
    /**
     * Filled only while state is UNINITIALIZED or INITIALIZING. It is emptied by notifyListeners.
     * It is a plain list with no locking of its own.
     */
    public final ArrayList<IInitializationListener> pendingListeners;
    public final Context context;
    /**
     * Compare-and-set on this reference lets exactly one initialize call start initialization,
     * even across threads.
     */
    public final AtomicReference<InitializationState> state;

    public String gameId;
    public String installationId;
    public InitSession session;

    public MediationInitializer(
            ConfigClient configClient,
            AdapterRegistry adapterRegistry,
            TrackingClient trackingClient,
            DiagnosticsBase diagnostics,
            ContextHolder contextHolder,
            MainThreadHandler handlerHolder,
            ExecutorService executor,
            Context context) {
        this.configClient = configClient;
        this.adapterRegistry = adapterRegistry;
        this.trackingClient = trackingClient;
        this.diagnostics = diagnostics;
        this.contextHolder = contextHolder;
        this.handlerHolder = handlerHolder;
        this.executor = Objects.requireNonNull(executor);
        this.context = context;
        this.pendingListeners = new ArrayList<>();
        this.state = new AtomicReference<>(InitializationState.UNINITIALIZED);
        // getGameId returns this text until initialize stores the real game id.
        this.gameId = "UNINITIALIZED";
    }

    @Override
    public InitializationState getInitializationState() {
        return this.state.get();
    }

    @Override
    public String getGameId() {
        return this.gameId;
    }

    @Override
    public void addInitializationListener(IInitializationListener initListener) {
        // UNINITIALIZED and INITIALIZING queue the listener, and INITIALIZED calls it at once.
        switch (this.state.get()) {
            case UNINITIALIZED:
            case INITIALIZING:
                this.pendingListeners.add(initListener);
                return;
            case INITIALIZED:
                initListener.onInitializationComplete();
                return;
            // Any other state neither queues nor calls the listener.
            default:
        }
    }

    /**
     * Maps the response's network name to an AdNetwork and wraps that network's initialization
     * adapter with the context. An unknown network makes the lookup throw
     * IllegalArgumentException, which is logged at fine level and turned into null, so callers
     * must skip null results.
     */
    public final NetworkAdapter createAdapter(ContextHolder context, Sdk.InitializationResponse.AdapterClass adapterClass) {
        try {
            AdNetwork network = NetworkNameMapper.toAdNetwork(adapterClass.getAdnetworkName());
            // A null holder throws NullPointerException, which the catch below does not handle.
            Objects.requireNonNull(context);
            IMediationInitializationAdapter adapter = MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(network);
            return new AdNetworkAdapter(context, adapter, network);
        } catch (IllegalArgumentException e) {
            Logger.fine("AdapterFactory.getAdapter(" + adapterClass.getAdnetworkName().name() + ") failed with exception " + e.getMessage());
            return null;
        }
    }

    @Override
    public void initialize(InitializationConfiguration cfg) {
        Objects.requireNonNull(cfg);
        // gameId, installationId and session are overwritten on every call, even when
        // initialization already started or finished.
        gameId = cfg.gameId;
        installationId = cfg.settings.get("installation_id");
        // Diagnostics gets the installation id before any session is recorded.
        diagnostics.setInstallationId(installationId);
        session = new InitSession(gameId, diagnostics, adapterRegistry);
        IInitializationListener listener = cfg.listener;
        // Only the winner of this transition records the session and submits SdkTask. Later calls
        // do nothing unless state is INITIALIZED.
        if (state.compareAndSet(InitializationState.UNINITIALIZED, InitializationState.INITIALIZING)) {
            // The session is recorded and tracking is started before SdkTask is submitted, so both
            // happen before the task can run.
            diagnostics.recordSession(gameId, "00000000-0000-0000-0000-000000000000");
            trackingClient.startSession(gameId, installationId);
            // Submitting returns at once, so initialize does not wait for SdkTask.
            executor.submit(new SdkTask(this, listener));
        } else {
            switch (state.get()) {
                case INITIALIZED:
                    Logger.info("Unity Mediation SDK has already initialized.");
                    if (listener != null) {
                        // A repeat call's listener is posted to the main-thread handler instead of
                        // being called inline.
                        handlerHolder.handler.post(new InitSuccessRunnable(listener, 0));
                    }
                    // Queued listeners are called directly on this thread, unlike the posted one.
                    notifyListeners();
                    break;
                default:
            }
        }
    }

    /**
     * Calls each queued listener in the order added, on the current thread, then empties the list.
     */
    public final void notifyListeners() {
        Iterator<IInitializationListener> iterator = pendingListeners.iterator();
        while (iterator.hasNext()) {
            IInitializationListener listener = iterator.next();
            listener.onInitializationComplete();
        }

        // Clearing after the loop avoids changing the list while it is being iterated.
        pendingListeners.clear();
    }

    @Override
    public String getInstallationId() {
        return installationId;
    }
}
