package ads;

import com.unity3d.mediation.IImpressionListener;

/**
 * The impression listener subscribed at start, kept so the same instance can be reached later.
 */
public class AdRegistry {
    public static IImpressionListener impressionListener;
}
