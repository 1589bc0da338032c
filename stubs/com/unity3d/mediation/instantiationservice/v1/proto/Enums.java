/* Stand-in for Unity Mediation's instantiation-service enums. A name the stand-in does not know reads
   as UNRECOGNIZED; getValueDescriptor().getName() gives a value's name. */
package com.unity3d.mediation.instantiationservice.v1.proto;

public final class Enums {
    /**
     * These carry no numbers, unlike generated protobuf enums.
     */
    public enum AdNetworkName { UNITY, ADMOB, APPLOVIN, FACEBOOK, IRONSOURCE, VUNGLE, UNRECOGNIZED }

    public enum AdUnitFormat { REWARDED, INTERSTITIAL, BANNER, UNRECOGNIZED }

    public enum UsageType { WATERFALL, BIDDING, UNRECOGNIZED }

    public enum PubRevAccuracy {
        ESTIMATED, PRECISE, UNRECOGNIZED;

        /**
         * Gives a name even for UNRECOGNIZED, where generated protobuf code throws
         * IllegalStateException.
         */
        public ValueDescriptor getValueDescriptor() {
            return new ValueDescriptor(name());
        }
    }

    public enum LineItemPriorityType {
        STANDARD, GUARANTEED, UNRECOGNIZED;

        public ValueDescriptor getValueDescriptor() {
            return new ValueDescriptor(name());
        }
    }

    public static final class ValueDescriptor {
        private final String name;

        ValueDescriptor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    static <E extends Enum<E>> E parse(Class<E> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Enum.valueOf(type, "UNRECOGNIZED");
        }
    }
}
