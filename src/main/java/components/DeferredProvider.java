package components;

import inject.Provider;

/**
 * A provider whose value is given once, later; until then value is UNINITIALIZED.
 */
public class DeferredProvider {
    public Object value = UninitializedSentinel.UNINITIALIZED;
    public Provider delegate;

    public DeferredProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
