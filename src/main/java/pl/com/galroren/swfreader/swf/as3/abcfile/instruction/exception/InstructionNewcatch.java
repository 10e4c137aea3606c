/*
 * Wraps a newcatch instruction and exposes its one operand, an index into the method body's
 * exception_info list.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.exception;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * newcatch (0x5A): u30 exception_info index
 */
public class InstructionNewcatch extends Instruction {

	public InstructionNewcatch(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * Slot 0 indexes the body's own exception table, not the constant pool.
	 */
	public int getIndex() {
		return operands[0];
	}
}
