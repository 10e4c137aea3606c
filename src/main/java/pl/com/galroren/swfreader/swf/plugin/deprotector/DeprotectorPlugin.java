/*
 * Plugin contract that pairs a deprotector and the chosen protection kinds with target code given
 * one of three ways: a list of method bodies, method ids within one DoABC tag, or a list of DoABC
 * tags; unprotect() itself takes no arguments.
 */
package pl.com.galroren.swfreader.swf.plugin.deprotector;

import java.util.List;
import java.util.Set;

import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.plugin.Plugin;
import pl.com.galroren.swfreader.swf.tags.DoABC;

public interface DeprotectorPlugin<ObfuscatorDescription extends Enum<ObfuscatorDescription>> extends Plugin {

    void setUnprotect(Deprotector<ObfuscatorDescription> deprotector, Set<ObfuscatorDescription> protectionMethods,
                      List<MethodBodyInfo> methodBodyList);
    /**
     * The method ids come as one string, whose format is left to the implementation.
     */
    void setUnprotect(Deprotector<ObfuscatorDescription> deprotector, Set<ObfuscatorDescription> protectionMethods,
                      DoABC abc, String methodIds);
    void setUnprotectAll(Deprotector<ObfuscatorDescription> deprotector, Set<ObfuscatorDescription> protectionMethods,
                                    List<DoABC> abcList);

    int unprotect();
}
