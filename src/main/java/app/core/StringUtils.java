/*
 * Returns a StringBuilder holding prefix then suffix, for further appending.
 */
package app.core;

public final class StringUtils {
    public static StringBuilder concat(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }
}
