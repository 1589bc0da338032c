/*
 * Runnable that carries one of seven small jobs, chosen by the constructor through a kind code
 * from 0 to 6, with a target and one argument that run casts back. Kind 0 performs SDK
 * initialization: it fetches the initialization response, applies its settings, stores scrub_pii
 * and starts each listed adapter, then marks the initializer INITIALIZED and notifies listeners,
 * or on an IOException marks it UNINITIALIZED and reports failure. The other kinds deliver a
 * reward, start a load for an ad format, pass on cancellation between futures, hand over
 * foreground info, buffer a deferred value and fetch a bidder token.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.BidderTokenProvider;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacy;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.IReward;
import com.unity3d.mediation.InitializationState;
import com.unity3d.mediation.errors.SdkInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bidding.BidderTokenHolder;
import concurrent.CancellableFuture;
import deferred.DeferredValue;
import foreground.ForegroundWatcher;
import futures.BaseFuture;
import futures.ForegroundInfoFuture;
import queue.ListBuffer;
import requests.AdUnitRequestor;
import support.RequestTask;

/*
Runnable standing in for several small tasks; the constructor used decides which one runs.
 */
public final class SdkTask implements Runnable {

    /**
     * Selects the branch in run; kind 6 has no case label of its own and is handled by default.
     */
    public final int kind;
    public final Object target;
    /**
     * Its type depends on kind, and run casts it without checking.
     */
    public final Object argument;

    public SdkTask(RewardListenerHolder instance, IReward reward) {
        this.kind = 1;
        this.target = instance;
        this.argument = reward;
    }

    public SdkTask(MediationInitializer instance, IInitializationListener listener) {
        this.kind = 0;
        this.target = instance;
        this.argument = listener;
    }

    public SdkTask(RequestTask instance, CancellableFuture cancelCallback) {
        this.kind = 3;
        this.target = instance;
        this.argument = cancelCallback;
    }

    public SdkTask(ForegroundWatcher instance, ForegroundInfoFuture returnValue) {
        this.kind = 4;
        this.target = instance;
        this.argument = returnValue;
    }

    public SdkTask(BidderTokenHolder instance, Context context) {
        this.kind = 6;
        this.target = instance;
        this.argument = context;
    }

    public SdkTask(ListBuffer instance, DeferredValue value) {
        this.kind = 5;
        this.target = instance;
        this.argument = value;
    }

    public SdkTask(AdUnitRequestor instance, String adFormat) {
        this.kind = 2;
        this.target = instance;
        this.argument = adFormat;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MediationInitializer initializer = (MediationInitializer) this.target;
                IInitializationListener listener = (IInitializationListener) this.argument;
                final String gameId = initializer.gameId;
                final String installationId = initializer.installationId;
                // Stays 0 when the response has no SDK configuration, so no wait happens.
                long initializationDelayMs = 0L;
                try {
                    final Map<DataPrivacyLaw, ConsentStatus> dataPrivacyList =
                            DataPrivacy.getConsents(initializer.context);
                    final Sdk.InitializationResponse initializationResponse =
                            initializer.configClient.fetchInitialization(gameId, installationId, dataPrivacyList);
                    if (initializationResponse.hasSdkConfiguration()) {
                        final Sdk.InitializationResponse.SdkConfiguration sdkConfiguration =
                                initializationResponse.getSdkConfiguration();

                        // Get initialization delay in milliseconds
                        initializationDelayMs = sdkConfiguration.getInitializationDelayInMilliseconds();

                        // Configure HeaderBidding token fetch timeout
                        final long headerBiddingTokenFetchTimeout =
                                sdkConfiguration.getHeaderBiddingTokenFetchTimeoutInMilliseconds();
                        initializer.adapterRegistry.setTokenFetchTimeout(headerBiddingTokenFetchTimeout);

                        // Check if diagnostics is enabled/disabled
                        initializer.diagnostics
                                .setEnabled(sdkConfiguration.getDiagnosticsEnabled());
                    }
                    final boolean scrubPii = initializationResponse
                            .getScrubPii();

                    // Written to the same preferences file and key that DefaultConfigFetcher reads
                    // before each configuration request; apply saves asynchronously.
                    final SharedPreferences.Editor sharedPreferencesEditor =
                            initializer.context.getSharedPreferences(
                                    "unity_mediation_data+privacy", Context.MODE_PRIVATE).edit();
                    sharedPreferencesEditor.putBoolean("scrub_pii", scrubPii);
                    sharedPreferencesEditor.apply();

                    // Each adapter class in the response gets a copy of its init parameters, a
                    // newly created NetworkAdapter and a session initialization call; an empty
                    // list starts no adapters.
                    for (final Sdk.InitializationResponse.AdapterClass adapterClass
                            : initializationResponse.getAdapterClassList()) {
                        final Map<String, String> initParameters = new HashMap<>();
                        initParameters.putAll(adapterClass.getInitParametersMap());
                        final NetworkAdapter networkAdapter =
                                initializer
                                        .createAdapter(initializer.contextHolder, adapterClass);
                        initializer.session
                                .initialize(adapterClass, networkAdapter, initParameters);
                    }
                } catch (IOException e) {
                    // Only an IOException from the steps above lands here; other exceptions leave
                    // run without changing the state or notifying any listener.
                    initializer.state.set(InitializationState.UNINITIALIZED);

                    final String errorMessage = e.getMessage();
                    initializer.diagnostics.reportInitializationError(gameId, "00000000-0000-0000-0000-000000000000",
                            errorMessage);
                    initializer.trackingClient.trackInitializationFailed(gameId, installationId);

                    final SdkInitializationError error = SdkInitializationError.NETWORK_ERROR;
                    // Every queued listener is told NETWORK_ERROR, and the queue is then cleared
                    // so that those listeners are not notified again.
                    for (IInitializationListener pendingListener : initializer.pendingListeners) {
                        pendingListener.onInitializationFailed(error, errorMessage);
                    }

                    initializer.pendingListeners.clear();

                    Logger.severe("Initialization has failed due to: " + errorMessage);
                    // The listener passed with this task is notified separately, through the
                    // handler rather than on this worker thread.
                    if (listener != null) {
                        initializer.handlerHolder.handler
                                .post(new DispatchRunnable(listener, errorMessage));
                    }
                    // Returning here skips the delay, the state change and the success
                    // notifications below.
                    return;
                }

                // Example: a configured delay of 1500 ms holds this thread for 1.5 s before the
                // SDK is reported initialized; a zero or negative delay skips the sleep.
                if (initializationDelayMs > 0) {
                    try {
                        Thread.sleep(initializationDelayMs);
                    } catch (InterruptedException e) {
                        // Restore the interrupted status and continue
                        Thread.currentThread().interrupt();
                    }
                }

                // The state is set before listeners are notified, so a listener that reads it sees
                // INITIALIZED.
                initializer.state.set(InitializationState.INITIALIZED);
                initializer.notifyListeners();
                initializer.trackingClient.trackInitializationSucceeded(gameId, installationId);
                Logger.info("The Unity Mediation SDK has been initialized.");
                if (listener != null) {
                    initializer.handlerHolder.handler
                            .post(new InitSuccessRunnable(listener, 1));
                }
                break;
            case 1:
                RewardListenerHolder rewardHolder = (RewardListenerHolder) this.target;
                IReward reward = (IReward) this.argument;
                // Passes the holder's stored ad and the reward to its listener on whichever thread
                // runs this task.
                rewardHolder.listener
                        .onUserRewarded(rewardHolder.ad, reward);
                break;
            case 2:
                AdUnitRequestor requestor = (AdUnitRequestor) this.target;
                final String adFormat = (String) this.argument;
                requestor.loader
                        .load(adFormat, new ArrayList<>(0));
                break;
            case 3:
                RequestTask requestTask = (RequestTask) this.target;
                CancellableFuture cancelledState = (CancellableFuture) this.argument;
                // Passes on cancellation: if the request's result future holds the cancelled
                // state, the given future is cancelled with interruption allowed.
                if (requestTask.resultFuture.value instanceof BaseFuture.CancelledState) {
                    cancelledState.cancel(true);
                }
                break;
            case 4:
                ForegroundWatcher watcher = (ForegroundWatcher) this.target;
                ForegroundInfoFuture receiver = (ForegroundInfoFuture) this.argument;
                // Unless the watcher's future was cancelled, the receiver is tied to the worker's
                // asynchronous foreground info; otherwise the receiver is cancelled as well.
                if (!(watcher.future.value instanceof BaseFuture.CancelledState)) {
                    receiver.setFuture(watcher.worker.getForegroundInfoAsync());
                } else {
                    receiver.cancel(true);
                }
                break;
            case 5:
                ListBuffer listBuffer = (ListBuffer) this.target;
                DeferredValue eventsFuture = (DeferredValue) this.argument;
                // Locking the buffer makes the null check and the add a single step with respect
                // to other threads. Until values exists, the deferred value itself waits in
                // pendingValues; after that, its result is taken with get and stored.
                synchronized (listBuffer) {
                    if (listBuffer.values == null) {
                        listBuffer.pendingValues.add(eventsFuture);
                    } else {
                        listBuffer.values.add(eventsFuture.get());
                    }
                }
                break;
            default:
                BidderTokenHolder tokenHolder = (BidderTokenHolder) this.target;
                Context context = (Context) this.argument;
                // Runs on whatever thread executes this task, and a null token leaves any earlier
                // token in place.
                final String token = BidderTokenProvider.getBidderToken(context);
                if (token != null) {
                    tokenHolder.bidderToken.set(token);
                }
                // Cleared after the attempt whether or not a token came back, so that another
                // fetch can start.
                tokenHolder.isFetching.set(false);
        }
    }

}
