package metadata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Holds collected device metadata and the executor that collects it.
 */
public class MetadataHolder {
    public final ExecutorService dispatcher;
    public final Map<String, String> metadata = new ConcurrentHashMap<>();

    public MetadataHolder(ExecutorService dispatcher) {
        this.dispatcher = dispatcher;
    }
}
