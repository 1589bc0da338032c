package waterfall;

import java.util.ArrayList;
import java.util.List;

/**
 * The line items an ad unit loads from, in the order they are tried.
 */
public class Waterfall {
    public final String waterfallId;
    public final List<LineItem> lineItems;

    public Waterfall(WaterfallBuilder builder) {
        this.waterfallId = builder.waterfallId;
        this.lineItems = new ArrayList<>(builder.lineItems);
    }

    public static class WaterfallBuilder {
        public String waterfallId;
        public final List<LineItem> lineItems = new ArrayList<>();
    }
}
