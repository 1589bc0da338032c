/* Stand-in for Unity Mediation's adapter-side interstitial ad. */
package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

public interface IMediationInterstitialAd extends IMediationAd<IMediationAdLoadListener, IMediationAdShowListener> {
    void load(IMediationInterstitialLoadListener listener);
}
