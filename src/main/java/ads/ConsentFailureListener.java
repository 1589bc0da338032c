/*
 * Logs a failed consent-info update as an error under the Consent tag, using the FormError's
 * message.
 */
package ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Reports a failed consent update.
 */
public class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.e("Consent", "Consent update failed: " + error.getMessage());
    }
}
