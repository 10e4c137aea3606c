/*
 * Wraps an inclocal instruction read from method code and exposes its single operand, the local
 * register to increment.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * inclocal (0x92): u30 register index
 */
public class InstructionInclocal extends Instruction {

	public InstructionInclocal(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns slot 0 of the inherited operands array, unchanged.
	 */
	public int getIndex() {
		return operands[0];
	}
}
