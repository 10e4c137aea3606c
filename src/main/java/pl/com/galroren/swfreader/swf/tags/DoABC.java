package pl.com.galroren.swfreader.swf.tags;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * DoABC (82: UI32 flags, name, ABC bytes) and the older DoABC (72: ABC bytes only). The ABC bytes are read
 * into an AbcFile (getAbcData()) and written back from it; a parse error is thrown.
 */
public class DoABC extends Tag {

	private int flags;
	private String name = "";
	private AbcFile abc;

	public DoABC(int pos, int opcode, byte[] date, AbstractSWF swf) {
		super(pos, opcode, date, swf);
		decodeDoABC();
	}

	/**
	 * a new DoABC inserted in swf.tags at index posId
	 */
	public DoABC(int posId, byte[] date, int opcode, AbstractSWF swf) {
		super(opcode, date, posId, swf);
		decodeDoABC();
	}

	private void decodeDoABC() {
		date.position(0);
		if (opcode == 82) {
			flags = date.getInt();
			name = date.readString(true);
		}
		byte[] abcBytes = new byte[length - date.position()];
		date.get(abcBytes);
		date.rewind();
		abc = new AbcFile(abcBytes, this);
		swf.addDoABC(this);
	}

	@Override
	public void setDate(byte[] date) {
		super.setDate(date);
		if (abc != null) {
			swf.doABCTags.remove(this);
			decodeDoABC();
		}
	}

	@Override
	public ByteBufferFlash getBytes() {
		byte[] abcBytes = abc.getBytes();
		byte[] nameBytes = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		ByteBufferFlash bbuf = ByteBufferFlash.allocate((opcode == 82 ? 5 + nameBytes.length : 0) + abcBytes.length);
		if (opcode == 82) {
			bbuf.putInt(flags);
			bbuf.put(nameBytes);
			bbuf.put((byte) 0);
		}
		bbuf.put(abcBytes);
		date = bbuf;
		length = bbuf.capacity();
		return super.getBytes();
	}

	public AbcFile getAbcData() {
		return abc;
	}

	public AbstractSWF getSwf() {
		return swf;
	}

	@Override
	public String toString() {
		return super.toString() + " " + name;
	}
}
