package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * hasnext2 (0x32): u30 object register, u30 index register
 */
public class InstructionHasnext2 extends Instruction {

	public InstructionHasnext2(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getObject_reg() {
		return operands[0];
	}

	public int getIndex_reg() {
		return operands[1];
	}
}
