/*
 * getIndex returns the single u30 operand that Instruction's constructor decoded from the operand
 * bytes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * getsuper (0x04): u30 multiname index
 */
public class InstructionGetsuper extends Instruction {

	public InstructionGetsuper(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
