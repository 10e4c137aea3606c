package pl.com.galroren.swfreader.decompiler.impl;

import java.util.Locale;

public class NamedType {
    public int index;
    private int count;
    private DecompilerImpl decompiler;

    public String typeName;
    public String nsName;

    public NamedType(DecompilerImpl decompiler, String type, String ns, int ofs, int index) {
        typeName = type;
        nsName = ns;
        this.index = index;
    }

    public NamedType() {
    }

    public static void format(StringBuilder builder, String format, Object... params) {
        builder.setLength(0);
        builder.append(String.format(Locale.US, format, params));
    }
}
