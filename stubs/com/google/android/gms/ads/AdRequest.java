/* Stand-in for Google Mobile Ads' AdRequest: it keeps the keywords and extras it is given. */
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final List<String> keywords;
    public final Map<Class<?>, Bundle> extras;

    AdRequest(Builder builder) {
        this.keywords = builder.keywords;
        this.extras = builder.extras;
    }

    public static class Builder {
        final List<String> keywords = new ArrayList<>();
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addKeyword(String keyword) {
            // Duplicate keywords are kept here; Google Mobile Ads stores keywords as a set.
            keywords.add(keyword);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle bundle) {
            extras.put(adapterClass, bundle);
            return this;
        }

        public Builder addCustomEventExtrasBundle(Class<? extends CustomEvent> eventClass, Bundle bundle) {
            extras.put(eventClass, bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
