/*
 * Holds a fixed array of four theme attribute ids as literal integers.
 */
package app.ads.ui;

public final class ThemeAttrs {
    public static final int[] attrIds = {2130968873, 2130969079, 2130969080, 2130969180};

}
