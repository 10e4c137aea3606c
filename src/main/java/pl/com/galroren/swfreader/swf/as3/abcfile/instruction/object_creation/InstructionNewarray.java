/*
 * Wraps a newarray instruction and exposes its one operand, how many elements the new array takes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * newarray (0x56): u30 arg_count
 */
public class InstructionNewarray extends Instruction {

	public InstructionNewarray(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns operand slot 0, a count rather than a pool index.
	 */
	public int getArg_count() {
		return operands[0];
	}
}
