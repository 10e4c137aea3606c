/*
 * Turns a Push payload into a list of typed Java values and back. `decodePush` reads a type byte
 * and then a value, repeating until the payload ends. `getBytes` asks `getTypeCode` for each
 * value's code, which is chosen from the value's Java class rather than from the code it was read
 * with, and writes the code byte and the value. The list holds one object per pushed value.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionPush extends ActionRecord2 {

	public static final Logger LOGGER = LoggerFactory.getLogger(ActionPush.class);
	/**
	 * Entries may be `String`, `Float`, null, `Undefined`, `Byte`, `Boolean`, `Double`, `Integer`
	 * or `Short`.
	 */
	private ArrayList<Object> objects = new ArrayList<>();
	
	
	public ActionPush(int actionCode, byte[] date, int position) {
		super(actionCode, date, position);
	}
	
	public ArrayList<Object> getObjects() {
		return objects;
	}
	
	public byte[] getBytes() {
		
		try {

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			for (Object o : objects) {

				ByteBuffer bbuf = null;
				int type = getTypeCode(o);

				out.write((byte) type);

				switch (type) {
				case 0:
					// Uses the platform default charset, unlike `ActionConstantPool`, which writes
					// ISO8859-1.
					out.write(((String) o).getBytes());
					out.write(0);
					break;
				case 1:
					bbuf = ByteBuffer.allocate(4);
					bbuf.order(ByteOrder.LITTLE_ENDIAN);
					bbuf.putFloat((Float) o);
					bbuf.rewind();
					out.write(bbuf.array());
					break;
				// Null (2) and undefined (3) carry no value bytes; the type byte alone encodes
				// them.
				case 2:
					break;
				case 3:
					break;
				case 4:
					// `write(int)` keeps only the low 8 bits.
					out.write((Byte) o);
					break;
				case 5:
					boolean b = (Boolean) o;
					if (b) {
						out.write(1);
					}							
					else
						out.write(0);
					break;
				case 6:
					bbuf = ByteBuffer.allocate(8);
					bbuf.order(ByteOrder.LITTLE_ENDIAN);
					bbuf.putDouble((Double) o);
					bbuf.rewind();
					out.write(bbuf.array());
					break;
				case 7:
					bbuf = ByteBuffer.allocate(4);
					bbuf.order(ByteOrder.LITTLE_ENDIAN);
					bbuf.putInt((Integer) o);
					bbuf.rewind();
					out.write(bbuf.array());
					break;
				case 8:
					// Only the low byte is written; `getTypeCode` picks 8 only when the unsigned
					// value is below 256.
					out.write((Short) o);
					break;
				case 9:
					bbuf = ByteBuffer.allocate(2);
					bbuf.order(ByteOrder.LITTLE_ENDIAN);
					bbuf.putShort((Short) o);
					bbuf.rewind();
					out.write(bbuf.array());
					break;
				default:
					// The exception is caught below before `date` is reassigned, so the previous
					// payload is what `super.getBytes` writes.
					throw new Exception("Unknown push data type " + type);
				}

			}		
			
			date = out.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.getBytes();
	}
	
	/**
	 * Marks type 3 values; being an inner class, its instances compare only by identity.
	 */
	class Undefined {
		public Undefined() {
		}
	}
	
	public boolean decodePush() throws Exception {
		return decodePush(this.date);
	}

	public boolean decodePush(byte date[]) throws Exception {

		ByteBuffer bbuf = ByteBuffer.allocate(date.length);
		bbuf.order(ByteOrder.LITTLE_ENDIAN);
		bbuf.put(date);
		bbuf.rewind();

		// Each value consumes its own bytes. A value cut off by the end of the payload throws from
		// the buffer read.
		while (bbuf.position() < bbuf.capacity()) {
			int pushType = unsignedByte(bbuf.get());
			switch (pushType) {
			case 0:
				objects.add(readString(bbuf));
				break;
			case 1:
				objects.add(Float.intBitsToFloat((int) readUI32(bbuf)));
				break;
			case 2:
				objects.add(null);
				break;
			case 3:
				objects.add(new Undefined());
				break;
			case 4:
				objects.add((byte) unsignedByte(bbuf.get()));
				break;
			case 5:
				// Any nonzero byte becomes true.
				objects.add(unsignedByte(bbuf.get()) != 0);
				break;
			case 6:
				// Read as 8 little-endian bytes, matching how `getBytes` writes type 6.
				objects.add(bbuf.getDouble()); 
				break;
			case 7:
				objects.add((int) readUI32(bbuf));
				break;
			case 8:
				// Stored as a `Short` holding 0..255, so `getTypeCode` maps it back to 8 on write.
				objects.add((short) unsignedByte(bbuf.get()));
				break;
			case 9:
				// A type-9 value below 256 comes back as type 8 on write. For example, 300 stays
				// 9, while 200 becomes 8 with one value byte.
				objects.add((short) readUI16(bbuf));
				break;
			 default:
				LOGGER.error("Unknown push data type " + pushType);
				// Values decoded before the unknown type stay in `objects`.
				return false;
			}
		}

		return true;
	}

	  public static int getTypeCode(Object value) {
	        if (value == null) {
	        return 2;
	      }
	      else if (value instanceof Undefined) {
	        return 3;
	      }
	      else if (value instanceof String) {
	        return 0;
	      }
	      else if (value instanceof Float) {
	        return 1;
	      }
	      else if (value instanceof Byte) {
	        return 4;
	      }
	      else if (value instanceof Boolean) {
	        return 5;
	      }
	      else if (value instanceof Double) {
	        return 6;
	      }
	      else if (value instanceof Integer) {
	        return 7;
	      }
	      else if (value instanceof Short) {
	        // Masking makes negative shorts count as large. For example, -1 becomes 65535 and
	        // gives 9, and 255 gives 8.
	        return ((Short) value & 0xffff) < 256 ? 8 : 9;
	      }
		  // Fires only with assertions enabled. Otherwise code 0 is returned, and `getBytes` then
		  // fails casting to `String`, which keeps the old payload.
		  assert(false);
	      return 0;
	   }
}
