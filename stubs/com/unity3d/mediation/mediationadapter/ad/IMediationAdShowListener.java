/* Stand-in for Unity Mediation's adapter-side show listener (a type only). */
package com.unity3d.mediation.mediationadapter.ad;

public interface IMediationAdShowListener {
}
