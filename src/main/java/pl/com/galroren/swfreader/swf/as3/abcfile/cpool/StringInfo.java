package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

import java.nio.charset.StandardCharsets;

/**
 * A string_info of the constant pool; it is saved with the bytes it was read from until it is changed.
 */
public class StringInfo {

	private int id;
	private String utf8_string;
	private byte[] bytes;

	public StringInfo(String utf8_string) {
		this.utf8_string = utf8_string;
	}

	public StringInfo(byte[] bytes) {
		this.bytes = bytes;
		this.utf8_string = new String(bytes, StandardCharsets.UTF_8);
	}

	public String getUtf8_string() {
		return utf8_string;
	}

	public void setString(String s) {
		utf8_string = s;
		bytes = null;
	}

	/**
	 * the UTF-8 bytes as ABC stores them
	 */
	public byte[] getBytes() {
		return bytes != null ? bytes : utf8_string.getBytes(StandardCharsets.UTF_8);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return utf8_string;
	}
}
