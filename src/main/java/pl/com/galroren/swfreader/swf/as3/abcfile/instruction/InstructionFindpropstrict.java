/*
 * getIndex exposes operands[0], the one u30 value that Instruction's constructor decoded through
 * the U30 layout.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * findpropstrict (0x5D): u30 multiname index
 */
public class InstructionFindpropstrict extends Instruction {

	public InstructionFindpropstrict(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
