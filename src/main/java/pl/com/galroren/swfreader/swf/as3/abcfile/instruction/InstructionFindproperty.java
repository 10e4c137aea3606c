/*
 * getIndex returns the single u30 operand that Instruction's constructor decoded from the operand
 * bytes.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * findproperty (0x5E): u30 multiname index
 */
public class InstructionFindproperty extends Instruction {

	public InstructionFindproperty(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
