/*
 * Creates per-network interstitial waterfall listeners tied to one activity. It asks
 * MediationAdaptersManager for the network's interstitial adapter and wraps that adapter, together
 * with this factory, in a SqlFunction. That object's load method later creates and loads the ad in
 * this activity.
 */
package app.core;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

import waterfall.AdapterFactory;
import waterfall.WaterfallListener;

public class InterstitialAdapterFactory implements AdapterFactory<IMediationInterstitialAd> {
    public final Activity activity;

    public InterstitialAdapterFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WaterfallListener<IMediationInterstitialAd> createAdapter(AdNetwork network) throws IllegalArgumentException {
        IMediationInterstitialAdapter adapter = MediationAdaptersManager.INSTANCE.getInterstitialAdAdapterForAdNetwork(network);
        return new SqlFunction(this, adapter);
    }
}
