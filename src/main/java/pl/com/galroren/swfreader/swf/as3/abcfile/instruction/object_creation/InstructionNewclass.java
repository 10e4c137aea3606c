/*
 * Wraps a newclass instruction and exposes its one operand, an index into the ABC file's class
 * table.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * newclass (0x58): u30 class index
 */
public class InstructionNewclass extends Instruction {

	public InstructionNewclass(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Indexes the class table, not the constant pool, so pool edits leave it alone.
	 */
	public int getIndex() {
		return operands[0];
	}
}
