/*
 * Wraps one of several targets with a kind tag so a single Runnable type can run different
 * actions, for example when posted to a UI thread with runOnUiThread. Each constructor stores the
 * target and fixes the kind. run switches on the kind, casts the target back and makes one call on
 * it. Kind and target are set together and never change, so the cast in run matches the
 * constructor that was used.
 */
package app.core;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.Arrays;

import mediation.LoadCallback;
import metadata.MetadataHolder;
import sync.RateLimiter;
import collectors.MetadataCollector;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        // A kind that does not match the target's real type would throw ClassCastException at the
        // cast.
        switch (kind) {
            case 0 -> {
                AdRequest request = (AdRequest) target;
                request.presenter.show(request.activity);
            }
            case 1 -> {
                LoadCallback callback = (LoadCallback) target;
                callback.onLoaded();
            }
            case 2 -> {
                Toolbar toolbar = (Toolbar) target;
                toolbar.showOverflowMenu();
            }
            case 3 -> {
                RateLimiter limiter = (RateLimiter) target;
                // The lock order is limiter, then limiter.bucket. Code taking both locks must use the
                // same order to avoid deadlock.
                synchronized (limiter) {
                    limiter.pending = false;
                    synchronized (limiter.bucket) {
                        Arrays.fill(limiter.bucket.slots, false);
                        limiter.bucket.ready = true;
                    }
                }
            }
            case 4 -> {
                MetadataHolder holder = (MetadataHolder) target;
                // The collector is submitted to the holder's dispatcher, so collection runs there
                // and not on the thread running this.
                holder.dispatcher.submit(new MetadataCollector(holder));
            }
            default -> {
                // Kind 5, from the FirebaseInstallations constructor, reaches this branch.
                FirebaseInstallations installations = (FirebaseInstallations) target;
                installations.doRegistrationOrRefresh(false);
            }
        }
    }

    public ActionRunnable(AdRequest target) {
        this.kind = 0;
        this.target = target;
    }

    public ActionRunnable(Toolbar target) {
        this.kind = 2;
        this.target = target;
    }

    public ActionRunnable(LoadCallback target) {
        this.kind = 1;
        this.target = target;
    }

    public ActionRunnable(FirebaseInstallations target) {
        this.kind = 5;
        this.target = target;
    }

    public ActionRunnable(MetadataHolder target) {
        this.kind = 4;
        this.target = target;
    }
}
