/* Stand-in for the User Messaging Platform's ConsentInformation: an update completes locally, on the
   main thread, and records that no consent form is required. */
package com.google.android.ump;

import android.app.Activity;

import standin.AdPlaceholder;

public class ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;

    public int consentStatus = UNKNOWN;
    public boolean tagForUnderAgeOfConsent;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        tagForUnderAgeOfConsent = params.isTagForUnderAgeOfConsent();
        AdPlaceholder.runOnMain(() -> {
            consentStatus = NOT_REQUIRED;
            success.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
