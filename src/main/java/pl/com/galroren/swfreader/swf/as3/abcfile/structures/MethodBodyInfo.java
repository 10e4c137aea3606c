package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.function.IntBinaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IOpCodes;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.instructions.container.ContainerInstructionV2;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A method_body_info: its method (index), stack and scope sizes, the code as bytes, exceptions and the
 * activation traits. remap renumbers the table indexes in the code too.
 */
public class MethodBodyInfo {

	public static final Logger LOGGER = LoggerFactory.getLogger(MethodBodyInfo.class);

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

	/**
	 * a new body, added to abc.ENmethod_body_info with copies of the exceptions; when method has a body already
	 * the new body gets a copy of that method_info, as a method has one body at most. The counts follow the lists,
	 * which may be null.
	 */
	public MethodBodyInfo(AbcFile abc, int method, int max_stack, int local_count, int init_scope_depth, int max_scope_depth,
			int code_length, byte[] code, int exception_count, ArrayList<ExceptionInfo> exception_info, int trait_count,
			ArrayList<TraitInfo> tinfo) {
		this.abc = abc;
		this.method = method;
		for (MethodBodyInfo b : abc.ENmethod_body_info) {
			if (b.method == method) {
				ByteArrayOutputStream m = new ByteArrayOutputStream();
				abc.ENmethod_info.get(method).write(m);
				this.method = abc.ENmethod_info.size();
				abc.ENmethod_info.add(new MethodInfo(abc, this.method, ByteBufferFlash.wrap(m.toByteArray())));
				break;
			}
		}
		this.max_stack = max_stack;
		this.local_count = local_count;
		this.init_scope_depth = init_scope_depth;
		this.max_scope_depth = max_scope_depth;
		this.code = code;
		if (exception_info != null)
			for (ExceptionInfo e : exception_info)
				this.exception_info.add(new ExceptionInfo(abc, e.getFrom(), e.getTo(), e.getTarget(), e.getExc_type(), e.getVar_name()));
		this.tinfo = tinfo != null ? new ArrayList<TraitInfo>(tinfo) : new ArrayList<TraitInfo>();
		id = abc.ENmethod_body_info.size();
		abc.ENmethod_body_info.add(this);
		abc.methodsNames.put(id, "");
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

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * renumbers the method index and the table indexes in the code (see ContainerInstructionV2.remap); code that
	 * does not decode keeps its bytes
	 */
	public void remap(IntBinaryOperator r) {
		method = r.applyAsInt(CpoolInfo.METHOD, method);
		try {
			ContainerInstructionV2 c = ContainerInstructionV2.czytajKod(this, abc);
			if (c.remap(r))
				code = c.getBytes();
		} catch (Exception e) {
			LOGGER.error("Code of method body " + id + " not renumbered", e);
		}
	}

	/**
	 * the instructions of the current code, a line each: offset, name, operand values, the string or multiname
	 * an operand names, a jump's target offset; the code is the body's own, so swfBuffer is not read
	 */
	public String getCode_string(ByteBufferFlash swfBuffer) {
		StringBuilder sb = new StringBuilder();
		CpoolInfo cpool = abc.getConstant_pool();
		try {
			for (IInstruction ins : ContainerInstructionV2.czytajKod(this, abc).getInstructions()) {
				Opcode op = ins.getOpcode();
				sb.append(String.format("%6d  %-16s", ins.getPosition(), IOpCodes.opNames[op.getOpcode()].trim()));
				int[] v = op.getOperands().read(ByteBufferFlash.wrap(ins.getDate()));
				for (int x : v)
					sb.append(' ').append(x);
				int table = ContainerInstructionV2.operandTable(op), k = op == Opcode.OP_debug ? 1 : 0;
				if (table == CpoolInfo.STRING)
					sb.append("  \"" + cpool.getString(v[k]) + '"');
				else if (table == CpoolInfo.MULTINAME)
					sb.append("  " + cpool.getMultinameInfo(v[k]).getNameString(true));
				else if (ins instanceof InstructionJump)
					sb.append("  -> " + (ins.getPosition() + 4 + v[0]));
				sb.append('\n');
			}
		} catch (Exception e) {
			sb.append(e);
		}
		return sb.toString();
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

	/**
	 * also renumbers the exception indexes of newcatch in the code
	 */
	public void removeException(int idx) {
		exception_info.remove(idx);
		remap((t, i) -> t != CpoolInfo.EXCEPTION || i < idx ? i : i == idx ? 0 : i - 1);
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
