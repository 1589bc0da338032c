/* Stand-in for Unity Mediation's adapter-side rewarded ad. */
package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

public interface IMediationRewardedAd extends IMediationAd<IMediationAdLoadListener, IMediationAdShowListener> {
    void load(IMediationRewardedLoadListener listener);
}
