package sessions;

/**
 * Answers a question about the sessions.
 */
public interface SessionListener {
    Object call();
}
