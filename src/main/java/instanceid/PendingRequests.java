package instanceid;

import android.util.Pair;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Token requests in flight, keyed by (sender id, scope); guarded by this object's lock.
 */
public class PendingRequests {
    public final Map<Pair<String, String>, Task<?>> requests = new HashMap<>();
}
