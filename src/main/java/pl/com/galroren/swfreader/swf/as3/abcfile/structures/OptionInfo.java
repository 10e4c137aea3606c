/*
 * Reads, writes and renumbers the default values of a method's trailing optional parameters, each
 * a pool index plus a kind byte, and adds itself to abc.ENoption_info when read.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * An option_info: the default values of a method's last parameters; joins abc.ENoption_info
 */
public class OptionInfo {

	private List<OptionDetail> option_detail = new ArrayList<OptionDetail>();

	/**
	 * Each entry reads the u30 value before the kind byte, because Java evaluates arguments left
	 * to right; this matches the order write uses.
	 */
	public OptionInfo(AbcFile abc, ByteBufferFlash in) {
		for (int n = in.unsigned32int(); n > 0; n--)
			option_detail.add(new OptionDetail(in.unsigned32int(), in.unsignedByte()));
		abc.ENoption_info.add(this);
	}

	public List<OptionDetail> getOption_detail() {
		return option_detail;
	}

	void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, option_detail.size());
		for (OptionDetail o : option_detail) {
			AbcFile.u30(out, o.val);
			out.write(o.getKind());
		}
	}

	public void remap(IntBinaryOperator r) {
		for (OptionDetail o : option_detail) {
			// The kind picks which pool the value indexes; a negative table leaves the value
			// unchanged.
			int table = CpoolInfo.constantTable(o.getKind());
			if (table >= 0)
				o.val = r.applyAsInt(table, o.val);
		}
	}

	@Override
	public String toString() {
		return option_detail.toString();
	}
}
