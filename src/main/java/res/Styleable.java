package res;

import java.util.stream.IntStream;

/**
 * Attribute id arrays for obtainStyledAttributes, in ascending order.
 */
public final class Styleable {
    /** The 15 framework attributes from 0x01010000 up to android.R.attr.enabled (index 14). */
    public static final int[] editText = IntStream.rangeClosed(0x01010000, android.R.attr.enabled).toArray();
}
