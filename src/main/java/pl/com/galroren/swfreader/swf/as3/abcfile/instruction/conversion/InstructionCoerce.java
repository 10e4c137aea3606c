/*
 * Wraps a coerce instruction and exposes its one operand, an index into the constant pool's
 * multiname table.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.conversion;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * coerce (0x80): u30 multiname index
 */
public class InstructionCoerce extends Instruction {

	public InstructionCoerce(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns the raw first operand with no lookup, so callers resolve it through the pool.
	 */
	public int getIndex() {
		return operands[0];
	}
}
