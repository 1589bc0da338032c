package messaging;

import android.content.Intent;

/**
 * Handles an intent delivered to the app.
 */
public interface IntentReceiver {
    void handleIntent(Intent intent);
}
