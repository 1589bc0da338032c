/*
 * Fails fast with a NullPointerException that names the offending parameter.
 */
package checks;

/**
 * Argument checks.
 */
public final class ArgChecks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }
}
