package queue;

import deferred.DeferredValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects values; deferred values wait in pendingValues while values is null (buffer not open).
 */
public class ListBuffer {
    public List<Object> values;
    public final List<DeferredValue> pendingValues = new ArrayList<>();
}
