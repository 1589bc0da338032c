/* Stand-in for Unity Mediation's adapter-side interstitial load listener. */
package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;

public interface IMediationInterstitialLoadListener extends IMediationAdLoadListener {
}
