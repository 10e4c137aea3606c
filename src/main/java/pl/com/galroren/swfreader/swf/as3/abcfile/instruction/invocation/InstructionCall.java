/*
 * Wraps a call instruction and exposes its one operand, the number of arguments it takes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * call (0x41): u30 arg_count
 */
public class InstructionCall extends Instruction {

	public InstructionCall(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns operand slot 0, a count rather than an index.
	 */
	public int getArg_count() {
		return operands[0];
	}
}
