/* Stand-in for Unity Mediation's data privacy lookup: getConsents(context) gives the
   consent the app stored for each law in the SDK's privacy preferences, NOT_DETERMINED when none. */
package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

public class DataPrivacy {
    public static Map<DataPrivacyLaw, ConsentStatus> getConsents(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("unity_mediation_data+privacy", Context.MODE_PRIVATE);
        Map<DataPrivacyLaw, ConsentStatus> consents = new EnumMap<>(DataPrivacyLaw.class);
        for (DataPrivacyLaw law : DataPrivacyLaw.values()) {
            consents.put(law, ConsentStatus.valueOf(preferences.getString(law.name(), ConsentStatus.NOT_DETERMINED.name())));
        }
        return consents;
    }
}
