/*
 * Contract for undoing protection in a container of AS3 instructions, where the protection kinds
 * are constants of an enum type parameter.
 */
package pl.com.galroren.swfreader.swf.plugin.deprotector;

import java.util.Set;

import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;

public interface Deprotector<ObfuscatorDescription extends Enum<ObfuscatorDescription>> {

    int unprotect(IContainerInstruction containerInstruction, Set<ObfuscatorDescription> protectionMethods);

    Set<ObfuscatorDescription> getProtectionMethods();
}
