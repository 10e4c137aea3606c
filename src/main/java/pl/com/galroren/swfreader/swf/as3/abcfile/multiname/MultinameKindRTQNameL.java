package pl.com.galroren.swfreader.swf.as3.abcfile.multiname;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

/**
 * RTQNameL(A): name and namespace come at run time, no data
 */
public class MultinameKindRTQNameL extends MultinameKind {

	@Override
	public void write(ByteArrayOutputStream out) {
	}

	@Override
	public void remap(IntBinaryOperator r) {
	}
}
