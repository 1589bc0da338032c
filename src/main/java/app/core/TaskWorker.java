/*
 * Packs several unrelated small helpers into one class, choosing which one through a kind value
 * fixed at construction. It includes Play services task callbacks that count down a latch, cancel
 * a scheduled future, delete stale asset pack directories, start Firebase topic syncing, or turn a
 * registration Bundle into a token string. It also provides Play Core style logging with a UID/PID
 * prefix, and a synchronized per-key access counter stored in a map. Callers must build the worker
 * with the constructor for the role they need before calling that role's methods.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import ads.mediation.MessageBuilder;

import callbacks.Callback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriber;

import rpc.RegistrationClient;

import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

/**
 * The kind field decides what target holds, and each method casts target to that type. Int
 * constructor: 1 gives an ArrayDeque, 3 a main-thread Handler, and any other value a
 * ConcurrentHashMap. The other constructors give 4 an AssetPackStorage, 5 a String prefix, 6 a
 * CountDownLatch, 7 a FirebaseMessaging, 8 a RegistrationClient and 9 a ScheduledFuture. Calling a
 * method meant for another kind fails with ClassCastException.
 */
public class TaskWorker implements Callback, OnCompleteListener, OnSuccessListener, Continuation {
    /**
     * onComplete and onSuccess switch on this value to decide how to cast target.
     */
    public final int kind;
    public final Object target;

    /**
     * Only kinds 1 and 3 are special here. For example, TaskWorker(2) gets a ConcurrentHashMap,
     * which recordAccess and removeEntry use.
     */
    public TaskWorker(int kind) {
        this.kind = kind;
        if (kind != 1) {
            switch (kind) {
                case 3:
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // An async handler's messages are not held back by the looper's
                        // synchronization barriers.
                        handler = Handler.createAsync(mainLooper);
                    } else {
                        // Before API 28, call Handler(Looper, Callback, boolean) reflectively.
                        try {
                            // The hidden constructor's third argument true asks for the same async
                            // behaviour on older releases.
                            handler = (Handler) Handler.class
                                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            // Fallback is an ordinary, non-async handler on the main looper.
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // Unwraps an exception thrown inside the constructor. Unchecked causes
                            // are rethrown as they are, and checked ones are wrapped in
                            // RuntimeException.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                    this.target = handler;
                    return;
                default:
                    this.target = new ConcurrentHashMap();
                    return;
            }
        }
        this.target = new ArrayDeque();
    }

    /**
     * Produces "tag : message". For example, tag "T", message "a %d" and args [5] give "T : a 5".
     * With no args, the message is used as it is and is never run through the formatter.
     */
    public static String formatMessage(String tag, String message, Object... args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                // On a bad pattern, the args are appended instead. For example, "bad %q" with args
                // [1, 2] becomes "bad %q [1, 2]".
                Log.e("PlayCore", "Unable to format " + message, e);
                String join = TextUtils.join(", ", args);
                int length = String.valueOf(message).length();
                int joinLength = String.valueOf(join).length();
                // The extra 3 in the capacity covers " [" and "]".
                message = MessageBuilder.appendAll(new StringBuilder(length + 3 + joinLength), message, " [", join, "]");
            }
        }
        int tagLength = String.valueOf(tag).length();
        int messageLength = String.valueOf(message).length();
        // The extra 3 in the capacity covers " : ".
        return MessageBuilder.appendAll(new StringBuilder(tagLength + 3 + messageLength), tag, " : ", message);
    }

    /**
     * Stores Pair(count, last access time in ms) per key. The first call gives (1, now), and the
     * next gives (2, later time).
     */
    public synchronized void recordAccess(String key) {
        // synchronized makes this read-then-put one step with respect to removeEntry and other
        // recordAccess calls, which the map alone would not do.
        Pair current = (Pair) ((ConcurrentHashMap) this.target).get(key);
        if (current == null) {
            ((ConcurrentHashMap) this.target).put(key, new Pair<>(1, System.currentTimeMillis()));
        } else {
            ((ConcurrentHashMap) this.target).put(key, new Pair<>(((Number) current.first).intValue() + 1, System.currentTimeMillis()));
        }
    }

    /**
     * The logging methods need a kind-5 worker so that target is the UID/PID prefix string. They
     * return 0 when the PlayCore tag is not loggable at the given level.
     */
    public int logDebug(String msg, Object... args) {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            // The Log tag stays fixed, and the prefix from target goes into the message, giving
            // "UID: [u]  PID: [p] name : text".
            return Log.d("PlayCore", formatMessage((String) this.target, msg, args));
        }
        return 0;
    }

    public int logError(String msg, Object... args) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            return Log.e("PlayCore", formatMessage((String) this.target, msg, args));
        }
        return 0;
    }

    public int logErrorWithCause(Throwable tr, String msg, Object... args) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            // Passing the throwable lets Log append its stack trace.
            return Log.e("PlayCore", formatMessage((String) this.target, msg, args), tr);
        }
        return 0;
    }

    public int logInfo(String msg, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            return Log.i("PlayCore", formatMessage((String) this.target, msg, args));
        }
        return 0;
    }

    public int logWarning(String msg, Object... args) {
        if (Log.isLoggable("PlayCore", Log.WARN)) {
            return Log.w("PlayCore", formatMessage((String) this.target, msg, args));
        }
        return 0;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // onComplete runs whether the task succeeded, failed or was cancelled.
        switch (this.kind) {
            case 6:
                CountDownLatch latch = (CountDownLatch) this.target;
                // Releases a thread waiting on this latch once the task finishes in any way.
                latch.countDown();
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 4:
                AssetPackStorage storage = (AssetPackStorage) this.target;
                List<String> list = (List) obj;
                // Version code of the installed app, compared with each pack's stored version.
                int expected = storage.appVersion.getVersionCode();
                // A file is kept if its name is in the success list or if its pack version equals
                // the expected value. Only files that fail both checks are deleted.
                for (File file : storage.getPackDirectories()) {
                    // For example, with list ["a"], directory a is kept, b is kept if its version
                    // equals expected, and c with another version is deleted.
                    if (!list.contains(file.getName()) && AssetPackStorage.getPackVersion(file, true) != expected) {
                        AssetPackStorage.deleteRecursively(file);
                    }
                }
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TopicsSubscriber successResult = (TopicsSubscriber) obj;
                // The topic sync starts only when auto-init is enabled. Otherwise the success is
                // ignored.
                if (firebaseMessaging.autoInit.isEnabled()) {
                    successResult.startTopicsSyncIfNecessary();
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        try {
            // Only checks that target is present. A NullPointerException here is rethrown through
            // the catch below.
            Objects.requireNonNull((RegistrationClient) this.target);
            // If the task failed with an IOException, getResult rethrows it as that IOException.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle != null) {
                String result = bundle.getString("registration_id");
                // registration_id takes priority. If it is absent, an "unregistered" value is
                // returned instead.
                if (result != null || (result = bundle.getString("unregistered")) != null) {
                    return result;
                }
                String error = bundle.getString("error");
                // The "RST" error code is reported as INSTANCE_ID_RESET, and any other error text
                // is passed through.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                // A bundle with none of the known keys is logged with a stack trace from new
                // Throwable, then treated as SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so callers receive the IOException itself
            // even though then() declares none. The throw never completes normally.
            throw sneakyThrow(thrown);
        }
    }

    public TaskWorker(AssetPackStorage storage) {
        this.kind = 4;
        this.target = storage;
    }

    public TaskWorker(FirebaseMessaging firebaseMessaging) {
        this.kind = 7;
        this.target = firebaseMessaging;
    }

    public TaskWorker(CountDownLatch countDownLatch) {
        this.kind = 6;
        this.target = countDownLatch;
    }

    public TaskWorker(String str) {
        this.kind = 5;
        // 39 is only an initial capacity, and the builder grows if the ids are longer.
        StringBuilder sb = new StringBuilder(39);
        sb.append("UID: [");
        sb.append(android.os.Process.myUid());
        sb.append("]  PID: [");
        sb.append(android.os.Process.myPid());
        sb.append("] ");
        // Result looks like "UID: [u]  PID: [p] " followed by str, with two spaces before PID.
        this.target = sb.toString().concat(str);
    }

    public TaskWorker(ScheduledFuture scheduledFuture) {
        this.kind = 9;
        this.target = scheduledFuture;
    }

    public TaskWorker(RegistrationClient registrationClient) {
        this.kind = 8;
        this.target = registrationClient;
    }

    /**
     * Synchronized so a removal never falls between the read and the write in recordAccess.
     */
    public synchronized void removeEntry(String key) {
        ((ConcurrentHashMap) this.target).remove(key);
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails, and a checked exception escapes
        // without being declared.
        throw (T) thrown;
    }
}
