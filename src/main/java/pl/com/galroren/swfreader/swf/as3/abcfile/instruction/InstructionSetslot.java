/*
 * getIndex returns the one u30 operand that Instruction's constructor decoded from the operand
 * bytes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * setslot (0x6D): u30 slot index
 */
public class InstructionSetslot extends Instruction {

	public InstructionSetslot(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
