/* Stand-in for Firebase Instance ID's sender-id lookup as the app names it: the project number in
   the app's application id. */
package m5;

import com.google.firebase.FirebaseApp;

public class h_2 {
    public static String b(FirebaseApp app) {
        String[] parts = app.applicationId.split(":");
        return parts.length > 1 ? parts[1] : null;
    }
}
