/*
 * Builds a new ordered map on every call, so each caller can change its copy without affecting
 * others.
 */
package config;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Describes the device for the SDK's requests and events.
 */
public class DeviceInfoProvider {
    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("os", "android");
        // This is the integer API level, not the release version string.
        info.put("osVersion", Build.VERSION.SDK_INT);
        info.put("model", Build.MODEL);
        info.put("locale", Locale.getDefault().toString());
        return info;
    }
}
