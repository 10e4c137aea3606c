package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * One AVM2 instruction of a method body: its opcode and its operand bytes (date)
 */
public interface IInstruction {

	/**
	 * byte offset in the method body's code
	 */
	int getPosition();

	void setPosition(int position);

	/**
	 * getBytes().length
	 */
	int getSize();

	Opcode getOpcode();

	void setOpcode(Opcode opcode);

	/**
	 * the operand bytes, without the opcode byte
	 */
	byte[] getDate();

	void setDate(byte[] date);

	/**
	 * decodes the typed operand fields from operand bytes
	 */
	void parseDate(ByteBufferFlash bbuf);

	/**
	 * the opcode byte and the operand bytes
	 */
	byte[] getBytes();
}
