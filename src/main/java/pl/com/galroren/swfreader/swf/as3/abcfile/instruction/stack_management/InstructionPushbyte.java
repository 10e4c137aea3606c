/*
 * Wraps a pushbyte instruction and turns its stored operand into the signed byte it encodes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * pushbyte (0x24): u8 value, sign-extended
 */
public class InstructionPushbyte extends Instruction {

	public InstructionPushbyte(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	/**
	 * The cast keeps the low 8 bits and sign-extends: an operand of 255 yields -1, while 127 stays
	 * 127.
	 */
	public int getByte_value() {
		return (byte) operands[0];
	}
}
