/*
 * Wraps a newobject instruction and exposes its one operand, the number of name/value pairs it
 * takes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * newobject (0x55): u30 arg_count (property pairs)
 */
public class InstructionNewobject extends Instruction {

	public InstructionNewobject(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Counts pairs, not values: an operand of 3 means 6 stack values.
	 */
	public int getArg_count() {
		return operands[0];
	}
}
