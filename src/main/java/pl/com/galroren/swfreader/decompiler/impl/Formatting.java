/*
 * Replaces a builder's whole contents with String.format output, using US locale conventions for
 * numbers.
 */
package pl.com.galroren.swfreader.decompiler.impl;

import java.util.Locale;

public final class Formatting {
    public static void format(StringBuilder builder, String format, Object... params) {
        builder.setLength(0);
        builder.append(String.format(Locale.US, format, params));
    }
}
