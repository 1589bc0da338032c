/* Stand-in for Unity Mediation's entry point: initialisation completes locally and tells the
   configuration's listener on the main thread. */
package com.unity3d.mediation;

import standin.AdPlaceholder;

public class UnityMediation {
    public static void initialize(InitializationConfiguration configuration) {
        if (configuration.b != null) {
            AdPlaceholder.runOnMain(configuration.b::onInitializationComplete);
        }
    }
}
