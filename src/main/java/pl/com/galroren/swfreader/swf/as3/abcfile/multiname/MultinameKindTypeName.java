/*
 * Holds a TypeName entry as a multiname index plus a list of parameter multiname indexes, writing
 * them as name, count, then each parameter.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * TypeName (0x1D): a generic type (multiname index) and its parameters (multiname indexes), as Vector.&lt;T&gt;
 */
public class MultinameKindTypeName extends MultinameKind {

	private int name;
	private List<Integer> params;

	/**
	 * The list is kept by reference and remap rewrites it in place, so it must be mutable.
	 */
	public MultinameKindTypeName(int name, List<Integer> params) {
		this.name = name;
		this.params = params;
	}

	public int getNameIndex() {
		return name;
	}

	public List<Integer> getParams() {
		return params;
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, name);
		// The count comes from the list size, so adding a parameter needs no separate counter.
		AbcFile.u30(out, params.size());
		for (int p : params)
			AbcFile.u30(out, p);
	}

	@Override
	public void remap(IntBinaryOperator r) {
		name = r.applyAsInt(CpoolInfo.MULTINAME, name);
		// Both parts index the multiname table itself, so removing a multiname renumbers them too.
		params.replaceAll(p -> r.applyAsInt(CpoolInfo.MULTINAME, p));
	}
}
