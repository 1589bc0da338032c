/*
 * Turns a configuration response into a Waterfall made of the waterfall id and one LineItem per
 * configured line item, copied field by field with the network name mapped to an AdNetwork. Each
 * call to createWaterfall starts a fresh builder, so repeated calls do not accumulate line items.
 * A null configuration yields a waterfall with a null id and no line items.
 */
package app.core;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.mediation.NetworkNameMapper;
import waterfall.LineItem;
import waterfall.Waterfall;

/**
 * Class responsible for consuming a configuration response and producing a new Waterfall.
 */
public class WaterfallFactory {

    public final Sdk.ConfigurationResponse configuration;
    /**
     * Replaced on every createWaterfall call; after a call it holds the builder that produced the
     * last waterfall.
     */
    public Waterfall.WaterfallBuilder waterfallBuilder;

    public WaterfallFactory(Sdk.ConfigurationResponse configuration) {
        this.configuration = configuration;
        this.waterfallBuilder = new Waterfall.WaterfallBuilder();
    }

    public Waterfall createWaterfall() {
        // Without a fresh builder, a second call would append the same line items again to the
        // previous list.
        waterfallBuilder = new Waterfall.WaterfallBuilder();

        String waterfallId = null;
        if (configuration != null) {
            Sdk.ConfigurationResponse.Waterfall config = configuration.getAdUnit().getWaterfall();
            if (config != null) {
                waterfallId = config.getWaterfallId();
            }
        }
        waterfallBuilder.waterfallId = waterfallId;
        final Waterfall.WaterfallBuilder builder = waterfallBuilder;
        final List<LineItem> lineItems = new ArrayList<>();
        if (configuration != null) {
            final Sdk.ConfigurationResponse.AdUnit adUnit = configuration.getAdUnit();
            if (adUnit != null) {
                // Line items keep the order in which the response lists them.
                for (final Sdk.ConfigurationResponse.LineItem configurationResponseLineItem :
                        adUnit.getWaterfall().getLineItemsList()) {
                    final LineItem.LineItemBuilder lineItemBuilder = new LineItem.LineItemBuilder();
                    if (configuration != null) {
                        lineItemBuilder.lineItemId = configurationResponseLineItem.getLineItemId();
                        // Converts the response's network name to an AdNetwork through
                        // NetworkNameMapper.
                        lineItemBuilder.adNetwork = NetworkNameMapper
                                .toAdNetwork(configurationResponseLineItem.getAdNetwork());
                        lineItemBuilder.pubRev = configurationResponseLineItem.getPubRev();
                        // Kept in micros as received, with no conversion; for example, 1500 micros
                        // is 0.0015 of the currency.
                        lineItemBuilder.pubRevPerImpressionInMicros =
                                configurationResponseLineItem.getPubRevPerImpressionInMicros();
                        lineItemBuilder.pubRevCurrency = configurationResponseLineItem.getPubRevCurrency();
                        lineItemBuilder.pubRevAccuracy = configurationResponseLineItem.getPubRevAccuracy();
                        lineItemBuilder.lineItemName = configurationResponseLineItem.getLineItemName();
                        lineItemBuilder.lineItemPriorityType = configurationResponseLineItem.getLineItemPriorityType();
                        lineItemBuilder.lineItemUsageType = configurationResponseLineItem.getLineItemUsageType();
                        final Map<String, String> itemParametersMap =
                                configurationResponseLineItem.getItemParametersMap();
                        // Copies the entries into the builder's own parameter map rather than
                        // keeping the response's map.
                        lineItemBuilder.parameters.putAll(itemParametersMap);
                    }
                    lineItems.add(new LineItem(lineItemBuilder));
                }
            }
        }
        builder.lineItems.addAll(lineItems);
        return new Waterfall(builder);
    }
}
