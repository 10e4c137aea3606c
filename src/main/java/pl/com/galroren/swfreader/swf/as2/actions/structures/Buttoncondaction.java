/*
 * Copies one button condition action out of the stream: a two-byte header into date and the
 * remaining length minus two bytes into actions, which are then decoded into actionsContainer.
 * getBytes joins header and action bytes back into one little-endian buffer. After the decoded
 * records are edited, copyRecordsToActions must run before getBytes, or getBytes writes the old
 * action bytes.
 */
package pl.com.galroren.swfreader.swf.as2.actions.structures;

import java.nio.ByteOrder;

import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

public class Buttoncondaction extends SwfTools {
	public ByteBufferFlash date = ByteBufferFlash.allocate(2);
	public ByteBufferFlash actions;
	public ActionRecordContainer actionsContainer;

	public Buttoncondaction(ByteBufferFlash bbuf, int length) {
		date.order(ByteOrder.LITTLE_ENDIAN);
		// header
		byte[] dateBytes = new byte[2];
		bbuf.get(dateBytes);
		date.put(dateBytes);
		// actions
		if (length < 2 || length - 2 > bbuf.capacity() - bbuf.position()) {
			throw new IllegalArgumentException("Invalid button condition action length: " + length);
		}
		actions = ByteBufferFlash.allocate(length - 2);
		actions.order(ByteOrder.LITTLE_ENDIAN);
		byte[] actionBytes = new byte[length - 2];
		bbuf.get(actionBytes);
		actions.put(actionBytes);

		try {
			actionsContainer = new ActionRecordContainer(ActionDecoder.getActions(actions, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Leaves actions at position 0 for whoever reads it next.
		actions.rewind();

	}

	public ByteBufferFlash getBytes() {
		ByteBufferFlash result = ByteBufferFlash.allocate(date.capacity() + actions.capacity());
		result.order(ByteOrder.LITTLE_ENDIAN);
		
		date.position(0);
		actions.position(0);
		
		result.put(date);
		result.put(actions);
		
		result.position(0);
		
		return result;
		
	}
	
	public void copyRecordsToActions() {
		try {
			actions = actionsContainer.getBytesAllBuffer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
