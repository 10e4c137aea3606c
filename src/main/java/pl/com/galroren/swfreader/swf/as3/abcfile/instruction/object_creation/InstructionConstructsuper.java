/*
 * Wraps a constructsuper instruction and exposes its one operand, the number of arguments passed
 * to the base constructor.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * constructsuper (0x49): u30 arg_count
 */
public class InstructionConstructsuper extends Instruction {

	public InstructionConstructsuper(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns operand slot 0, a count rather than a pool index.
	 */
	public int getArg_count() {
		return operands[0];
	}
}
