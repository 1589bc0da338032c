/* Stand-in for Unity Mediation's ad states. */
package com.unity3d.mediation;

public enum AdState {
    UNLOADED, LOADED
}
