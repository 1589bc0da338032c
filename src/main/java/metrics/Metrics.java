package metrics;

/**
 * Records the SDK's measurements by name.
 */
public interface Metrics {
    void record(String name, long value);
}
