/*
 * Wraps a debugline instruction and exposes its one operand, the source line number.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * debugline (0xF0): u30 line number
 */
public class InstructionDebugline extends Instruction {

	public InstructionDebugline(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns operand slot 0 as read; unlike most siblings it is a plain number, not a pool index.
	 */
	public int getLinenum() {
		return operands[0];
	}
}
