package pl.com.galroren.swfreader.swf.as2.actions.decoder;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * The valid AS2 action codes (SWF 3 to 10)
 */
public interface ActionConstants {

	Collection<Integer> allActions = codes(0x04, 0x15, 0x17, 0x18, 0x1C, 0x1D, 0x20, 0x2C, 0x30, 0x37, 0x3A, 0x55,
			0x60, 0x69, 0x81, 0x81, 0x83, 0x83, 0x87, 0x88, 0x8A, 0x8F, 0x94, 0x94, 0x96, 0x96, 0x99, 0x9B, 0x9D, 0x9F);

	/**
	 * the codes of the given ranges, each from and to inclusive
	 */
	private static Set<Integer> codes(int... ranges) {
		Set<Integer> codes = new TreeSet<Integer>();
		for (int i = 0; i < ranges.length; i += 2)
			for (int c = ranges[i]; c <= ranges[i + 1]; c++)
				codes.add(c);
		return codes;
	}
}
