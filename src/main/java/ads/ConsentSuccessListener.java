/*
 * After a consent-info update succeeds, logs the status read from ConsentState.consentInformation;
 * that static must be set first, or the read throws NullPointerException.
 */
package ads;

import android.util.Log;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.ump.ConsentInformation;

/**
 * Reports a finished consent update with the consent status it left.
 */
public class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConsentSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.d("Consent", "Consent updated, status " + ConsentState.consentInformation.getConsentStatus());
    }
}
