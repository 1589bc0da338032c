package ads.mediation;

import android.os.SystemClock;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

/**
 * Ad network names and versions, and the time helper the reports use.
 */
public final class NetworkNameMapper {
    /**
     * The ad network of a name from the service; a name with no ad network throws
     * IllegalArgumentException.
     */
    public static AdNetwork toAdNetwork(Enums.AdNetworkName name) {
        return AdNetwork.valueOf(name.name());
    }

    public static String getAdapterVersion(Enums.AdNetworkName name) {
        return MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(toAdNetwork(name)).getAdapterVersion();
    }

    public static String getSdkVersion(Enums.AdNetworkName name) {
        return MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(toAdNetwork(name)).getAdNetworkSdkVersion();
    }

    /**
     * The network's name as impressions report it, e.g. "ironsource" for IRONSOURCE.
     */
    public static String getDisplayName(AdNetwork network) {
        return network.name().toLowerCase();
    }

    public static long elapsedSince(long startRealtime) {
        return SystemClock.elapsedRealtime() - startRealtime;
    }
}
