/*
 * Wraps a pushint instruction and exposes its one operand, an index into the pool's int table.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * pushint (0x2D): u30 int pool index
 */
public class InstructionPushint extends Instruction {

	public InstructionPushint(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Returns the index, not the value; the pool's getInts resolves it.
	 */
	public int getIndex() {
		return operands[0];
	}
}
