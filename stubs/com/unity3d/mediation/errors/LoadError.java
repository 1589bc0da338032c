/* Stand-in for Unity Mediation's load errors. */
package com.unity3d.mediation.errors;

public enum LoadError {
    SDK_NOT_INITIALIZED, NETWORK_ERROR, UNKNOWN
}
