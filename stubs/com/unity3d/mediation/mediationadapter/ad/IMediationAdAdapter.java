/* Stand-in for Unity Mediation's ad adapter. */
package com.unity3d.mediation.mediationadapter.ad;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

public interface IMediationAdAdapter {
    IMediationAd createAd(Context context, MediationAdapterConfiguration configuration);
}
