/*
 * Fetches an ad unit's configuration and checks that the returned unit exists and has the format
 * the request's ad type expects, turning every failure into an AdLoadException.
 * requestConfiguration gathers the consents and the stored scrub_pii flag and calls the
 * ConfigClient, and fetchConfiguration then validates the response. When a TrackingClient is
 * given, a request is tracked as requested before the call, as failed on an IOException, and as
 * received only after validation passes.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacy;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import config.AdUnitDescriptor;
import config.ConfigClient;
import tracking.TrackingClient;

/**
 * Default implementation of {@link ConfigFetcher}.
 */
public class DefaultConfigFetcher implements ConfigFetcher {
    public final ConfigClient configClient;
    /**
     * May be null; every use below is guarded.
     */
    public final TrackingClient trackingClient;

    /**
     * @param configClient   The ConfigClient responsible for requesting Ad Unit configuration
     * @param trackingClient Optional TrackingClient used for collecting metrics
     */
    public DefaultConfigFetcher(
            ConfigClient configClient,
            TrackingClient trackingClient) {
        this.configClient = configClient;
        this.trackingClient = trackingClient;
    }

    @Override
    public Sdk.ConfigurationResponse fetchConfiguration(AdRequest adRequest, String adContentId,
                                                  ArrayList<AdUnitDescriptor> adUnits,
                                                    String previousAdUnit)
            throws AdLoadException {
        try {
            final Sdk.ConfigurationResponse configurationResponse =
                    requestConfiguration(adRequest, adUnits, adContentId, previousAdUnit);
            Logger.finer(configurationResponse.toString());

            final Sdk.ConfigurationResponse.AdUnit adUnit = configurationResponse.getAdUnit();
            if (adUnit == null) {
                throw new ConfigException("Requested Ad Unit was not found.");
            }
            final Enums.AdUnitFormat adUnitFormat = adUnit.getAdUnitFormat();
            final Enums.AdUnitFormat lookupFormat;
            // The ad type maps to the format of the same name. Any other type expects UNRECOGNIZED,
            // so the response must report that format to pass.
            switch (adRequest.getAdType()) {
                case REWARDED:
                    lookupFormat = Enums.AdUnitFormat.REWARDED;
                    break;
                case INTERSTITIAL:
                    lookupFormat = Enums.AdUnitFormat.INTERSTITIAL;
                    break;
                case BANNER:
                    lookupFormat = Enums.AdUnitFormat.BANNER;
                    break;
                default:
                    lookupFormat = Enums.AdUnitFormat.UNRECOGNIZED;
            }
            // Example: a REWARDED request answered by an INTERSTITIAL unit throws here, which
            // leaves the request tracked as requested but neither received nor failed.
            if (!adUnitFormat.equals(lookupFormat)) {
                throw new ConfigException("Requested Ad Unit has incorrect format.");
            }
            if (trackingClient != null) {
                trackingClient.trackConfigurationReceived(adRequest.initializer.getGameId(),
                        adRequest.getAdUnitId(), adContentId, previousAdUnit);
            }
            return configurationResponse;
        } catch (ConfigException e) {
            // A missing unit, a mismatched format and a connectivity failure from
            // requestConfiguration all arrive here as ConfigException and are reported as
            // NETWORK_ERROR.
            throw new AdLoadException("Exception raised while retrieving the Ad Unit Configuration: " + e,
                    LoadError.NETWORK_ERROR);
        } catch (Exception e) {
            // Any other exception, including runtime exceptions thrown by the client, is reported
            // as UNKNOWN.
            throw new AdLoadException("Unknown error occurred while making load request in ad unit: " + e,
                    LoadError.UNKNOWN);
        }
    }

    /**
     * Only IOException is caught and wrapped here; other exceptions from the client pass up to
     * fetchConfiguration unchanged.
     */
    public final Sdk.ConfigurationResponse requestConfiguration(AdRequest adRequest,
                                                     ArrayList<AdUnitDescriptor> adUnits,
                                                       String adContentId,
                                                       String previousAdUnit)
            throws ConfigException {
        final Context context = adRequest.context;
        try {
            if (trackingClient != null) {
                trackingClient.trackConfigurationRequested(adRequest.initializer.getGameId(),
                        adRequest.getAdUnitId(), adContentId, previousAdUnit);
            }
            // Consents are read fresh for every request, so a change made between loads is sent
            // with the next one.
            final Map<DataPrivacyLaw, ConsentStatus> dataPrivacyList =
                    DataPrivacy.getConsents(context);
            final SharedPreferences preferences = context.getSharedPreferences(
                    "unity_mediation_data+privacy", Context.MODE_PRIVATE);
            // Reads the flag that SDK initialization stores from its response; false is used until
            // initialization has written it.
            final boolean scrubPii = preferences.getBoolean("scrub_pii", false);
            return configClient.getConfiguration(adRequest.initializer.getGameId(),
                    adRequest.getAdUnitId(), adRequest.requestData,
                    adUnits, dataPrivacyList, scrubPii, previousAdUnit);
        } catch (IOException e) {
            if (trackingClient != null) {
                trackingClient.trackConfigurationFailed(adRequest.initializer.getGameId(),
                        adRequest.getAdUnitId(), adContentId, previousAdUnit);
            }
            // The IOException is kept as the cause, and its message is appended to the text.
            throw new ConfigException(
                    StringBuilders.create("Failed to fetch Ad Unit due to connectivity issues: ")
                            .append(e.getMessage()).toString(), e);
        }
    }
}
