package pl.com.galroren.swfreader.swf.tags;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * One SWF tag record: its code and its data (date)
 */
public class Tag {

	protected int pos;
	protected int opcode;
	protected ByteBufferFlash date;
	protected int length;
	protected AbstractSWF swf;
	// the record was read with the long header (UI32 length) although it is short
	boolean longHeader;

	/**
	 * a top-level tag read at byte offset pos; it joins swf.tags
	 */
	public Tag(int pos, int opcode, byte[] date, AbstractSWF swf) {
		this(swf, pos, opcode, date);
		this.longHeader = swf.getBbuf() != null && swf.getBbuf().position() - pos - date.length == 6;
		swf.tags.add(this);
	}

	/**
	 * a tag inside a DefineSprite; it doesn't join swf.tags
	 */
	public Tag(AbstractSWF swf, int pos, int opcode, byte[] date) {
		this.pos = pos;
		this.opcode = opcode;
		this.swf = swf;
		setDate(date);
	}

	/**
	 * a new tag inserted in swf.tags at index posId
	 */
	public Tag(int opcode, byte[] date, int posId, AbstractSWF swf) {
		this(swf, -1, opcode, date);
		swf.tags.add(posId, this);
	}

	/**
	 * the whole record: short or long header, then length bytes of date
	 */
	public ByteBufferFlash getBytes() {
		boolean isLong = longHeader || length >= 0x3f;
		ByteBufferFlash bbuf = ByteBufferFlash.allocate((isLong ? 6 : 2) + length);
		if (isLong) {
			bbuf.putShort((short) (opcode << 6 | 0x3f));
			bbuf.putInt(length);
		} else {
			bbuf.putShort((short) (opcode << 6 | length));
		}
		bbuf.put(date.array(), 0, length);
		bbuf.position(0);
		return bbuf;
	}

	public int getopcode() {
		return opcode;
	}

	public void setopcode(int opcode) {
		this.opcode = opcode;
	}

	public ByteBufferFlash getDate() {
		return date;
	}

	public void setDate(byte[] date) {
		this.date = ByteBufferFlash.wrap(date);
		this.length = date.length;
	}

	public int getPos() {
		return pos;
	}

	@Override
	public String toString() {
		return opcode + " " + AbstractSWF.tagsNames.getOrDefault(opcode, "Unknown") + " (" + length + ")";
	}
}
