/*
 * Declares the two protection methods handled by ExampleDeprotector2, each with its own label
 * returned by getName and toString; the name, version and site getters return the same fixed
 * strings for all constants.
 */
package pl.com.galroren.swfreader.plugin.deprotector.as3.impl.example2;

import pl.com.galroren.swfreader.swf.plugin.Obfuscator;
import pl.com.galroren.swfreader.swf.plugin.deprotector.ObfuscatorDescription;

@Obfuscator(name = "exampleDeprotector2")
public enum EXAMPLE_OBFUSCATOR2 implements ObfuscatorDescription{
    DEAD_CODE_1("dead code method obf2"),
    DEAD_CODE_2("dead code method2 obf2");

    private final String name;
    private static final String obfuscatorVersion = "5.0";

    EXAMPLE_OBFUSCATOR2(String name) {
        this.name = name;
    }

    @Override
    public String getObfuscatorName() {
        return "Example obfuscator";
    }

    @Override
    public String getObfuscatorVersion() {
        return obfuscatorVersion;
    }

    @Override
    public String getObfuscatorUrl() {
        return "www.obfuscator-site.example";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // toString gives the label, so the set printed in ExampleDeprotector2's error message
        // shows labels ending in "obf2".
        return name;
    }
}
