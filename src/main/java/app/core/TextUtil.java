package app.core;

/*
Class that will contain text formatting utilities specific to the SDK.
*/
public final class TextUtil {
    // Appends the value and the message component to the builder and returns the result.
    public static String buildMessage(StringBuilder builder, long timeoutMs, String messageComponent) {
        // A builder holding "Waited ", with 250 and " ms.", gives "Waited 250 ms.".
        builder.append(timeoutMs);
        builder.append(messageComponent);
        return builder.toString();
    }
}
