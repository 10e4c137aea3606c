/*
 * Reads action records from a ByteBufferFlash. Codes from 0x80 up carry a 16-bit length and a
 * payload; lower codes are single bytes. `getActions` fills the static list `actionRecored_EN`,
 * which every instance shares. `removeAll` and `getRecord` edit or query that list, and
 * `getBytesAll` serialises it again. Call `clearEn` before a new parse, because the list only
 * grows.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class ActionRecord {

	public static final Logger LOGGER = LoggerFactory.getLogger(ActionRecord.class);
	
	public int actionCode;
	/**
	 * -1 marks a record for which no length field was read.
	 */
	public int length = -1;
	/**
	 * Every constructor taking an `actionCode` appends the new record here; the position-based
	 * constructor does not.
	 */
	public static ArrayList<ActionRecord> actionRecored_EN = new ArrayList<>();
	public int pos;
	public byte[] date; 

	public static void clearEn() {
		actionRecored_EN = new ArrayList<>();
	}
	
	public ActionRecord() {
	}
	
	public ActionRecord(int pos, ByteBufferFlash bbuf) {

		// Leaves the buffer just past this record, so the next record can be read from
		// `bbuf.position()`.
		bbuf.position(pos);

		//Nowy offset
		this.pos = pos;

		this.actionCode = bbuf.unsignedByte();

		//Jeśli jest length
		if (actionCode >= 0x80) {

			this.length = bbuf.unsignedShort();

			// A negative length makes it step back over the two bytes and reread them with
			// `unsignedShort2`.
			if (this.length < 0) {
				bbuf.position(bbuf.position() - 2);
				this.length = bbuf.unsignedShort2();
				LOGGER.info("warning ActionRecord minus");
			}

			// A zero length leaves `date` null.
			if (this.length > 0) {
				try {
					this.date = new byte[this.length];
					bbuf.get(this.date);
				} catch (Exception e) {
					// A failed payload read is logged, not thrown.
					LOGGER.error( "Exception in ActionRecord: actionCode " + actionCode, e);
				}
			}
		}
	}

	public ActionRecord(int actionCode, int length, byte[] date) {
		this.actionCode = actionCode;
		this.length = length;
		this.date = date;
		actionRecored_EN.add(this);
	}

	public ActionRecord(int actionCode) {
		this.actionCode = actionCode;
		actionRecored_EN.add(this);
	}

	public void getActions(ByteBufferFlash bbuf, int pomin) {

		// Starts at offset `pomin` and appends records until the buffer ends, so an end-of-actions
		// code is stored as an ordinary one-byte record.
		bbuf.rewind();
		bbuf.position(pomin);

		while (bbuf.position() < bbuf.capacity()) {

			int code = bbuf.unsignedByte();

			if (code >= 0x80) {
				int length = bbuf.unsignedShort();

				if (length < 0) {
					bbuf.position(bbuf.position() - 2);
					length = bbuf.unsignedShort2();
					LOGGER.info("warning ActionRecord minus");
				}

				// A zero length yields an empty array, which `getBytesAll` still writes with a
				// 3-byte header because the code is at least 0x80.
				byte[] date = new byte[length];
				bbuf.get(date);

				new ActionRecord(code, length, date);
			} else {
				new ActionRecord(code);
			}
		}

	}

	public byte[] getBytesAll() throws IOException {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		for (ActionRecord actionRecord : actionRecored_EN) {

			ByteBuffer bbuf;

			// The long form writes the stored `length`, not `date.length`. For example, code 0x96
			// with a 5-byte payload gives 0x96 0x05 0x00 and then the 5 bytes.
			if (actionRecord.date != null && (actionRecord.length > 0 || actionRecord.actionCode >= 0x80)) {
				bbuf = ByteBuffer.allocate(3 + actionRecord.date.length);
				bbuf.order(ByteOrder.LITTLE_ENDIAN);
				bbuf.put((byte) actionRecord.actionCode);
				bbuf.putShort((short) actionRecord.length);
				bbuf.put(actionRecord.date);
			} else {
				bbuf = ByteBuffer.allocate(1);
				bbuf.order(ByteOrder.LITTLE_ENDIAN);
				bbuf.put((byte) actionRecord.actionCode);
			}

			bbuf.position(0);
			out.write(bbuf.array());

			bbuf.clear();
		}

		return out.toByteArray();
	}

	public void removeAll(int actionCode) {
		// Edits the shared static list, whatever instance it is called on.
		actionRecored_EN.removeIf(actionRecord -> actionRecord.actionCode == actionCode);
	}

	/**
	 * `ktora` is 1-based: 2 returns the payload of the second record with that code. Returns null
	 * when there are fewer matches, or when the match has no payload.
	 */
	public static byte[] getRecord(int ktora, int actionCode) {
		int i = 0;
		for (ActionRecord actionRecord : actionRecored_EN) {

			if (actionRecord.actionCode == actionCode) {
				i++;

				if (i == ktora) {
					return actionRecord.date;
				}
			}
		}

		return null;
	}

	public byte[] getDate() {
		return date;
	}

	public int getPos() {
		return pos;
	}

	public int getCode() {
		return actionCode;
	}

	public int getLength() {
		return length;
	}
}
