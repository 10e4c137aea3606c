/*
 * getIndex exposes operands[0], the one u30 value that Instruction's constructor decoded through
 * the U30 layout.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * getdescendants (0x59): u30 multiname index
 */
public class InstructionGetdescendants extends Instruction {

	public InstructionGetdescendants(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
