/*
 * Wraps a debugfile instruction and exposes its one operand, a string pool index naming the source
 * file.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * debugfile (0xF1): u30 string index
 */
public class InstructionDebugfile extends Instruction {

	public InstructionDebugfile(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns the raw index from operand slot 0; turning it into text is up to the caller.
	 */
	public int getIndex() {
		return operands[0];
	}
}
