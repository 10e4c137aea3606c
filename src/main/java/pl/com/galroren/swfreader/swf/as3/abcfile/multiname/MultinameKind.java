package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

/**
 * The data of a multiname_info kind
 */
public abstract class MultinameKind {

	/**
	 * writes the fields that follow the kind byte
	 */
	public abstract void write(ByteArrayOutputStream out);

	/**
	 * renumbers the pool indexes it holds: r maps (CpoolInfo table, index) to the new index
	 */
	public abstract void remap(IntBinaryOperator r);
}
