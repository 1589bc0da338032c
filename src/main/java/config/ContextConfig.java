package config;

import android.content.Context;

/**
 * A context together with the settings source to read with it.
 */
public class ContextConfig {
    public final Context context;
    public final ConfigSource source;

    public ContextConfig(Context context, ConfigSource source) {
        this.context = context;
        this.source = source;
    }
}
