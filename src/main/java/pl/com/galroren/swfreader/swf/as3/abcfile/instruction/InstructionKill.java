/*
 * getIndex returns the one u30 operand that Instruction's constructor decoded from the operand
 * bytes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * kill (0x08): u30 register index
 */
public class InstructionKill extends Instruction {

	public InstructionKill(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
