/* Stand-in for Unity Mediation's show errors. */
package com.unity3d.mediation.errors;

public enum ShowError {
    AD_NOT_LOADED
}
