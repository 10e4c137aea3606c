/*
 * Wraps a pushdouble instruction and exposes its one operand, an index into the pool's double
 * table.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * pushdouble (0x2F): u30 double pool index
 */
public class InstructionPushdouble extends Instruction {

	public InstructionPushdouble(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns the index, not the value; the pool's getDoubles resolves it.
	 */
	public int getIndex() {
		return operands[0];
	}
}
