package ads.mediation;

import mediation.LoadCallback;

/**
 * Told how an interstitial's load ends.
 */
public interface InterstitialCallback extends LoadCallback {
}
