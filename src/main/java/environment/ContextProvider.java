package environment;

import android.content.Context;

/**
 * Gives the app's Context to the SDK's clients.
 */
public interface ContextProvider {
    Context getContext();
}
