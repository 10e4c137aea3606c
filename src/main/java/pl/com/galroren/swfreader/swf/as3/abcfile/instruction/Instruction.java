package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * An AVM2 instruction kept as its opcode and its raw operand bytes (date); the subclasses name the decoded operands
 */
public class Instruction implements IInstruction {

	/**
	 * byte offset in the method body's code; -1 for a new instruction
	 */
	public int position;

	private Opcode opcode;

	private byte[] date;

	/**
	 * the operand values decoded by parseDate, in the order of the opcode's layout
	 */
	protected int[] operands = new int[0];

	/**
	 * @param date the operand bytes, may be null or empty
	 */
	public Instruction(Opcode opcode, byte[] date, int position) {
		this.opcode = opcode;
		this.position = position;
		setDate(date);
		if (this.date.length > 0)
			parseDate(ByteBufferFlash.wrap(this.date));
	}

	public Instruction(Opcode opcode) {
		this(opcode, null, -1);
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getSize() {
		return 1 + getDate().length;
	}

	@Override
	public Opcode getOpcode() {
		return opcode;
	}

	@Override
	public void setOpcode(Opcode opcode) {
		this.opcode = opcode;
	}

	@Override
	public byte[] getDate() {
		return date;
	}

	@Override
	public void setDate(byte[] date) {
		this.date = date != null ? date : new byte[0];
	}

	@Override
	public void parseDate(ByteBufferFlash bbuf) {
		operands = opcode.getOperands().read(bbuf);
	}

	@Override
	public byte[] getBytes() {
		byte[] date = getDate();
		byte[] bytes = new byte[1 + date.length];
		bytes[0] = (byte) opcode.getOpcode();
		System.arraycopy(date, 0, bytes, 1, date.length);
		return bytes;
	}
}
