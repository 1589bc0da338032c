package app.core;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

import tracking.AdRequestContext;
import waterfall.Waterfall;

/**
 * Loads ads for a waterfall.
 */
public interface AdLoader {
    /**
     * @param <L> The Type of Ad Load Listener
     * @param <S> The Type of Ad Show Listener
     * @param <A> The Type of Ad this Loader Loads
     */
    <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> void loadAd(
            Waterfall waterfall,
            AdCallback adCallback,
            AdRequest<L, S, A> adRequest,
            AdRequestContext adRequestContext,
            String opportunityId,
            long waterfallCreationTimestampMillis);
}
