/* Stand-in for Unity Mediation's impression data. */
package com.unity3d.mediation;

public class ImpressionData {
}
