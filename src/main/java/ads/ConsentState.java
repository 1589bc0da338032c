package ads;

import com.google.android.ump.ConsentInformation;

/**
 * The consent information that the AdMob start updates.
 */
public class ConsentState {
    public static ConsentInformation consentInformation;
}
