/*
 * Wraps a getlocal instruction and exposes its single operand, the local register to read.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.load;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * getlocal (0x62): u30 register index
 */
public class InstructionGetlocal extends Instruction {

	public InstructionGetlocal(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns slot 0 of the inherited operands array, unchanged.
	 */
	public int getIndex() {
		return operands[0];
	}
}
