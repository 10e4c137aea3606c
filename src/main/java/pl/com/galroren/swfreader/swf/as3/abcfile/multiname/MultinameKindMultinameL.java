/*
 * Holds a MultinameL entry's namespace set index, resolves it through the owning pool, writes it
 * as one u30, and renumbers it when set entries shift.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * MultinameL(A): a namespace set, the name comes at run time
 */
public class MultinameKindMultinameL extends MultinameKind {

	private CpoolInfo cpool;
	private int ns_set;

	public MultinameKindMultinameL(CpoolInfo cpool, int ns_set) {
		this.cpool = cpool;
		this.ns_set = ns_set;
	}

	public int getNs_set() {
		return ns_set;
	}

	/**
	 * Set ids equal list positions, so the index is used directly.
	 */
	public NsSetInfo getNs_setInfo() {
		return cpool.getNsset().get(ns_set);
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, ns_set);
	}

	@Override
	public void remap(IntBinaryOperator r) {
		// Only the NS_SET table applies; removing a string or namespace leaves this index as is.
		ns_set = r.applyAsInt(CpoolInfo.NS_SET, ns_set);
	}
}
