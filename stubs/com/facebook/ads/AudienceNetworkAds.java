/* Stand-in for Meta Audience Network's initialisation: it completes locally, on the main thread. */
package com.facebook.ads;

import android.content.Context;

import standin.AdPlaceholder;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        /**
         * Always reports success with a fixed message here; the real result can report a failed
         * initialisation.
         */
        public boolean isSuccess() {
            return true;
        }

        public String getMessage() {
            return "Initialized";
        }
    }

    public static class InitSettingsBuilder {
        InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.listener = initListener;
            return this;
        }

        public void initialize() {
            AdPlaceholder.runOnMain(() -> {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized(new InitResult());
                }
            });
        }
    }
}
