/* Stand-in for Unity Mediation's impression listener. */
package com.unity3d.mediation;

public interface IImpressionListener {
    void onImpression(ImpressionData impressionData);
}
