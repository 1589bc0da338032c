package tracking;

/**
 * Identifies one ad request in tracking and diagnostics.
 */
public interface AdRequestContext {
    String getRequestId();
}
