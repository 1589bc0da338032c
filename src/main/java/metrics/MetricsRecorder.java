package metrics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest value of each measurement.
 */
public class MetricsRecorder implements Metrics {
    public final Map<String, Long> values = new ConcurrentHashMap<>();

    @Override
    public void record(String name, long value) {
        values.put(name, value);
    }
}
