/*
 * Holds a QName entry's namespace index and name string index and resolves both through the owning
 * pool; CpoolInfo.findMultiName compares these resolved strings to find built-in types.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * QName(A): namespace and name
 */
public class MultinameKindQName extends MultinameKind {

	private CpoolInfo cpool;
	private int ns;
	private int name;

	public MultinameKindQName(CpoolInfo cpool, int ns, int name) {
		this.cpool = cpool;
		this.ns = ns;
		this.name = name;
	}

	public int getNs() {
		return ns;
	}

	public void setNs(int ns) {
		this.ns = ns;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public NamespaceInfo getNameSpac() {
		return cpool.getNamespaces().get(ns);
	}

	/**
	 * Chains two lookups: first the namespace entry, then that entry's own name string.
	 */
	public String getNs_string() {
		return getNameSpac().getName_string();
	}

	public String getName_string() {
		return cpool.getString(name);
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		// The namespace is written before the name, the reverse of the Multiname kind.
		AbcFile.u30(out, ns);
		AbcFile.u30(out, name);
	}

	@Override
	public void remap(IntBinaryOperator r) {
		// ns maps through NAMESPACE and name through STRING; removing namespace 3 turns ns 3 into
		// 0 and ns 5 into 4.
		ns = r.applyAsInt(CpoolInfo.NAMESPACE, ns);
		name = r.applyAsInt(CpoolInfo.STRING, name);
	}
}
