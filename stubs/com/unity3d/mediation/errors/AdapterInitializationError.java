/* Stand-in for Unity Mediation's adapter initialisation errors. */
package com.unity3d.mediation.errors;

public enum AdapterInitializationError {
    INITIALIZATION_FAILED
}
