package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * An exception_info: the code range from-to (byte offsets), the handler (target), the caught type and the
 * variable name (multiname indexes, 0 for none). Every one joins abc.ENexception_info when made; it is saved
 * in the method bodies that hold it.
 */
public class ExceptionInfo {

	// the decompiler's note: where the catch block ends
	public int catchEnd;

	private int from;
	private int to;
	private int target;
	private int exc_type;
	private int var_name;

	public ExceptionInfo(AbcFile abc, int from, int to, int target, int exc_type, int var_name) {
		this.from = from;
		this.to = to;
		this.target = target;
		this.exc_type = exc_type;
		this.var_name = var_name;
		abc.ENexception_info.add(this);
	}

	ExceptionInfo(AbcFile abc, ByteBufferFlash in) {
		this(abc, in.unsigned32int(), in.unsigned32int(), in.unsigned32int(), in.unsigned32int(), in.unsigned32int());
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getTo() {
		return to;
	}

	public void setTo(int to) {
		this.to = to;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getExc_type() {
		return exc_type;
	}

	/**
	 * -1 is saved as 0 (none)
	 */
	public void setExc_type(int exc_type) {
		this.exc_type = exc_type;
	}

	public int getVar_name() {
		return var_name;
	}

	/**
	 * -1 is saved as 0 (none)
	 */
	public void setVar_name(int var_name) {
		this.var_name = var_name;
	}

	void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, from);
		AbcFile.u30(out, to);
		AbcFile.u30(out, target);
		AbcFile.u30(out, Math.max(exc_type, 0));
		AbcFile.u30(out, Math.max(var_name, 0));
	}

	public void remap(IntBinaryOperator r) {
		exc_type = r.applyAsInt(CpoolInfo.MULTINAME, exc_type);
		var_name = r.applyAsInt(CpoolInfo.MULTINAME, var_name);
	}

	@Override
	public String toString() {
		return from + "-" + to + " -> " + target;
	}
}
