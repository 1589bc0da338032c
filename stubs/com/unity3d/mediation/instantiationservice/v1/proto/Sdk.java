/* Stand-in for Unity Mediation's instantiation-service messages. They are read from the JSON that
   the service answers with (parseFrom), field names as the getters name them; toString gives it
   back. A missing message reads as null, as the callers check. */
package com.unity3d.mediation.instantiationservice.v1.proto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Sdk {
    static Map<String, String> map(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    public static final class InitializationResponse {
        final JSONObject json;

        InitializationResponse(JSONObject json) {
            this.json = json;
        }

        /**
         * Reads a JSON string and throws JSONException, whereas a generated protobuf parseFrom
         * reads the binary wire format and throws InvalidProtocolBufferException.
         */
        public static InitializationResponse parseFrom(String data) throws JSONException {
            return new InitializationResponse(new JSONObject(data));
        }

        public boolean hasSdkConfiguration() {
            return json.has("sdkConfiguration");
        }

        /**
         * With no sdkConfiguration the wrapped object is null and its getters throw; a generated
         * protobuf getter gives a default instance instead.
         */
        public SdkConfiguration getSdkConfiguration() {
            return new SdkConfiguration(json.optJSONObject("sdkConfiguration"));
        }

        public boolean getScrubPii() {
            return json.optBoolean("scrubPii");
        }

        public List<AdapterClass> getAdapterClassList() {
            List<AdapterClass> classes = new ArrayList<>();
            for (JSONObject item : list(json.optJSONArray("adapterClass"))) {
                classes.add(new AdapterClass(item));
            }
            return classes;
        }

        /**
         * Gives the JSON back, while protobuf messages print their text format.
         */
        @Override
        public String toString() {
            return json.toString();
        }

        public static final class SdkConfiguration {
            final JSONObject json;

            SdkConfiguration(JSONObject json) {
                this.json = json;
            }

            public long getInitializationDelayInMilliseconds() {
                return json.optLong("initializationDelayInMilliseconds");
            }

            public long getHeaderBiddingTokenFetchTimeoutInMilliseconds() {
                return json.optLong("headerBiddingTokenFetchTimeoutInMilliseconds");
            }

            public boolean getDiagnosticsEnabled() {
                return json.optBoolean("diagnosticsEnabled");
            }
        }

        public static final class AdapterClass {
            final JSONObject json;

            AdapterClass(JSONObject json) {
                this.json = json;
            }

            public Enums.AdNetworkName getAdnetworkName() {
                // A missing or empty field reads as UNRECOGNIZED here; in proto3 an unset enum
                // field gives its zero-numbered value.
                return Enums.parse(Enums.AdNetworkName.class, json.optString("adnetworkName"));
            }

            /**
             * A mutable HashMap with each value turned into a string; protobuf map getters give an
             * unmodifiable map.
             */
            public Map<String, String> getInitParametersMap() {
                return map(json.optJSONObject("initParameters"));
            }
        }
    }

    public static final class ConfigurationResponse {
        final JSONObject json;

        ConfigurationResponse(JSONObject json) {
            this.json = json;
        }

        public static ConfigurationResponse parseFrom(String data) throws JSONException {
            return new ConfigurationResponse(new JSONObject(data));
        }

        /**
         * Null when adUnit is absent, where a protobuf getter gives a default instance.
         */
        public AdUnit getAdUnit() {
            JSONObject adUnit = json.optJSONObject("adUnit");
            return adUnit == null ? null : new AdUnit(adUnit);
        }

        public String getIsoCountryCode() {
            return json.optString("isoCountryCode");
        }

        public String getInstanceId() {
            return json.optString("instanceId");
        }

        public boolean getEnableImpressionReporting() {
            return json.optBoolean("enableImpressionReporting");
        }

        @Override
        public String toString() {
            return json.toString();
        }

        public static final class AdUnit {
            final JSONObject json;

            AdUnit(JSONObject json) {
                this.json = json;
            }

            /**
             * Null when waterfall is absent, as with getAdUnit.
             */
            public Waterfall getWaterfall() {
                JSONObject waterfall = json.optJSONObject("waterfall");
                return waterfall == null ? null : new Waterfall(waterfall);
            }

            public Enums.AdUnitFormat getAdUnitFormat() {
                return Enums.parse(Enums.AdUnitFormat.class, json.optString("adUnitFormat"));
            }

            public String getAdUnitName() {
                return json.optString("adUnitName");
            }
        }

        public static final class Waterfall {
            final JSONObject json;

            Waterfall(JSONObject json) {
                this.json = json;
            }

            public String getWaterfallId() {
                return json.optString("waterfallId");
            }

            public List<LineItem> getLineItemsList() {
                List<LineItem> items = new ArrayList<>();
                for (JSONObject item : list(json.optJSONArray("lineItems"))) {
                    items.add(new LineItem(item));
                }
                return items;
            }
        }

        public static final class LineItem {
            final JSONObject json;

            LineItem(JSONObject json) {
                this.json = json;
            }

            public String getLineItemId() {
                return json.optString("lineItemId");
            }

            public Enums.AdNetworkName getAdNetwork() {
                return Enums.parse(Enums.AdNetworkName.class, json.optString("adNetwork"));
            }

            public double getPubRev() {
                return json.optDouble("pubRev", 0);
            }

            public long getPubRevPerImpressionInMicros() {
                return json.optLong("pubRevPerImpressionInMicros");
            }

            public String getPubRevCurrency() {
                return json.optString("pubRevCurrency");
            }

            public Enums.PubRevAccuracy getPubRevAccuracy() {
                return Enums.parse(Enums.PubRevAccuracy.class, json.optString("pubRevAccuracy"));
            }

            public String getLineItemName() {
                return json.optString("lineItemName");
            }

            public Enums.LineItemPriorityType getLineItemPriorityType() {
                return Enums.parse(Enums.LineItemPriorityType.class, json.optString("lineItemPriorityType"));
            }

            public Enums.UsageType getLineItemUsageType() {
                return Enums.parse(Enums.UsageType.class, json.optString("lineItemUsageType"));
            }

            public Map<String, String> getItemParametersMap() {
                return map(json.optJSONObject("itemParameters"));
            }
        }
    }
}
