/* Stand-in for Unity Mediation's initialisation configuration: the game id, the listener and the
   extra settings, which hold the installation id. */
package com.unity3d.mediation;

import java.util.HashMap;
import java.util.Map;

public class InitializationConfiguration {
    public final String gameId;
    public final IInitializationListener listener;
    public final Map<String, String> settings;

    InitializationConfiguration(Builder builder) {
        this.gameId = builder.gameId;
        this.listener = builder.listener;
        this.settings = builder.settings;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        String gameId;
        IInitializationListener listener;
        final Map<String, String> settings = new HashMap<>();

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setInitializationListener(IInitializationListener listener) {
            this.listener = listener;
            return this;
        }

        public InitializationConfiguration build() {
            settings.put("installation_id", UnityMediation.installationId());
            return new InitializationConfiguration(this);
        }
    }
}
