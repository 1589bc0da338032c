package sessions;

/**
 * An ad session: its id and its state.
 */
public class AdSession {
    public final int sessionId;
    public final State state;

    public AdSession(int sessionId, State state) {
        this.sessionId = sessionId;
        this.state = state;
    }

    /**
     * A session's status code and name.
     */
    public static final class State {
        public int status;
        public final String name;

        public State(String name, int status) {
            this.name = name;
            this.status = status;
        }
    }
}
