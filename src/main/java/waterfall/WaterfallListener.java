package waterfall;

import java.util.Map;

/**
 * Loads one line item's ad with its parameters; the outcome goes to the given result.
 */
public interface WaterfallListener<A> {
    void load(LineItemLoadResult loadResult, Map parameters);
}
