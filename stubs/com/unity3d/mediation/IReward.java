/* Stand-in for Unity Mediation's reward (a type only). */
package com.unity3d.mediation;

public interface IReward {
}
