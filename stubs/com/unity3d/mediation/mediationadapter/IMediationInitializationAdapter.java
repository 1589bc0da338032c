/* Stand-in for Unity Mediation's adapter initialisation interface. */
package com.unity3d.mediation.mediationadapter;

import android.content.Context;

public interface IMediationInitializationAdapter {
    void initialize(Context context, MediationAdapterConfiguration configuration, IMediationInitializationListener listener);

    void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener);

    String getAdapterVersion();

    String getAdNetworkSdkVersion();
}
