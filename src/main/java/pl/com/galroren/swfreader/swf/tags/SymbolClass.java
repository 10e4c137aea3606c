/*
 * Reads a count, then each character id and class name into symbols, adds each name's last segment
 * and dotted package prefixes to the swf's sets, then rewinds the data and registers the tag.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.util.LinkedHashMap;
import java.util.Map;

import pl.com.galroren.swfreader.swf.AbstractSWF;

/**
 * SymbolClass (76): binds character ids to AS3 class names; its body is written back as it was read
 */
public class SymbolClass extends Tag {

	public Map<Integer, String> symbols = new LinkedHashMap<Integer, String>();

	public SymbolClass(int pos, int opcode, byte[] date, AbstractSWF swf) {
		super(pos, opcode, date, swf);
		int n = this.date.unsignedShort();
		for (int i = 0; i < n; i++) {
			int tagId = this.date.unsignedShort();
			String className = this.date.readString(true);
			symbols.put(tagId, className);
			int dot = className.lastIndexOf('.');
			swf.symbolNames.add(className.substring(dot + 1));
			// For "a.b.C" this adds "a." and "a.b."; a name with no dot skips the loop.
			for (int p = className.indexOf('.'); p >= 0 && p <= dot; p = className.indexOf('.', p + 1))
				swf.symbolPaths.add(className.substring(0, p + 1));
		}
		this.date.rewind();
		swf.addSymbolClass(this);
	}
}
