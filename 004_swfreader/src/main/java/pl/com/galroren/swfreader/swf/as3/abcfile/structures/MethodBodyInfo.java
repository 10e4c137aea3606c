package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A method_body_info: its method (index), stack and scope sizes, the code as bytes, exceptions and the
 * activation traits. The code's pool indexes are not renumbered when pool entries are removed.
 */
public class MethodBodyInfo {

	public AbcFile abc;
	// where the code started in the ABC bytes when they were read, -1 for new code
	public int codePosition = -1;

	private int id;
	private int method;
	private int max_stack;
	private int local_count;
	private int init_scope_depth;
	private int max_scope_depth;
	private byte[] code;
	private ArrayList<ExceptionInfo> exception_info = new ArrayList<ExceptionInfo>();
	private ArrayList<TraitInfo> tinfo;

	public MethodBodyInfo(AbcFile abc, int id, ByteBufferFlash in) {
		this.abc = abc;
		this.id = id;
		method = in.unsigned32int();
		max_stack = in.unsigned32int();
		local_count = in.unsigned32int();
		init_scope_depth = in.unsigned32int();
		max_scope_depth = in.unsigned32int();
		code = new byte[in.unsigned32int()];
		codePosition = in.position();
		in.get(code);
		for (int n = in.unsigned32int(); n > 0; n--)
			exception_info.add(new ExceptionInfo(abc, in));
		tinfo = abc.readTraits(in);
	}

	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, method);
		AbcFile.u30(out, max_stack);
		AbcFile.u30(out, local_count);
		AbcFile.u30(out, init_scope_depth);
		AbcFile.u30(out, max_scope_depth);
		AbcFile.u30(out, code.length);
		out.writeBytes(code);
		AbcFile.u30(out, exception_info.size());
		for (ExceptionInfo e : exception_info)
			e.write(out);
		AbcFile.writeTraits(out, tinfo);
	}

	/**
	 * index in ENmethod_body_info
	 */
	public int getId() {
		return id;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public int getMax_stack() {
		return max_stack;
	}

	public void setMax_stack(int max_stack) {
		this.max_stack = max_stack;
	}

	public int getLocal_count() {
		return local_count;
	}

	public void setLocal_count(int local_count) {
		this.local_count = local_count;
	}

	public int getInit_scope_depth() {
		return init_scope_depth;
	}

	public void setInit_scope_depth(int init_scope_depth) {
		this.init_scope_depth = init_scope_depth;
	}

	public int getMax_scope_depth() {
		return max_scope_depth;
	}

	public void setMax_scope_depth(int max_scope_depth) {
		this.max_scope_depth = max_scope_depth;
	}

	public byte[] getCode() {
		return code;
	}

	public void setCode(byte[] code) {
		this.code = code;
	}

	public int getCode_length() {
		return code.length;
	}

	public int getException_count() {
		return exception_info.size();
	}

	public ArrayList<ExceptionInfo> getException_info() {
		return exception_info;
	}

	public void addException(ExceptionInfo e) {
		exception_info.add(e);
	}

	public void removeException(int idx) {
		exception_info.remove(idx);
	}

	public void changeException(int idx, ExceptionInfo e) {
		exception_info.set(idx, e);
	}

	public int getTrait_count() {
		return tinfo.size();
	}

	public ArrayList<TraitInfo> getTinfo() {
		return tinfo;
	}

	public void addTrait(TraitInfo trait) {
		tinfo.add(trait);
	}

	public void removeTrait(int idx) {
		tinfo.remove(idx);
	}

	public void changeTrait(int idx, TraitInfo trait) {
		tinfo.set(idx, trait);
	}

	@Override
	public String toString() {
		return "id. " + id + " method " + method;
	}
}
