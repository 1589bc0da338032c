/*
 * Packs many small callbacks into one class: each constructor stores a target, a payload and a
 * kind code, and each interface method casts those two fields to the types its role expects.
 * Interstitial load and show events go to the wrapped listener together with the ad. Other roles
 * resolve config providers, drive an EditText helper, notify token listeners when a fetched token
 * differs from the cached one, continue or clean up Tasks, and query a SessionStore. Only then()
 * and call() branch on kind; every other method assumes the instance came from the matching
 * constructor.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Store;
import com.unity3d.mediation.IInterstitialAdLoadListener;
import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import status.StatusCodes;

import instanceid.PendingRequests;
import instanceid.TokenResult;

import sessions.AdSession;
import sessions.SessionListener;
import sessions.SessionStore;

import messaging.IntentDispatcher;
import messaging.IntentReceiver;
import messaging.ResultContinuation;

import config.ConfigSource;
import config.ContextConfig;
import inject.Provider;
import res.Styleable;
import textinput.EditTextHelper;
import tokens.TokenSource;

public class MultiCallback implements InterstitialCallback, InterstitialListener, Provider, SessionListener, OnSuccessListener, Continuation, OnCompleteListener {
    /**
     * Target is the object acted on and payload the data handed to it; both are cast at each use,
     * so calling a method meant for another kind throws ClassCastException.
     */
    public final Object target;
    public final Object payload;
    // Selects which of the wrapped roles this instance plays; set by each constructor.
    public final int kind;

    /**
     * Kind 10: the Context and Intent read by the default branch of then().
     */
    public MultiCallback(Context context, Intent intent) {
        this.kind = 10;
        this.target = context;
        this.payload = intent;
    }

    /**
     * Kind 4: resolves both providers on every call and builds a fresh ContextConfig from the
     * results, so nothing is cached here.
     */
    @Override
    public ContextConfig get() {
        Context context = (Context) ((Provider) target).get();
        return new ContextConfig(context, (ConfigSource) ((Provider) payload).get());
    }

    /**
     * A NumberKeyListener is returned as it is; any other listener, null included, is handed to
     * the helper to wrap.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return keyListener instanceof NumberKeyListener ? keyListener : ((EditTextHelper) payload).helper.wrapKeyListener(keyListener);
    }

    /**
     * Reads one flag from the styled attributes and passes it to setEnabled; when the attribute is
     * absent the view stays enabled.
     */
    public void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray attributes = ((EditText) target).getContext().obtainStyledAttributes(attributeSet, Styleable.editText, defStyleAttr, 0);
        boolean enabled;
        try {
            if (attributes.hasValue(14)) {
                enabled = attributes.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws, and before
            // setEnabled runs, so the array is never touched after release.
            attributes.recycle();
        }
        this.setEnabled(enabled);
    }

    public InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EditTextHelper editTextHelper = (EditTextHelper) payload;
        Objects.requireNonNull(editTextHelper);
        // A null connection gives null instead of a wrapper; the requireNonNull above still fails
        // fast if the helper payload is missing.
        return (inputConnection == null) ? null : editTextHelper.helper.wrapInputConnection(inputConnection, editorInfo);
    }

    public void setEnabled(boolean b) {
        ((EditTextHelper) payload).helper.setEnabled(b);
    }

    /**
     * Kind 9: runs once the task completes, whether it succeeded or failed, and hands the stored
     * Intent to the receiver.
     */
    @Override
    public void onComplete(Task task) {
        ((IntentReceiver) target).handleIntent((Intent) payload);
    }

    @Override
    public void onSuccess(Object o) {
        final FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) target;
        final Store.Token cachedToken = (Store.Token) payload;
        final TokenResult tokenResult = (TokenResult) o;
        Objects.requireNonNull(firebaseInstanceId);
        final String token = tokenResult.getToken();
        // Listeners fire when no token was cached or the new token differs: with cached A and
        // fetched A nothing is sent, with fetched B every registered listener receives B.
        if (cachedToken == null || !token.equals(cachedToken.token)) {
            final Iterator iterator = firebaseInstanceId.newTokenListeners.iterator();
            while (iterator.hasNext()) {
                ((TokenSource.TokenListener) iterator.next()).onNewToken(token);
            }
        }
    }

    @Override
    public Object then(Task task) {
        // Kind 8 cleans up a pending request; every other kind takes the default branch, which
        // expects the Context and Intent stored by the kind 10 constructor.
        switch (this.kind) {
            default:
                final Context context = (Context) target;
                final Intent intent = (Intent) payload;
                // The platform check comes first, so below Android O the task result is never
                // read; only a result equal to 402 takes the re-dispatch path.
                if (PlatformVersion.isAtLeastO() && (Integer) task.getResult() == 402) {
                    // Re-sends the intent through IntentDispatcher and maps its outcome with
                    // ResultContinuation; Runnable::run executes that continuation on whichever
                    // thread completes the dispatch task.
                    return IntentDispatcher.dispatch(context, intent).continueWith(Runnable::run, ResultContinuation.INSTANCE);
                }
                return task;
            case 8:
                final PendingRequests pendingRequests = (PendingRequests) target;
                final Pair pair = (Pair) payload;
                // Removes the entry while holding the PendingRequests monitor, so it cannot
                // interleave with other code synchronized on that object; the task is returned
                // unchanged to keep its result.
                synchronized (pendingRequests) {
                    pendingRequests.requests.remove(pair);
                    return task;
                }
        }
    }

    /**
     * Kind 5 judges a status bundle against the store; the default branch, kind 6, collects
     * sessions by name.
     */
    @Override
    public Object call() {
        switch (this.kind) {
            case 5:
                final SessionStore sessionStore = (SessionStore) target;
                final Bundle bundle = (Bundle) payload;
                Objects.requireNonNull(sessionStore);
                // Bundle.getInt yields 0 for a missing key, so a bundle without session_id is
                // treated like id 0 and gives true.
                final int sessionId = bundle.getInt("session_id");
                boolean b;
                if (sessionId == 0) {
                    b = true;
                } else if (!sessionStore.sessions.containsKey(sessionId)) {
                    b = true;
                } else {
                    final AdSession adSession = sessionStore.sessions.get(sessionId);
                    // A session already CLOSED always yields false, whatever status the bundle
                    // carries.
                    if (adSession.state.status == StatusCodes.CLOSED) {
                        b = false;
                    } else {
                        // For a session not yet CLOSED, the result is true exactly when moving
                        // from its current status to the bundle's status is not a valid
                        // transition; the status key is "status" plus the bundle's key suffix.
                        b = !StatusCodes.isValidTransition(adSession.state.status, bundle.getInt(app.core.StringUtils.concat("status", SessionStore.keySuffix(bundle)).toString()));
                    }
                }
                return b;
            // Kind 6: for each name in the list, keeps the store's session with the highest
            // sessionId.
            default:
                final SessionStore store = (SessionStore) target;
                final List list = (List) payload;
                Objects.requireNonNull(store);
                final HashMap<Object, AdSession> latest = new HashMap<>();
                Iterator<AdSession> iterator = store.sessions.values().iterator();
                while (iterator.hasNext()) {
                    final AdSession session = iterator.next();
                    final String name = session.state.name;
                    if (list.contains(name)) {
                        final AdSession best = latest.get(name);
                        // A name with no entry yet counts as -1, so the first matching session
                        // with a non-negative id is always taken, while one with id -1 or lower is
                        // never recorded.
                        int bestId;
                        if (best == null) {
                            bestId = -1;
                        } else {
                            bestId = best.sessionId;
                        }
                        // Strict comparison: with ids 3, 7 and 5 under one name, 3 is replaced by
                        // 7 and 5 is skipped; of two equal ids the first seen stays.
                        if (bestId < session.sessionId) {
                            latest.put(name, session);
                        }
                    }
                }
                // Names from the list that match no session are absent from the map rather than
                // mapped to null.
                return latest;
        }
    }

    /**
     * Kind 7: pairs the instance-id object with the cached token that onSuccess compares against.
     */
    public MultiCallback(FirebaseInstanceId firebaseInstanceId, Store.Token payload) {
        this.kind = 7;
        this.target = firebaseInstanceId;
        this.payload = payload;
    }

    /**
     * Kind 0: load results go to this listener with the ad as first argument.
     */
    public MultiCallback(IInterstitialAdLoadListener listener, InterstitialAd interstitialAd) {
        this.kind = 0;
        this.target = listener;
        this.payload = interstitialAd;
    }

    /**
     * Kind 1: show failures go to this listener with the ad.
     */
    public MultiCallback(IInterstitialAdShowListener showListener, InterstitialAd interstitialAd) {
        this.kind = 1;
        this.target = showListener;
        this.payload = interstitialAd;
    }

    public MultiCallback(PendingRequests pendingRequests, Pair pair) {
        this.kind = 8;
        this.target = pendingRequests;
        this.payload = pair;
    }

    public MultiCallback(SessionStore sessionStore, Bundle bundle) {
        this.kind = 5;
        this.target = sessionStore;
        this.payload = bundle;
    }

    public MultiCallback(SessionStore sessionStore, List list) {
        this.kind = 6;
        this.target = sessionStore;
        this.payload = list;
    }

    public MultiCallback(IntentReceiver intentReceiver, Intent intent) {
        this.kind = 9;
        this.target = intentReceiver;
        this.payload = intent;
    }

    public MultiCallback(Provider contextProvider, Provider configSourceProvider) {
        this.kind = 4;
        this.target = contextProvider;
        this.payload = configSourceProvider;
    }

    /**
     * Kind 2: the payload is a new EditTextHelper built around the same EditText, which the
     * key-listener, input-connection and enable methods delegate to.
     */
    public MultiCallback(EditText target) {
        this.kind = 2;
        this.target = target;
        payload = new EditTextHelper(target, false);
    }

    /**
     * Passes the stored ad along with the error and message unchanged.
     */
    @Override
    public void onFailedShow(ShowError showError, String message) {
        ((IInterstitialAdShowListener) target).onInterstitialFailedShow((InterstitialAd) payload, showError, message);
    }

    @Override
    public void onFailed(LoadError loadError, String message) {
        ((IInterstitialAdLoadListener) target).onInterstitialFailedLoad((InterstitialAd) payload, loadError, message);
    }

    /**
     * Reports the stored ad as loaded to the load listener.
     */
    @Override
    public void onLoaded() {
        ((IInterstitialAdLoadListener) target).onInterstitialLoaded((InterstitialAd) payload);
    }
}
