/* Stand-in for Firebase Messaging's topic operation as the app names it: operation 1 subscribes to
   the topic, any other unsubscribes. */
package d;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class e_2 implements SuccessContinuation<FirebaseMessaging, Void> {
    public final String topic;
    public final int operation;

    public e_2(String topic, int operation) {
        this.topic = topic;
        this.operation = operation;
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        if (operation == 1) {
            messaging.topics.add(topic);
        } else {
            messaging.topics.remove(topic);
        }
        return Tasks.forResult(null);
    }
}
