/*
 * getIndex returns the single u30 operand that Instruction's constructor decoded from the operand
 * bytes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * getlex (0x60): u30 multiname index
 */
public class InstructionGetlex extends Instruction {

	public InstructionGetlex(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
