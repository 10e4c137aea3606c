/*
 * getIndex returns the one u30 operand that Instruction's constructor decoded from the operand
 * bytes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * getslot (0x6C): u30 slot index
 */
public class InstructionGetslot extends Instruction {

	public InstructionGetslot(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
