package ads.mediation;

public final class MessageBuilder {
    /**
     * Appends the parts to the builder in order and returns its text.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
