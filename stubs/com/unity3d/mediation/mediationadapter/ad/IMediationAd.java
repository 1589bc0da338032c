/* Stand-in for Unity Mediation's adapter-side ad. */
package com.unity3d.mediation.mediationadapter.ad;

public interface IMediationAd<L extends IMediationAdLoadListener, S extends IMediationAdShowListener> {
    String getAdSourceInstance();
}
