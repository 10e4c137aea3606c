package pl.com.galroren.swfreader.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for the number and string encodings of SWF and AVM2 (ABC) data.
 */
public class SwfTools {

	/**
	 * reads a null-terminated string and consumes its terminating 0
	 */
	public static String readString(ByteBuffer bbuf) {
		int start = bbuf.position();
		while (bbuf.get() != 0) {
		}
		byte[] bytes = new byte[bbuf.position() - start - 1];
		bbuf.position(start);
		bbuf.get(bytes);
		bbuf.get();
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	public static int readUI16(ByteBuffer bbuf) {
		return unsignedShort(bbuf.getShort());
	}

	public static long readUI32(ByteBuffer bbuf) {
		return bbuf.getInt() & 0xFFFFFFFFL;
	}

	public static int unsignedByte(byte b) {
		return b & 0xFF;
	}

	public static int unsignedShort(short s) {
		return s & 0xFFFF;
	}

	public static int unsignedShort2(short s) {
		return s & 0xFFFF;
	}

	public static int unsignedInt(int i) {
		return i;
	}

	/**
	 * AVM2 u30/u32: 7 bits a byte, lowest first, the high bit set while more bytes follow
	 */
	public static byte[] getUI32B(int value) {
		ByteBuffer out = ByteBuffer.allocate(5);
		long v = value & 0xFFFFFFFFL;
		do {
			int b = (int) (v & 0x7F);
			v >>>= 7;
			out.put((byte) (v != 0 ? b | 0x80 : b));
		} while (v != 0);
		return copy(out);
	}

	/**
	 * AVM2 s32: as u32, the last byte's highest data bit is the sign
	 */
	public static byte[] getSI32B(int value) {
		ByteBuffer out = ByteBuffer.allocate(5);
		int v = value;
		for (int i = 0; i < 5; i++) {
			int b = v & 0x7F;
			v >>= 7;
			boolean last = i == 4 || (v == 0 && (b & 0x40) == 0) || (v == -1 && (b & 0x40) != 0);
			out.put((byte) (last ? b : b | 0x80));
			if (last)
				break;
		}
		return copy(out);
	}

	/**
	 * signed 24-bit little-endian
	 */
	public static byte[] getS24(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16) };
	}

	/**
	 * d64: IEEE 754 double as stored in ABC (little-endian)
	 */
	public static byte[] toBytaJava(double value) {
		return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
	}

	/**
	 * UI16 value as stored in SWF (little-endian)
	 */
	public static byte[] toBytesLittleEndian(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8) };
	}

	private static byte[] copy(ByteBuffer out) {
		byte[] result = new byte[out.position()];
		System.arraycopy(out.array(), 0, result, 0, result.length);
		return result;
	}
}
