package pl.com.galroren.swfreader.swf;

import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * SWF header: signature, version, file length, frame rect, rate and count
 */
public class Header {

	private String signature;
	private int version;
	private int fileLength;
	private int xMin, xMax, yMin, yMax;
	private double frameRate;
	private int frameCount;
	private boolean as3;
	// header bytes after the file length (rect, rate, count) as read
	private byte[] rest;

	/**
	 * reads the header from the start of the (decompressed) stream, leaving bbuf at the first tag
	 */
	public Header(String signature, ByteBufferFlash bbuf) {
		this.signature = signature;
		bbuf.position(3);
		version = bbuf.unsignedByte();
		fileLength = bbuf.getInt();
		ByteBufferFlash.syncBits();
		int nbits = bbuf.readUBits(5);
		xMin = bbuf.readSBits(nbits);
		xMax = bbuf.readSBits(nbits);
		yMin = bbuf.readSBits(nbits);
		yMax = bbuf.readSBits(nbits);
		ByteBufferFlash.syncBits();
		frameRate = bbuf.unsignedShort() / 256.0;
		frameCount = bbuf.unsignedShort();
		rest = new byte[bbuf.position() - 8];
		System.arraycopy(bbuf.array(), 8, rest, 0, rest.length);
		int first = bbuf.position();
		if (first + 6 <= bbuf.capacity()) {
			int tagHeader = bbuf.unsignedShort();
			int length = tagHeader & 0x3f;
			if (length == 0x3f)
				bbuf.getInt();
			as3 = tagHeader >> 6 == 69 && length > 0 && (bbuf.unsignedByte() & 0x08) != 0;
		}
		bbuf.position(first);
	}

	public boolean isAS3() {
		return as3;
	}

	public int getVersion() {
		return version;
	}

	public byte[] getRest() {
		return rest;
	}

	@Override
	public String toString() {
		return signature + " version " + version + ", length " + fileLength + ", frame " + (xMax - xMin) / 20 + "x"
				+ (yMax - yMin) / 20 + ", rate " + frameRate + ", frames " + frameCount + (as3 ? ", AS3" : "");
	}
}
