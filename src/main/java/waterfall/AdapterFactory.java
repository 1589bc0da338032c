package waterfall;

import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Gives the loader of one ad network's ads; a network without an adapter throws
 * IllegalArgumentException.
 */
public interface AdapterFactory<A> {
    WaterfallListener<A> createAdapter(AdNetwork network) throws IllegalArgumentException;
}
