package collectors;

import android.os.Build;

import metadata.MetadataHolder;

/**
 * Puts the device's OS version and model into a MetadataHolder.
 */
public class MetadataCollector implements Runnable {
    public final MetadataHolder holder;

    public MetadataCollector(MetadataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.metadata.put("os_version", Build.VERSION.RELEASE);
        holder.metadata.put("model", Build.MODEL);
    }
}
