/*
 * Wraps a pushshort instruction and turns its stored operand into the signed 16-bit value it
 * encodes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * pushshort (0x25): u30 value, sign-extended from 16 bits
 */
public class InstructionPushshort extends Instruction {

	public InstructionPushshort(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * The cast keeps the low 16 bits and sign-extends: 65535 gives -1, while 32767 stays 32767.
	 */
	public int getValue() {
		return (short) operands[0];
	}
}
