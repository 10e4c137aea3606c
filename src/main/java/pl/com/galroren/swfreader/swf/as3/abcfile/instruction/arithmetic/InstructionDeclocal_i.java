/*
 * InstructionFactory sends both decrement opcodes here; getOpcode tells them apart, and getIndex
 * returns the register decoded from the u30 operand.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * declocal_i (0xC3) and declocal (0x94): u30 register index
 */
public class InstructionDeclocal_i extends Instruction {

	public InstructionDeclocal_i(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
