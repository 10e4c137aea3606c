package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

/**
 * An option_detail: a default value as a pool index (val) of kind
 */
public class OptionDetail {

	int val;
	private int kind;

	public OptionDetail(int val, int kind) {
		this.val = val;
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public int getVal() {
		return val;
	}

	@Override
	public String toString() {
		return "0x" + Integer.toHexString(kind) + ":" + val;
	}
}
