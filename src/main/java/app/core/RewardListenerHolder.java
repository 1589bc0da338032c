package app.core;

import com.unity3d.mediation.IReward;

/**
 * A rewarded ad with the listener to tell when its user earns the reward.
 */
public class RewardListenerHolder {
    /**
     * Told of an earned reward.
     */
    public interface RewardListener {
        void onUserRewarded(Object ad, IReward reward);
    }

    public final RewardListener listener;
    public final Object ad;

    public RewardListenerHolder(RewardListener listener, Object ad) {
        this.listener = listener;
        this.ad = ad;
    }
}
