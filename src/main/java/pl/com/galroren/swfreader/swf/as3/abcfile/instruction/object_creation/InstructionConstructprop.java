/*
 * Wraps a constructprop instruction and exposes its two operands in encoded order: a multiname
 * pool index, then the argument count.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * constructprop (0x4A): u30 multiname index, u30 arg_count
 */
public class InstructionConstructprop extends Instruction {

	public InstructionConstructprop(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * The index is slot 0 because it comes first in the encoding.
	 */
	public int getIndex() {
		return operands[0];
	}

	/**
	 * The count follows the index, so it sits in slot 1.
	 */
	public int getArg_count() {
		return operands[1];
	}
}
