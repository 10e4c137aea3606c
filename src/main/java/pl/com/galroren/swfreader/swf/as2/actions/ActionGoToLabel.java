/*
 * Checks that a GoToLabel payload consists of exactly one string.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ActionGoToLabel extends ActionRecord2 {

	public ActionGoToLabel(int actionCode, byte[] date, int position) {
		super(actionCode, date, position);
	}
	
	public boolean decodeGoToLabel() throws Exception {
		return decodeGoToLabel(date);
	}
	
	public boolean decodeGoToLabel(byte[] date) throws Exception {
		
		ByteBuffer bbuf = ByteBuffer.allocate(date.length);
		bbuf.order(ByteOrder.LITTLE_ENDIAN);
		bbuf.put(date);
		bbuf.rewind();
		
		readString(bbuf);

		// Returns false when bytes remain after the string.
		if (bbuf.position() != bbuf.capacity())
			return false;
		
		return true;
	}

}
