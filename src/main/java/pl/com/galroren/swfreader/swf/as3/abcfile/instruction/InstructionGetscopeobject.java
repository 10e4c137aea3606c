/*
 * getIndex returns the one operand, read as an unsigned byte (0..255) because the opcode's layout
 * is U8.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * getscopeobject (0x65): u8 scope index
 */
public class InstructionGetscopeobject extends Instruction {

	public InstructionGetscopeobject(Opcode opcode, byte[] date, int position) {
		super(opcode, date, position);
	}

	public int getIndex() {
		return operands[0];
	}
}
