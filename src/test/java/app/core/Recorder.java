package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: implements interfaces by recording each call as "name arg1 arg2 ..." and answering
 * through an optional function.
 */
public class Recorder {
    public final List<String> calls = new ArrayList<>();

    public <T> T of(Class<T> type) {
        return of(type, (method, args) -> null);
    }

    /**
     * Answers a recorded call; it may throw what the interface method declares.
     */
    public interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    public <T> T of(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            synchronized (calls) {
                calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            }
            return answer.answer(method, args);
        }));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    public boolean has(String prefix) {
        synchronized (calls) {
            return calls.stream().anyMatch(call -> call.startsWith(prefix));
        }
    }
}
