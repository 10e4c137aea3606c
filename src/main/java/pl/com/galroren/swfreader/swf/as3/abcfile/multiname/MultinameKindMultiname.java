/*
 * Holds a Multiname entry's name string index and namespace set index, resolves them through the
 * owning pool, writes them as two u30 values, and renumbers them when pool entries shift.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * Multiname(A): a name and a namespace set
 */
public class MultinameKindMultiname extends MultinameKind {

	private CpoolInfo cpool;
	private int name;
	private int ns_set;

	public MultinameKindMultiname(CpoolInfo cpool, int name, int ns_set) {
		this.cpool = cpool;
		this.name = name;
		this.ns_set = ns_set;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	/**
	 * Looks the text up in the pool on each call, so it follows in-place changeString edits.
	 */
	public String getName_string() {
		return cpool.getString(name);
	}

	public int getNs_set() {
		return ns_set;
	}

	/**
	 * Set ids equal list positions in the pool, so ns_set indexes the set table directly.
	 */
	public NsSetInfo getNs_setInfo() {
		return cpool.getNsset().get(ns_set);
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		// The name is written before the set; the namespace-first QName kind uses the reverse
		// order.
		AbcFile.u30(out, name);
		AbcFile.u30(out, ns_set);
	}

	@Override
	public void remap(IntBinaryOperator r) {
		// Each index maps through its own table, so removing a string never touches ns_set.
		name = r.applyAsInt(CpoolInfo.STRING, name);
		ns_set = r.applyAsInt(CpoolInfo.NS_SET, ns_set);
	}
}
