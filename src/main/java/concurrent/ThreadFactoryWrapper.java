/*
 * Wraps another ThreadFactory. The delegate creates each thread, and this factory then renames and
 * adjusts it before returning it. A setting keeps the delegate's value unless an override was
 * given.
 */
package concurrent;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes threads through another factory and names each from the format and the next counter
 * value. Daemon, priority and handler are set only when given.
 */
public class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    /**
     * Supplied by the caller, so wrappers that share one counter number their threads from a
     * single sequence. getAndIncrement keeps names unique even when threads are made concurrently.
     */
    public final AtomicLong counter;
    public final Boolean daemon;
    public final Integer priority;
    public final Thread.UncaughtExceptionHandler handler;

    public ThreadFactoryWrapper(ThreadFactory delegate, String nameFormat, AtomicLong counter, Boolean daemon,
                                Integer priority, Thread.UncaughtExceptionHandler handler) {
        this.delegate = delegate;
        this.nameFormat = nameFormat;
        this.counter = counter;
        this.daemon = daemon;
        this.priority = priority;
        this.handler = handler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        // For example, the format "worker-%d" with the counter at 0 gives worker-0, then worker-1.
        // Locale.ROOT keeps the digits the same whatever the device locale.
        thread.setName(String.format(Locale.ROOT, nameFormat, counter.getAndIncrement()));
        // A null daemon, priority or handler leaves the delegate's own setting in place.
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        if (priority != null) {
            thread.setPriority(priority);
        }
        if (handler != null) {
            thread.setUncaughtExceptionHandler(handler);
        }
        return thread;
    }
}
