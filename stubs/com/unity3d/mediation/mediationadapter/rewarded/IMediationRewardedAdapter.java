/* Stand-in for Unity Mediation's rewarded ad adapter. */
package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.mediationadapter.ad.IMediationAdAdapter;

public interface IMediationRewardedAdapter extends IMediationAdAdapter {
}
