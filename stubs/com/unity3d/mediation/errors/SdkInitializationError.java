/* Stand-in for Unity Mediation's initialisation errors. */
package com.unity3d.mediation.errors;

public enum SdkInitializationError {
    NETWORK_ERROR
}
