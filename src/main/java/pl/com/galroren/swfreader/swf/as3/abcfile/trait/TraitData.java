package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

/**
 * The data of a trait, after its name and kind
 */
public abstract class TraitData {

	public abstract void write(ByteArrayOutputStream out);

	/**
	 * renumbers the pool indexes it holds (only slots hold some)
	 */
	public void remap(IntBinaryOperator r) {
	}
}
