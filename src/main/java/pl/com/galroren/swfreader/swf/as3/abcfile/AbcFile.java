package pl.com.galroren.swfreader.swf.as3.abcfile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ClassInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.OptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ScriptInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_class;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_function;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_method_getter_setter;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/**
 * The ABC data of a DoABC tag: read from its bytes and written back by getBytes().
 * The EN* lists hold every entry of their kind in the file; ENmethod_info, ENinstance_info, ENclass_info,
 * ENscript_info and ENmethod_body_info are the file's tables themselves, ENtrait_info, ENexception_info and
 * ENoption_info list every trait, exception and option set read or made (each is saved where it is attached).
 */
public class AbcFile {

	public DoABC doabc;

	public List<MethodInfo> ENmethod_info = new ArrayList<MethodInfo>();
	public List<MethodBodyInfo> ENmethod_body_info = new ArrayList<MethodBodyInfo>();
	public List<InstanceInfo> ENinstance_info = new ArrayList<InstanceInfo>();
	public List<ClassInfo> ENclass_info = new ArrayList<ClassInfo>();
	public List<ScriptInfo> ENscript_info = new ArrayList<ScriptInfo>();
	public ArrayList<TraitInfo> ENtrait_info = new ArrayList<TraitInfo>();
	public List<OptionInfo> ENoption_info = new ArrayList<OptionInfo>();
	public List<ExceptionInfo> ENexception_info = new ArrayList<ExceptionInfo>();

	// method body id -> name of its method ("ns::name"), as the traits and instances name them
	public LinkedHashMap<Integer, String> methodsNames = new LinkedHashMap<Integer, String>();
	// names of the slot and const traits
	public Vector<String> constNames = new Vector<String>();

	private int minor_version;
	private int major_version;
	private CpoolInfo constant_pool;
	// each metadata_info as read: name, item_count, then the 2 * item_count string indexes
	private List<int[]> metadata_info = new ArrayList<int[]>();
	// bytes after the last method body, kept as they are
	private byte[] rest;

	public AbcFile(byte[] bytes, DoABC doabc) {
		this.doabc = doabc;
		ByteBufferFlash in = ByteBufferFlash.wrap(bytes);
		minor_version = in.unsignedShort();
		major_version = in.unsignedShort();
		constant_pool = new CpoolInfo(this, in);
		int n = in.unsigned32int();
		for (int i = 0; i < n; i++)
			ENmethod_info.add(new MethodInfo(this, i, in));
		n = in.unsigned32int();
		for (int i = 0; i < n; i++) {
			int name = in.unsigned32int();
			int count = in.unsigned32int();
			int[] md = new int[2 + 2 * count];
			md[0] = name;
			md[1] = count;
			for (int j = 2; j < md.length; j++)
				md[j] = in.unsigned32int();
			metadata_info.add(md);
		}
		n = in.unsigned32int();
		for (int i = 0; i < n; i++)
			ENinstance_info.add(new InstanceInfo(this, in));
		for (int i = 0; i < n; i++)
			ENclass_info.add(new ClassInfo(this, in));
		n = in.unsigned32int();
		for (int i = 0; i < n; i++)
			ENscript_info.add(new ScriptInfo(this, in));
		n = in.unsigned32int();
		for (int i = 0; i < n; i++)
			ENmethod_body_info.add(new MethodBodyInfo(this, i, in));
		rest = new byte[bytes.length - in.position()];
		in.get(rest);
		initNames();
	}

	public CpoolInfo getConstant_pool() {
		return constant_pool;
	}

	/**
	 * the ABC bytes of the model as it stands now
	 */
	public byte[] getBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(SwfTools.toBytesLittleEndian(minor_version));
		out.writeBytes(SwfTools.toBytesLittleEndian(major_version));
		constant_pool.write(out);
		u30(out, ENmethod_info.size());
		for (MethodInfo m : ENmethod_info)
			m.write(out);
		u30(out, metadata_info.size());
		for (int[] md : metadata_info)
			for (int v : md)
				u30(out, v);
		u30(out, ENinstance_info.size());
		for (InstanceInfo i : ENinstance_info)
			i.write(out);
		for (ClassInfo c : ENclass_info)
			c.write(out);
		u30(out, ENscript_info.size());
		for (ScriptInfo s : ENscript_info)
			s.write(out);
		u30(out, ENmethod_body_info.size());
		for (MethodBodyInfo b : ENmethod_body_info)
			b.write(out);
		out.writeBytes(rest);
		return out.toByteArray();
	}

	/**
	 * renumbers every constant pool index held outside the pool tables: r maps (CpoolInfo table, index) to
	 * the new index, also in method body code.
	 */
	public void remap(IntBinaryOperator r) {
		for (MethodInfo m : ENmethod_info)
			m.remap(r);
		for (int[] md : metadata_info)
			for (int j = 0; j < md.length; j++)
				if (j != 1)
					md[j] = r.applyAsInt(CpoolInfo.STRING, md[j]);
		for (InstanceInfo i : ENinstance_info)
			i.remap(r);
		for (TraitInfo t : ENtrait_info)
			t.remap(r);
		for (ExceptionInfo e : ENexception_info)
			e.remap(r);
		for (OptionInfo o : ENoption_info)
			o.remap(r);
		for (MethodBodyInfo b : ENmethod_body_info)
			b.remap(r);
	}

	/**
	 * takes method body idx out of the file; the later bodies' ids and methodsNames move down
	 */
	public void removeMethodBody(int idx) {
		ENmethod_body_info.remove(idx);
		List<String> names = new ArrayList<String>(methodsNames.values());
		names.remove(idx);
		methodsNames.clear();
		for (int i = 0; i < ENmethod_body_info.size(); i++) {
			ENmethod_body_info.get(i).setId(i);
			methodsNames.put(i, names.get(i));
		}
	}

	/**
	 * takes instance_info idx, its class_info and the class traits that define it out; the class indexes above idx
	 * (class traits, newclass in method body code) shift down, those of the removed class in code become 0.
	 */
	public void removeClass(int idx) {
		ENinstance_info.remove(idx);
		ENclass_info.remove(idx);
		for (TraitInfo t : new ArrayList<TraitInfo>(ENtrait_info))
			if (t.getData() instanceof Trait_class && ((Trait_class) t.getData()).getClassi() == idx)
				removeTrait(t);
		for (TraitInfo t : ENtrait_info)
			if (t.getData() instanceof Trait_class)
				((Trait_class) t.getData()).setClassi(shift(((Trait_class) t.getData()).getClassi(), idx));
		for (MethodBodyInfo b : ENmethod_body_info)
			b.remap((table, i) -> table == CpoolInfo.CLASS ? shift(i, idx) : i);
	}

	/**
	 * the body of method_info idx, null for none: the bodies are not indexed by method
	 */
	public MethodBodyInfo getMethodBody(int idx) {
		for (MethodBodyInfo b : ENmethod_body_info)
			if (b.getMethod() == idx)
				return b;
		return null;
	}

	/**
	 * takes method_info idx and its body out; the method indexes above idx (iinit, cinit, init, method bodies,
	 * function and method traits, newfunction and callstatic in code) shift down, those of the removed method
	 * become 0.
	 */
	public void removeMethod(int idx) {
		for (int i = ENmethod_body_info.size() - 1; i >= 0; i--)
			if (ENmethod_body_info.get(i).getMethod() == idx)
				removeMethodBody(i);
		ENmethod_info.remove(idx);
		for (int i = idx; i < ENmethod_info.size(); i++)
			ENmethod_info.get(i).setId(i);
		for (InstanceInfo i : ENinstance_info)
			i.setIinit(shift(i.getIinit(), idx));
		for (ClassInfo c : ENclass_info)
			c.setCinit(shift(c.getCinit(), idx));
		for (ScriptInfo s : ENscript_info)
			s.setInit(shift(s.getInit(), idx));
		for (MethodBodyInfo b : ENmethod_body_info)
			b.remap((table, i) -> table == CpoolInfo.METHOD ? shift(i, idx) : i);
		for (TraitInfo t : ENtrait_info) {
			if (t.getData() instanceof Trait_function)
				((Trait_function) t.getData()).setFunction(shift(((Trait_function) t.getData()).getFunction(), idx));
			else if (t.getData() instanceof Trait_method_getter_setter)
				((Trait_method_getter_setter) t.getData()).setMethod(shift(((Trait_method_getter_setter) t.getData()).getMethod(), idx));
		}
	}

	private static int shift(int i, int removed) {
		return i < removed ? i : i == removed ? 0 : i - 1;
	}

	/**
	 * takes the trait out of ENtrait_info and out of every traits list of the file that holds it
	 */
	public void removeTrait(TraitInfo t) {
		List<TraitInfo> one = Collections.singletonList(t);
		ENtrait_info.removeAll(one);
		for (List<TraitInfo> list : traitLists())
			list.removeAll(one);
	}

	/**
	 * puts copy right after t in every traits list of the file that holds t
	 */
	public void addTraitBeside(TraitInfo t, TraitInfo copy) {
		for (List<TraitInfo> list : traitLists()) {
			int at = list.indexOf(t);
			if (at >= 0)
				list.add(at + 1, copy);
		}
	}

	private List<List<TraitInfo>> traitLists() {
		List<List<TraitInfo>> lists = new ArrayList<List<TraitInfo>>();
		for (InstanceInfo i : ENinstance_info)
			lists.add(i.getTinfo());
		for (ClassInfo c : ENclass_info)
			lists.add(c.getTinfo());
		for (ScriptInfo s : ENscript_info)
			lists.add(s.getTinfo());
		for (MethodBodyInfo b : ENmethod_body_info)
			lists.add(b.getTinfo());
		return lists;
	}

	/**
	 * reads trait_count and the traits that follow
	 */
	public ArrayList<TraitInfo> readTraits(ByteBufferFlash in) {
		int n = in.unsigned32int();
		ArrayList<TraitInfo> traits = new ArrayList<TraitInfo>(n);
		for (int i = 0; i < n; i++)
			traits.add(new TraitInfo(this, in));
		return traits;
	}

	public static void writeTraits(ByteArrayOutputStream out, List<TraitInfo> traits) {
		u30(out, traits.size());
		for (TraitInfo t : traits)
			out.writeBytes(t.toByteCode());
	}

	/**
	 * writes a u30/u32 (an s32 as its 32 bits, 5 bytes when negative)
	 */
	public static void u30(ByteArrayOutputStream out, int value) {
		out.writeBytes(SwfTools.getUI32B(value));
	}

	private void initNames() {
		Map<Integer, String> byMethod = new HashMap<Integer, String>();
		for (InstanceInfo i : ENinstance_info)
			byMethod.put(i.getIinit(), constant_pool.getMultinameInfo(i.getName()).getNameString(true));
		for (TraitInfo t : ENtrait_info) {
			int kind = t.getKind() & 0x0F;
			if (kind == 0 || kind == 6)
				constNames.add(t.getName_string());
			else if (kind == 5)
				byMethod.putIfAbsent(((Trait_function) t.getData()).getFunction(), t.getName_string());
			else if (kind != 4)
				byMethod.putIfAbsent(((Trait_method_getter_setter) t.getData()).getMethod(), t.getName_string());
		}
		for (MethodBodyInfo b : ENmethod_body_info)
			methodsNames.put(b.getId(), byMethod.getOrDefault(b.getMethod(), ""));
	}
}
