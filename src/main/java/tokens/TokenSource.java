package tokens;

/**
 * A source of messaging tokens.
 */
public interface TokenSource {
    /**
     * Told of each new token.
     */
    interface TokenListener {
        void onNewToken(String token);
    }
}
