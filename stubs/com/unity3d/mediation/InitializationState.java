/* Stand-in for Unity Mediation's initialisation states. */
package com.unity3d.mediation;

public enum InitializationState {
    UNINITIALIZED, INITIALIZING, INITIALIZED
}
