package waterfall;

/**
 * Runs ad requests.
 */
public interface AdScheduler {
}
