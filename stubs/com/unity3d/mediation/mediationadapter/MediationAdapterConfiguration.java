/* Stand-in for Unity Mediation's adapter configuration: the adapter's parameters and the consents. */
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;

import java.util.Map;

public class MediationAdapterConfiguration {
    private final Map<String, String> parameters;
    private final Map<DataPrivacyLaw, ConsentStatus> privacy;

    public MediationAdapterConfiguration(Map<String, String> parameters, Map<DataPrivacyLaw, ConsentStatus> privacy) {
        this.parameters = parameters;
        this.privacy = privacy;
    }

    public Map<String, String> getAdapterParameters() {
        return parameters;
    }

    public Map<DataPrivacyLaw, ConsentStatus> getDataPrivacy() {
        return privacy;
    }
}
