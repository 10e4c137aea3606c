/*
 * Wraps a pushstring instruction and exposes its one operand, an index into the pool's string
 * table.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * pushstring (0x2C): u30 string index
 */
public class InstructionPushstring extends Instruction {

	public InstructionPushstring(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns the index, not the text; the pool's getString resolves it.
	 */
	public int getIndex() {
		return operands[0];
	}
}
