/*
 * Declares one operation: adding a variable with a value at an instruction id.
 */
package pl.com.galroren.swfreader.method.editor;

public interface IMethodEditor {

	public void addVariable(String value, int instructionId);

}
