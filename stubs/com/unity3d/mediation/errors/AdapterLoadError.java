/* Stand-in for Unity Mediation's adapter load errors. */
package com.unity3d.mediation.errors;

public enum AdapterLoadError {
    NO_FILL
}
