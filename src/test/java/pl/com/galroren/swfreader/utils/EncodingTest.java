/*
 * Checks the byte encodings that reading and writing share: variable-length u30 and s32 at seven
 * bits per byte, fixed-width little-endian values, round trips through ByteBufferFlash, bit
 * fields, zero-ended strings, and cutting bytes out of a buffer.
 */
package pl.com.galroren.swfreader.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodingTest {

	/**
	 * Keeps the low eight bits of each int, so 0xFF becomes the byte -1 and the bytes can be
	 * written as unsigned literals.
	 */
	private static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = (byte) v[i];
		return r;
	}

	@Test
	public void u30GrowsByteByByteAtEachSevenBits() {
		assertArrayEquals(b(0x7F), SwfTools.getUI32B(127));
		// One byte holds seven bits. 128 is written as 0x80, low bits 0 with the continuation bit
		// set, and carries 1 into the next byte.
		assertArrayEquals(b(0x80, 0x01), SwfTools.getUI32B(128));
		assertArrayEquals(b(0xFF, 0x7F), SwfTools.getUI32B(16383));
		assertArrayEquals(b(0x80, 0x80, 0x01), SwfTools.getUI32B(16384));
		// 1 << 28 needs five bytes, since four bytes hold only 28 bits.
		assertArrayEquals(b(0x80, 0x80, 0x80, 0x80, 0x01), SwfTools.getUI32B(1 << 28));
		// u32 past 2^31 is unsigned
		assertArrayEquals(b(0xFF, 0xFF, 0xFF, 0xFF, 0x0F), SwfTools.getUI32B(-1));
	}

	@Test
	public void s32SignExtendsFromTheLastByte() {
		// A one-byte s32 holds -64 to 63, so 64 needs a second byte: 0xC0 carries the low bits
		// 0x40 with the continuation bit, then 0x00 keeps the sign positive.
		assertArrayEquals(b(0x3F), SwfTools.getSI32B(63));
		assertArrayEquals(b(0xC0, 0x00), SwfTools.getSI32B(64));
		assertArrayEquals(b(0x7F), SwfTools.getSI32B(-1));
		assertArrayEquals(b(0x40), SwfTools.getSI32B(-64));
		// For -65, 0xBF carries the low bits 0x3F, and 0x7F sign-extends from its bit 6.
		assertArrayEquals(b(0xBF, 0x7F), SwfTools.getSI32B(-65));
		assertEquals(5, SwfTools.getSI32B(Integer.MIN_VALUE).length);
		assertEquals(5, SwfTools.getSI32B(Integer.MAX_VALUE).length);
	}

	@Test
	public void fixedWidthEncodingsAreLittleEndian() {
		assertArrayEquals(b(0xFF, 0xFF, 0xFF), SwfTools.getS24(-1));
		// 8388607 is 2^23 - 1, the largest s24.
		assertArrayEquals(b(0xFF, 0xFF, 0x7F), SwfTools.getS24(8388607));
		assertArrayEquals(b(0x34, 0x12), SwfTools.toBytesLittleEndian(SwfTools.unsignedShort((short) 0x1234)));
		// 1.0 is the IEEE 754 double 0x3FF0000000000000, written low byte first.
		assertArrayEquals(b(0, 0, 0, 0, 0, 0, 0xF0, 0x3F), SwfTools.toBytaJava(1.0));
	}

	@Test
	public void bufferReadsWhatTheEncodersWrite() {
		for (int v : new int[] { 0, 127, 128, 16384, 1 << 28, Integer.MAX_VALUE, -1 })
			assertEquals(v, ByteBufferFlash.wrap(SwfTools.getUI32B(v)).unsigned32int());
		for (int v : new int[] { -8388608, -1, 0, 8388607 })
			assertEquals(v, ByteBufferFlash.wrap(SwfTools.getS24(v)).readS24());
		ByteBufferFlash buf = ByteBufferFlash.wrap(b(0xFE, 0xFF, 0x80));
		// FE FF read little-endian is 0xFFFE, and 0x80 comes back as 128, not -128.
		assertEquals(0xFFFE, buf.unsignedShort());
		assertEquals(0x80, buf.unsignedByte());
	}

	@Test
	public void bitReaderTakesWholeBytesAndSignExtends() {
		// 5 bits nbits=3, then sbits 111 (-1), 011 (3), then the rest of the byte is dropped
		ByteBufferFlash buf = ByteBufferFlash.wrap(b(0b00011111, 0b10110000, 0x42));
		ByteBufferFlash.syncBits();
		// Bits are taken from the high end of each byte: 00011 gives 3, then 111 sign-extends to
		// -1.
		assertEquals(3, buf.readUBits(5));
		assertEquals(-1, buf.readSBits(3));
		assertTrue(buf.readBit());
		assertFalse(buf.readBit());
		assertEquals(3, buf.readUBits(2));
		// The four unread low bits of the second byte are skipped, so the next byte read is 0x42.
		assertEquals(0x42, buf.unsignedByte());
	}

	@Test
	public void stringsEndAtZeroInLatin1OrUtf8() {
		byte[] date = b(0xC5, 0x82, 0, 'a', 0);
		ByteBufferFlash buf = ByteBufferFlash.wrap(date);
		// C5 82 is the UTF-8 form of U+0142; reading stops at the zero and moves past it.
		assertEquals("\u0142", buf.readString(true));
		assertEquals("a", buf.readString(false));
		// Read as Latin-1, the same two bytes become two separate characters.
		assertEquals("\u00C5\u0082", ByteBufferFlash.wrap(date).readString(false));
	}

	@Test
	public void removeCutsBytesAndShrinks() {
		ByteBufferFlash buf = ByteBufferFlash.wrap(b(1, 2, 3, 4, 5));
		// The arguments are start 1 and length 2, which takes out the bytes 2 and 3 and shrinks
		// the capacity to 3.
		buf.remove(1, 2);
		assertEquals(3, buf.capacity());
		assertArrayEquals(b(1, 4, 5), buf.array());
	}
}
