package sessions;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad sessions, by session id.
 */
public class SessionStore {
    public final Map<Integer, AdSession> sessions = new HashMap<>();

    /** The suffix of a session's keys in a bundle: "_" and the bundle's session name. */
    public static String keySuffix(Bundle bundle) {
        return "_" + bundle.getString("session_name");
    }
}
