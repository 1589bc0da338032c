package extras;

/**
 * Whether the native ad request asks for native banners.
 */
public class NativeBannerExtras {
    public static boolean _isNative;
}
