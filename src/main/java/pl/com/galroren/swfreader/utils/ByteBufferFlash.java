/*
 * Wraps a ByteBuffer, set to little-endian when created, and adds the SWF and AVM2 reads on top of
 * getters and putters that pass straight through. Bit reads pull whole bytes into a static cache
 * and give out their bits from the highest down. Byte reads don't touch that cache, so leftover
 * bits stay until syncBits(). remove() swaps in a new, smaller buffer, so an array taken earlier
 * from array() no longer backs it.
 */
package pl.com.galroren.swfreader.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A byte buffer with the reads of SWF (bits, strings, unsigned values) and AVM2 (u30, s24); little-endian
 * unless told otherwise. The bit reader's state is shared: syncBits() starts it at the next byte.
 */
public class ByteBufferFlash extends SwfTools {

	private static int bitsLeft;
	private static int bitsByte;

	private ByteBuffer buf;

	private ByteBufferFlash(ByteBuffer buf) {
		this.buf = buf.order(ByteOrder.LITTLE_ENDIAN);
	}

	public static ByteBufferFlash allocate(int capacity) {
		return new ByteBufferFlash(ByteBuffer.allocate(capacity));
	}

	public static ByteBufferFlash wrap(byte[] array) {
		return new ByteBufferFlash(ByteBuffer.wrap(array));
	}

	public static void syncBits() {
		bitsLeft = 0;
	}

	public ByteBufferFlash order(ByteOrder order) {
		buf.order(order);
		return this;
	}

	public int position() {
		return buf.position();
	}

	public ByteBufferFlash position(int position) {
		buf.position(position);
		return this;
	}

	public int capacity() {
		return buf.capacity();
	}

	public ByteBufferFlash rewind() {
		buf.rewind();
		return this;
	}

	public byte[] array() {
		return buf.array();
	}

	public byte get() {
		return buf.get();
	}

	public ByteBufferFlash get(byte[] dst) {
		buf.get(dst);
		return this;
	}

	public ByteBufferFlash get(byte[] dst, int offset, int length) {
		buf.get(dst, offset, length);
		return this;
	}

	public short getShort() {
		return buf.getShort();
	}

	public int getInt() {
		return buf.getInt();
	}

	public float getFloat() {
		return buf.getFloat();
	}

	public double getDouble() {
		return buf.getDouble();
	}

	public ByteBufferFlash put(byte b) {
		buf.put(b);
		return this;
	}

	public ByteBufferFlash put(byte[] src) {
		buf.put(src);
		return this;
	}

	public ByteBufferFlash put(byte[] src, int offset, int length) {
		buf.put(src, offset, length);
		return this;
	}

	/**
	 * copies src from its position to its end and advances both
	 */
	public ByteBufferFlash put(ByteBufferFlash src) {
		buf.put(src.buf);
		return this;
	}

	public ByteBufferFlash put(int index, byte b) {
		buf.put(index, b);
		return this;
	}

	public ByteBufferFlash putShort(short value) {
		buf.putShort(value);
		return this;
	}

	public ByteBufferFlash putShort(int value) {
		// Only the low 16 bits are written: 0x12345 is stored as 0x2345.
		return putShort((short) value);
	}

	public ByteBufferFlash putInt(int value) {
		buf.putInt(value);
		return this;
	}

	public ByteBufferFlash putDouble(double value) {
		buf.putDouble(value);
		return this;
	}

	public int unsignedByte() {
		return buf.get() & 0xFF;
	}

	public int unsignedShort() {
		return buf.getShort() & 0xFFFF;
	}

	public int unsignedShort2() {
		return buf.getShort() & 0xFFFF;
	}

	public int unsignedInt() {
		return buf.getInt();
	}

	/**
	 * null-terminated string, UTF-8 when utf, else ISO-8859-1
	 */
	public String readString(boolean utf) {
		int start = buf.position();
		while (buf.get() != 0) {
		}
		int end = buf.position() - 1;
		// The length leaves out the 0 byte, which the loop has already consumed. arrayOffset keeps
		// the index right when the buffer wraps part of an array. If no 0 comes before the limit,
		// get() throws BufferUnderflowException.
		return new String(buf.array(), buf.arrayOffset() + start, end - start,
				utf ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
	}

	public boolean readBit() {
		return readUBits(1) == 1;
	}

	public int readUBits(int bits) {
		int result = 0;
		for (int i = 0; i < bits; i++) {
			if (bitsLeft == 0) {
				bitsByte = buf.get() & 0xFF;
				bitsLeft = 8;
			}
			bitsLeft--;
			// Bits are shifted in from the highest down: from byte 0xB0 (1011 0000), readUBits(3)
			// gives 0b101 = 5 and leaves 5 bits for the next call.
			result = (result << 1) | ((bitsByte >> bitsLeft) & 1);
		}
		return result;
	}

	public int readSBits(int bits) {
		int result = readUBits(bits);
		// Sign-extends when the top bit read is set: 3 bits 0b101 become 5 | (-1 << 3) = -3. For 0
		// or 32 bits the value is returned as read.
		if (bits > 0 && bits < 32 && (result & (1 << (bits - 1))) != 0)
			result |= -1 << bits;
		return result;
	}

	/**
	 * AVM2 s24: 3 bytes little-endian, signed
	 */
	public int readS24() {
		int b0 = buf.get() & 0xFF;
		int b1 = buf.get() & 0xFF;
		// Only the high byte keeps its sign, so bytes FF FF FF give 0xFFFF | (-1 << 16) = -1.
		int b2 = buf.get();
		return b0 | (b1 << 8) | (b2 << 16);
	}

	/**
	 * AVM2 u30/u32 variable-length
	 */
	public int unsigned32int() {
		int result = 0;
		// Reads at most 5 bytes of 7 data bits each, lowest group first, and stops at the first
		// byte without 0x80: bytes 0x81 0x01 give 1 | (1 << 7) = 129.
		for (int shift = 0; shift < 35; shift += 7) {
			int b = buf.get() & 0xFF;
			result |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				break;
		}
		return result;
	}

	/**
	 * cuts len bytes at pos; the capacity shrinks by len
	 */
	public void remove(int pos, int len) {
		byte[] src = buf.array();
		byte[] dst = new byte[buf.capacity() - len];
		// Example: capacity 10, pos 2 and len 3 give a 7-byte array holding bytes 0-1 and then
		// 5-9.
		System.arraycopy(src, 0, dst, 0, pos);
		System.arraycopy(src, pos + len, dst, pos, dst.length - pos);
		// The position is not moved back by len, only clamped to the new capacity, and the byte
		// order carries over.
		int position = Math.min(buf.position(), dst.length);
		ByteOrder order = buf.order();
		buf = ByteBuffer.wrap(dst).order(order);
		buf.position(position);
	}
}
