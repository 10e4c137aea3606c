/*
 * Wraps a setlocal instruction and exposes its single operand, the local register to store into.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.load;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * setlocal (0x63): u30 register index
 */
public class InstructionSetlocal extends Instruction {

	public InstructionSetlocal(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns slot 0 of the inherited operands array, unchanged.
	 */
	public int getIndex() {
		return operands[0];
	}
}
