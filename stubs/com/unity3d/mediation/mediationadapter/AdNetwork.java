/* Stand-in for Unity Mediation's ad networks; each maps to its name in the initialisation messages. */
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

public enum AdNetwork {
    UNITY, ADMOB, APPLOVIN, FACEBOOK, IRONSOURCE, VUNGLE;

    public Enums.AdNetworkName asInitializationAdNetworkEnum() {
        return Enums.AdNetworkName.valueOf(name());
    }
}
