package requests;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests ad units per ad format and keeps the units stored for each format.
 */
public class AdUnitRequestor {
    public final Loader loader;
    public final Map<String, List<?>> store = new ConcurrentHashMap<>();

    public AdUnitRequestor(Loader loader) {
        this.loader = loader;
    }

    /**
     * Loads the given ad units for a format.
     */
    public interface Loader {
        void load(String adFormat, ArrayList<?> adUnits);
    }
}
