/* Stand-in for Unity Mediation's data privacy laws. */
package com.unity3d.mediation;

public enum DataPrivacyLaw {
    GDPR, CCPA
}
