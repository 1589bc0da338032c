/*
 * Holds one ad network's entry in a waterfall, built from a mutable LineItemBuilder whose fields
 * are copied into final fields. Each instance also gets its own random id at construction.
 */
package waterfall;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One ad network's entry in a waterfall, with its revenue, priority and adapter parameters. id
 * tells this entry apart in reports.
 */
public class LineItem {
    /**
     * A fresh UUID is made for every construction, so two items built from one builder share
     * lineItemId but never id.
     */
    public final String id = UUID.randomUUID().toString();
    public final String lineItemId;
    public final AdNetwork adNetworkName;
    public final double pubRev;
    public final long revenueMicros;
    public final String currency;
    public final Enums.PubRevAccuracy accuracy;
    public final String lineItemName;
    public final Enums.LineItemPriorityType priority;
    public final Enums.UsageType usageType;
    public final Map<String, String> parameters;

    public LineItem(LineItemBuilder builder) {
        this.lineItemId = builder.lineItemId;
        this.adNetworkName = builder.adNetwork;
        this.pubRev = builder.pubRev;
        // Revenue in micros, kept apart from pubRev; the tests expect 2500 micros to show as
        // 0.0025 in impression data.
        this.revenueMicros = builder.pubRevPerImpressionInMicros;
        this.currency = builder.pubRevCurrency;
        this.accuracy = builder.pubRevAccuracy;
        this.lineItemName = builder.lineItemName;
        this.priority = builder.lineItemPriorityType;
        this.usageType = builder.lineItemUsageType;
        // Copies the builder's map, so later puts on the builder do not reach this item. The copy
        // itself is still a mutable HashMap.
        this.parameters = new HashMap<>(builder.parameters);
    }

    /**
     * Unset fields keep Java defaults: null references and zero numbers. parameters is final but
     * filled in place before the LineItem is built.
     */
    public static class LineItemBuilder {
        public String lineItemId;
        public AdNetwork adNetwork;
        public double pubRev;
        public long pubRevPerImpressionInMicros;
        public String pubRevCurrency;
        public Enums.PubRevAccuracy pubRevAccuracy;
        public String lineItemName;
        public Enums.LineItemPriorityType lineItemPriorityType;
        public Enums.UsageType lineItemUsageType;
        public final Map<String, String> parameters = new HashMap<>();
    }
}
