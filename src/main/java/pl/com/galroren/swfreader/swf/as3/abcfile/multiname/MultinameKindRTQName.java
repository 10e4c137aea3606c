/*
 * Holds an RTQName entry's name string index, resolves it through the owning pool, writes it as
 * one u30, and renumbers it when string entries shift.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * RTQName(A): a name, the namespace comes at run time
 */
public class MultinameKindRTQName extends MultinameKind {

	private CpoolInfo cpool;
	private int name;

	public MultinameKindRTQName(CpoolInfo cpool, int name) {
		this.cpool = cpool;
		this.name = name;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public String getName_string() {
		return cpool.getString(name);
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, name);
	}

	@Override
	public void remap(IntBinaryOperator r) {
		// Removing string 2 maps name 2 to 0 and name 7 to 6; removals from other tables leave it
		// unchanged.
		name = r.applyAsInt(CpoolInfo.STRING, name);
	}
}
