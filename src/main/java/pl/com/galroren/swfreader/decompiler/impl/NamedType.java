/*
 * Pairs a type name with a namespace name and an integer kind, and offers the same builder
 * formatter as Formatting.
 */
package pl.com.galroren.swfreader.decompiler.impl;

import java.util.Locale;

public class NamedType {
    public int kind;
    private int count;
    private DecompilerImpl decompiler;

    public String typeName;
    public String nsName;

    public NamedType(DecompilerImpl decompiler, String type, String ns, int nsKind, int kind) {
        typeName = type;
        nsName = ns;
        this.kind = kind;
    }

    public NamedType() {
    }

    /**
     * Clears the builder first, so a caller that reuses one builder gets only the new text.
     */
    public static void format(StringBuilder builder, String format, Object... params) {
        builder.setLength(0);
        builder.append(String.format(Locale.US, format, params));
    }
}
