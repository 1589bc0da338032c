/* Stand-in for Unity Mediation's impression data; its Builder holds the fields the loader fills. */
package com.unity3d.mediation;

public class ImpressionData {
    public static class Builder {
        public String adUnitId, adUnitName, adUnitFormat, instanceId, currency, revenueAccuracy,
                publisherRevenuePerImpression, publisherRevenuePerImpressionInMicros, adSourceName,
                adSourceInstance, appVersion, lineItemId, lineItemName, lineItemPriority, country;
    }
}
