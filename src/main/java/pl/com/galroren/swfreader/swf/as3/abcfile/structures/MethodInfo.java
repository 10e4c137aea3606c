/*
 * Models one method signature of an ABC file, read from the buffer in binary field order or built
 * from values and appended to abc.ENmethod_info, and written back by write in that same order. Two
 * flag bits are kept in step with their parts: setOinfo drives HAS_OPTIONAL (0x08), and the
 * parameter-name list drives HAS_PARAM_NAMES (0x80). write uses those bits to decide whether the
 * option_info and the names are emitted. remap renumbers the multiname and string indexes through
 * a (table, index) operator.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A method_info: parameter types and return type (multiname indexes), name (string index), flags, optional
 * parameter values and parameter names (string indexes). HAS_OPTIONAL and HAS_PARAM_NAMES follow setOinfo and
 * the parameter names.
 */
public class MethodInfo {

	private static final HashMap<Integer, String> FLAGS = new HashMap<Integer, String>();

	static {
		// Name i gets bit 1 << i, so NEED_ARGUMENTS is 0x01, HAS_OPTIONAL 0x08 and HAS_PARAM_NAMES
		// 0x80; the order of this array fixes every bit value.
		String[] names = { "NEED_ARGUMENTS", "NEED_ACTIVATION", "NEED_REST", "HAS_OPTIONAL", "IGNORE_REST", "NATIVE",
				"SET_DXNS", "HAS_PARAM_NAMES" };
		for (int i = 0; i < names.length; i++)
			FLAGS.put(1 << i, names[i]);
	}

	private AbcFile abc;
	private int id;
	private int return_type;
	private List<Integer> param_type = new ArrayList<Integer>();
	private int name;
	private int flags;
	private OptionInfo oinfo;
	private List<Integer> param_info = new ArrayList<Integer>();

	public MethodInfo(AbcFile abc, int id, ByteBufferFlash in) {
		this.abc = abc;
		this.id = id;
		// The parameter count comes before the return type in the stream and sizes both the type
		// list and, when present, the name list.
		int count = in.unsigned32int();
		return_type = in.unsigned32int();
		for (int i = 0; i < count; i++)
			param_type.add(in.unsigned32int());
		name = in.unsigned32int();
		flags = in.unsignedByte();
		if ((flags & 0x08) != 0)
			oinfo = new OptionInfo(abc, in);
		if ((flags & 0x80) != 0)
			for (int i = 0; i < count; i++)
				param_info.add(in.unsigned32int());
	}

	/**
	 * a new method_info, added to abc.ENmethod_info; the lists may be null
	 */
	public MethodInfo(AbcFile abc, List<Integer> param_type, int return_type, int name, String flags, OptionInfo oinfo,
			List<Integer> param_info) {
		this.abc = abc;
		// The id is the list size before the add below, so it equals the new entry's index.
		id = abc.ENmethod_info.size();
		if (param_type != null)
			this.param_type.addAll(param_type);
		this.return_type = return_type;
		this.name = name;
		setFlags(flags);
		setOinfo(oinfo);
		if (param_info != null)
			this.param_info.addAll(param_info);
		// Runs after setFlags and setOinfo, so both optional-part bits follow the data rather than
		// the flag string: "HAS_OPTIONAL|HAS_PARAM_NAMES" with no oinfo and no names ends as 0.
		this.flags = this.param_info.isEmpty() ? this.flags & ~0x80 : this.flags | 0x80;
		abc.ENmethod_info.add(this);
	}

	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, param_type.size());
		AbcFile.u30(out, return_type);
		for (int p : param_type)
			AbcFile.u30(out, p);
		AbcFile.u30(out, name);
		out.write(flags);
		// With the bit set but no oinfo, an empty option list (count 0) is written, so the reader
		// still finds the option_info it expects.
		if ((flags & 0x08) != 0) {
			if (oinfo != null)
				oinfo.write(out);
			else
				AbcFile.u30(out, 0);
		}
		// Writes one name per parameter type: with three types and one name, the output is that
		// name, 0, 0, and names beyond the type count are dropped.
		if ((flags & 0x80) != 0)
			for (int i = 0; i < param_type.size(); i++)
				AbcFile.u30(out, i < param_info.size() ? param_info.get(i) : 0);
	}

	public void remap(IntBinaryOperator r) {
		return_type = r.applyAsInt(CpoolInfo.MULTINAME, return_type);
		param_type.replaceAll(p -> r.applyAsInt(CpoolInfo.MULTINAME, p));
		name = r.applyAsInt(CpoolInfo.STRING, name);
		// The option values are not renumbered here; OptionInfo has its own remap.
		param_info.replaceAll(p -> r.applyAsInt(CpoolInfo.STRING, p));
	}

	private CpoolInfo cpool() {
		return abc.getConstant_pool();
	}

	/**
	 * index in ENmethod_info
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParam_count() {
		return param_type.size();
	}

	public List<Integer> getParam_type() {
		return param_type;
	}

	public List<String> getParam_type_string() {
		List<String> result = new ArrayList<String>();
		for (MultinameInfo m : getParamTypeMultinameInfo())
			result.add(m.getNameString(false));
		return result;
	}

	public List<MultinameInfo> getParamTypeMultinameInfo() {
		List<MultinameInfo> result = new ArrayList<MultinameInfo>();
		for (int p : param_type)
			result.add(cpool().getMultinameInfo(p));
		return result;
	}

	public List<Integer> getParam_info() {
		return param_info;
	}

	public List<String> getParam_info_string() {
		List<String> result = new ArrayList<String>();
		for (int p : param_info)
			result.add(cpool().getString(p));
		return result;
	}

	public int getReturn_type() {
		return return_type;
	}

	public void setReturn_type(int return_type) {
		this.return_type = return_type;
	}

	public MultinameInfo getReturnTypeMultinameInfo() {
		return cpool().getMultinameInfo(return_type);
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	/**
	 * the flag names, joined by "|"
	 */
	public String getFlags() {
		StringBuilder sb = new StringBuilder();
		// All eight bits have names in FLAGS, so every set bit of the byte appears, lowest first.
		for (int bit = 1; bit < 0x100; bit <<= 1)
			if ((flags & bit) != 0)
				sb.append(sb.length() > 0 ? "|" : "").append(FLAGS.get(bit));
		return sb.toString();
	}

	/**
	 * sets the flags named in s (names of getFlagsKind() joined by "|")
	 */
	public void setFlags(String s) {
		// Replaces every bit, HAS_OPTIONAL and HAS_PARAM_NAMES included, without looking at oinfo
		// or param_info; unknown names are ignored.
		int f = 0;
		for (String part : s.split("\\|"))
			for (Map.Entry<Integer, String> e : FLAGS.entrySet())
				if (e.getValue().equals(part.trim()))
					f |= e.getKey();
		flags = f;
	}

	public int getFlagsInt() {
		return flags;
	}

	/**
	 * flag bit -> name
	 */
	public HashMap<Integer, String> getFlagsKind() {
		return FLAGS;
	}

	public OptionInfo getOinfo() {
		return oinfo;
	}

	public void setOinfo(OptionInfo oinfo) {
		this.oinfo = oinfo;
		// Keeps HAS_OPTIONAL in step with oinfo, since write and the reader use that bit to decide
		// whether an option_info is present.
		flags = oinfo == null ? flags & ~0x08 : flags | 0x08;
	}

	public void addParamType(int multiname) {
		param_type.add(multiname);
	}

	public void changeParamType(int idx, int multiname) {
		param_type.set(idx, multiname);
	}

	public void removeParamType(int idx) {
		param_type.remove(idx);
	}

	public void addParamInfo(int string) {
		param_info.add(string);
		flags |= 0x80;
	}

	public void changeParamInfo(int idx, int string) {
		param_info.set(idx, string);
	}

	public void removeParamInfo(int idx) {
		param_info.remove(idx);
		// HAS_PARAM_NAMES is cleared only once the last name is gone; removing a parameter type
		// leaves the names as they are, and write pads or drops them to match.
		if (param_info.isEmpty())
			flags &= ~0x80;
	}

	@Override
	public String toString() {
		// String index 0 is taken as no name, so it is not looked up.
		return "id. " + id + (name != 0 ? " " + cpool().getString(name) : "");
	}
}
