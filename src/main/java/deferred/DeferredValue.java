package deferred;

/**
 * A value that is worked out when asked for.
 */
public interface DeferredValue {
    Object get();
}
