package config;

/**
 * The app's settings: the redirect, the ad networks and their keys and unit ids, and the keywords
 * sent with AdMob requests.
 */
public class AppConfig {
    // "1" opens redirectUrl and closes the main screen.
    public static String redirectEnabled = "0";
    public static String redirectUrl = "https://play.google.com/store/apps/details?id=com.example.carsmodmcpe";
    // IRON, ADMOB, APPLOVIN-D, APPLOVIN-M or STARTAPP
    public static String adNetwork = "ADMOB";
    // GOOGLE-ADS, ADMOB, IRON, UNITY, APPLOVIN-D, APPLOVIN-M, FACEBOOK or STARTAPP
    public static String mediationNetwork = "UNITY";
    public static String primaryKey = "primary-app-key";
    public static String appKey = "mediation-app-key";
    public static String bannerUnitId = "banner-unit";
    public static String placementId = "mediation-placement";
    public static String interstitialUnitId = "mediation-interstitial";
    public static String adUnitId = "primary-interstitial";
    public static String nativeUnitId = "native-unit";
    public static String keyword1 = "cars";
    public static String keyword2 = "mods";
    public static String keyword3 = "minecraft";
    public static String keyword4 = "addons";
    public static String keyword5 = "maps";
}
