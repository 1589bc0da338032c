/* Stand-in for AppLovin MAX's ad formats. */
package com.applovin.mediation;

/**
 * Only banner and MREC formats exist here; AppLovin MAX also has leader and full-screen formats.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);

    public final int width;
    public final int height;

    MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
