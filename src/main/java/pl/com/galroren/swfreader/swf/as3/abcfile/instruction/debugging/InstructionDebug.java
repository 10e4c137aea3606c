package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

/**
 * debug (0xEF): u8 debug_type, u30 string index, u8 register, u30 extra
 */
public class InstructionDebug extends Instruction {

	public InstructionDebug(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[1];
	}
}
