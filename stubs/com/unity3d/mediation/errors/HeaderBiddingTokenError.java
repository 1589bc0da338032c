/* Stand-in for Unity Mediation's header bidding token errors. */
package com.unity3d.mediation.errors;

public enum HeaderBiddingTokenError {
    NO_TOKEN, AD_NETWORK_INITIALIZING, AD_NETWORK_FAILED_TO_INITIALIZE, AD_NETWORK_TIMED_OUT
}
