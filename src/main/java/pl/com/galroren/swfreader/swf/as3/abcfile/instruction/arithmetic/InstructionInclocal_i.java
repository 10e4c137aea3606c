/*
 * Wraps an inclocal_i instruction, the integer form of inclocal, and exposes its single operand,
 * the local register index.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * inclocal_i (0xC2): u30 register index
 */
public class InstructionInclocal_i extends Instruction {

	public InstructionInclocal_i(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns slot 0 of the inherited operands array as is.
	 */
	public int getIndex() {
		return operands[0];
	}
}
