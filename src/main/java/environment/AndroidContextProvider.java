package environment;

import android.content.Context;

/**
 * Gives the application Context of the Context it was made with.
 */
public class AndroidContextProvider implements ContextProvider {
    public final Context context;

    public AndroidContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
