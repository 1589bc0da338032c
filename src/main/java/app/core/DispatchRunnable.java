/*
 * Pairs a target with one argument and a kind tag so one Runnable type can carry several deferred
 * calls, such as posting a load error to the UI thread. Each constructor sets the kind, and run
 * casts target and argument back to that kind's types before acting. The kinds cover reporting
 * load or initialization failures, clearing a format's ad units, broadcasting a payload to
 * listeners, finishing a scheduled job, providing a deferred value once and passing an event to a
 * listener.
 */
package app.core;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.errors.SdkInitializationError;

import mediation.LoadCallback;
import broadcast.ListenerBroadcaster;
import components.DeferredProvider;
import components.UninitializedSentinel;
import requests.AdUnitRequestor;
import inject.Provider;
import events.EventListener;
import events.EventPayload;
import deferred.DeferredValue;
import checks.ArgChecks;
import listeners.ListenerCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            // LoadTask builds kind 0 when loading throws, so the callback learns of the error on
            // whatever thread this runnable is posted to.
            case 0 -> AdRequest.reportLoadError((LoadCallback) target, (AdLoadException) argument);
            case 1 -> {
                IInitializationListener listener = (IInitializationListener) target;
                String msg = (String) argument;
                // Whatever the message, the error code is always NETWORK_ERROR.
                listener.onInitializationFailed(SdkInitializationError.NETWORK_ERROR, msg);
            }
            case 2 -> {
                AdUnitRequestor requestor = (AdUnitRequestor) target;
                String adFormat = (String) argument;
                // An immutable empty list leaves the format mapped, but with no units.
                requestor.store.put(adFormat, Collections.emptyList());
            }
            case 3 -> {
                List<ListenerCallback> list = (List<ListenerCallback>) target;
                ListenerBroadcaster broadcaster = (ListenerBroadcaster) argument;
                ArgChecks.checkNotNull(list, "$listenersList");
                ArgChecks.checkNotNull(broadcaster, "this$0");
                // Callbacks get the same payload in list order, and an exception from one skips
                // the rest.
                for (ListenerCallback cb : list) {
                    cb.dispatch(broadcaster.payload);
                }
            }
            case 4 -> {
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false tells JobScheduler that the job does not need rescheduling.
                service.jobFinished(params, false);
            }
            case 5 -> {
                DeferredProvider self = (DeferredProvider) target;
                DeferredValue deferredValue = (DeferredValue) argument;
                // Any value other than the sentinel means a value was already provided, so a
                // second call throws.
                if (self.value != UninitializedSentinel.UNINITIALIZED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Provider delegate;
                // Clearing the delegate and setting the value happen under one lock on the
                // provider.
                synchronized (self) {
                    delegate = self.delegate;
                    self.delegate = null;
                    self.value = deferredValue;
                }
                Objects.requireNonNull(delegate);
            }
            default -> {
                Map.Entry entry = (Map.Entry) target;
                EventPayload payload = (EventPayload) argument;
                ((EventListener) entry.getKey()).handle(payload);
            }
        }
    }

    public DispatchRunnable(LoadCallback target, AdLoadException argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(JobInfoSchedulerService target, JobParameters argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(IInitializationListener target, String argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(DeferredProvider target, DeferredValue argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(List target, ListenerBroadcaster argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(Map.Entry target, EventPayload argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }
}
