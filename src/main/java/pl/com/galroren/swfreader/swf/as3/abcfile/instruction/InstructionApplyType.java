/*
 * getArg_count reads the one u30 operand that Instruction's constructor decoded with the U30
 * layout.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * applytype (0x53): u30 arg_count
 */
public class InstructionApplyType extends Instruction {

	public InstructionApplyType(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getArg_count() {
		return operands[0];
	}
}
