/*
 * Contract for turning a method's instruction tree into text: init receives the root container
 * instruction and its method, and the getters return StringBuilders.
 */
package pl.com.galroren.swfreader.decompiler;

import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;

public interface Decompiler {

	public abstract void dumpByteCode() throws Exception;

	public abstract StringBuilder getDecompiledCodeAsLines();

	public abstract StringBuilder getInternalCode();

	public abstract void init(IContainerInstruction root, MethodI method);


}
