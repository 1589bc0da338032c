/*
 * Wraps a single Android Context so it can be passed as one object.
 */
package app.core;

import android.content.Context;

public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
