package app.core;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import mediation.LoadCallback;

/**
 * One load attempt: its request, the configuration it got and the callback to tell.
 */
public class AdLoadContext implements AdCallback {
    public final AdRequest request;
    public final Sdk.ConfigurationResponse response;
    public final LoadCallback callback;

    public AdLoadContext(AdRequest request, Sdk.ConfigurationResponse response, LoadCallback callback) {
        this.request = request;
        this.response = response;
        this.callback = callback;
    }
}
