/*
 * Wraps a construct instruction and exposes its one operand, the number of constructor arguments.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * construct (0x42): u30 arg_count
 */
public class InstructionConstruct extends Instruction {

	public InstructionConstruct(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns operand slot 0, a count rather than a pool index.
	 */
	public int getArg_count() {
		return operands[0];
	}
}
