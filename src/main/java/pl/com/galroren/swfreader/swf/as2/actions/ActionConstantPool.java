/*
 * Holds a constant-pool record as a declared count plus a list of strings. `decodeConstantPool`
 * fills them from the payload. `getBytes` rebuilds the payload from them before delegating to
 * `ActionRecord2`.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class ActionConstantPool extends ActionRecord2 {

	private int count = 0;
	private ArrayList<String> strings = new ArrayList<>();

	public ActionConstantPool(int actionCode, byte[] date, int position) {
		super(actionCode, date, position);
	}

	/**
	 * After this, `getBytes` writes a zero count and no strings.
	 */
	public void clearBeforeNop() {
		strings = new ArrayList<String>();
		count = 0;
	}
	
	/**
	 * Strings are appended rather than replaced, so a second call without `clearBeforeNop`
	 * duplicates them. Returns false when the declared count differs from the number of strings
	 * found.
	 */
	public boolean decodeConstantPool() {

		ByteBuffer bbuf = ByteBuffer.allocate(this.date.length);
		bbuf.order(ByteOrder.LITTLE_ENDIAN);
		bbuf.put(date);
		bbuf.rewind();
		count = readUI16(bbuf);
		while (bbuf.position() < bbuf.capacity()) {
			strings.add(readString(bbuf));
		}
		if (count != strings.size()) {
			return false;
		}

		return true;
	}
	
	@Override
	public byte[] getBytes() {
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		ByteBuffer bbuf = ByteBuffer.allocate(2);
		bbuf.order(ByteOrder.LITTLE_ENDIAN);
		// Writes the stored `count`, not `strings.size()`, so the two must be kept in step when
		// editing the list.
		bbuf.putShort((short) count);
		bbuf.rewind();

		try {
			out.write(bbuf.array());
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (String s : strings) {
			try {
				// Each string is written as ISO8859-1 bytes followed by a zero terminator.
				out.write(s.getBytes("ISO8859-1"));
				out.write(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		date = out.toByteArray();		
		return super.getBytes();
	}

}
