package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * nop (0x02), no operands
 */
public class InstructionNop extends Instruction {

	public InstructionNop() {
		super(Opcode.OP_nop);
	}
}
