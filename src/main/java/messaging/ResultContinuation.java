package messaging;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Passes on the result code of a dispatch task.
 */
public enum ResultContinuation implements Continuation<Integer, Integer> {
    INSTANCE;

    @Override
    public Integer then(Task<Integer> task) {
        return task.getResult();
    }
}
