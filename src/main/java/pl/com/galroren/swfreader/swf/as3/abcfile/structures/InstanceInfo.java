/*
 * Holds one class's instance_info of an ABC file, either read from the byte buffer in binary field
 * order or built from values and registered in the AbcFile tables together with a matching
 * ClassInfo. write emits the same order back, and remap renumbers the name, super name, protected
 * namespace and interface indexes through a (table, index) operator. The flag byte is kept as an
 * int and converted to and from names joined by "|" through the shared FLAGS map. getFlagKind
 * combines the interface bit with the namespace kind of the class name. The interface and trait
 * lists are handed out live, so edits made through the getters show up in the next write.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * An instance_info: name and super name (multiname indexes), flags, protected namespace (-1 for none),
 * interfaces (multiname indexes), iinit (method index) and the instance traits
 */
public class InstanceInfo {

	/**
	 * Maps each bit to its name in insertion order, which getFlags_string follows, so names always
	 * come out lowest bit first; bits missing from the map have no name.
	 */
	private static final Map<Integer, String> FLAGS = new LinkedHashMap<Integer, String>();

	static {
		FLAGS.put(0x01, "CONSTANT_ClassSealed");
		FLAGS.put(0x02, "CONSTANT_ClassFinal");
		FLAGS.put(0x04, "CONSTANT_ClassInterface");
		FLAGS.put(0x08, "CONSTANT_ClassProtectedNs");
	}

	private AbcFile abc;
	private int name;
	private int super_name;
	private int flags;
	/**
	 * -1 marks no protected namespace, and it stays so unless the flag byte read in has 0x08 or a
	 * value is passed to the constructor.
	 */
	private int protectedNs = -1;
	private ArrayList<Integer> interfaces = new ArrayList<Integer>();
	private int iinit;
	private ArrayList<TraitInfo> tinfo;

	/**
	 * Reads the fields in their binary order; the protected namespace is in the stream only when
	 * flag 0x08 is set, so dropping that test would misread every later field.
	 */
	public InstanceInfo(AbcFile abc, ByteBufferFlash in) {
		this.abc = abc;
		name = in.unsigned32int();
		super_name = in.unsigned32int();
		flags = in.unsignedByte();
		if ((flags & 0x08) != 0)
			protectedNs = in.unsigned32int();
		for (int n = in.unsigned32int(); n > 0; n--)
			interfaces.add(in.unsigned32int());
		iinit = in.unsigned32int();
		tinfo = abc.readTraits(in);
	}

	/**
	 * a new instance_info, added to abc.ENinstance_info with a class_info (cinit iinit, no traits) to go with it,
	 * as the file holds as many of each; interfaces and traits may be null
	 */
	public InstanceInfo(AbcFile abc, int name, int super_name, String flags, Integer protectedNs, int intrf_count,
			ArrayList<Integer> interfaces, int iinit, int trait_count, ArrayList<TraitInfo> traits) {
		this.abc = abc;
		this.name = name;
		this.super_name = super_name;
		setFlags(flags);
		if (protectedNs != null)
			this.protectedNs = protectedNs;
		if (interfaces != null)
			this.interfaces.addAll(interfaces);
		this.iinit = iinit;
		// Copies the caller's list, so later edits to either list do not affect the other.
		tinfo = traits != null ? new ArrayList<TraitInfo>(traits) : new ArrayList<TraitInfo>();
		abc.ENinstance_info.add(this);
		// Pairs every new instance with a class_info at the same position, since the file holds as
		// many of each.
		abc.ENclass_info.add(new ClassInfo(abc, iinit));
	}

	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, name);
		AbcFile.u30(out, super_name);
		out.write(flags);
		// Writes the protected namespace only when the flag is set, as the reader expects; a -1
		// left there is written as 0.
		if ((flags & 0x08) != 0)
			AbcFile.u30(out, Math.max(protectedNs, 0));
		AbcFile.u30(out, interfaces.size());
		for (int i : interfaces)
			AbcFile.u30(out, i);
		AbcFile.u30(out, iinit);
		AbcFile.writeTraits(out, tinfo);
	}

	public void remap(IntBinaryOperator r) {
		name = r.applyAsInt(CpoolInfo.MULTINAME, name);
		super_name = r.applyAsInt(CpoolInfo.MULTINAME, super_name);
		protectedNs = r.applyAsInt(CpoolInfo.NAMESPACE, protectedNs);
		interfaces.replaceAll(i -> r.applyAsInt(CpoolInfo.MULTINAME, i));
	}

	private MultinameInfo getNameMultinameInfo() {
		return abc.getConstant_pool().getMultinameInfo(name);
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getSuper_name() {
		return super_name;
	}

	public void setSuper_name(int super_name) {
		this.super_name = super_name;
	}

	public MultinameInfo getSuperNameMultinameInfo() {
		return abc.getConstant_pool().getMultinameInfo(super_name);
	}

	public int getIinit() {
		return iinit;
	}

	public void setIinit(int iinit) {
		this.iinit = iinit;
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * the flags named in s (names of getFlagsKind() joined by "|")
	 */
	public int getFlags(String s) {
		// Each part is trimmed and unknown names or an empty string add nothing, so
		// "CONSTANT_ClassSealed | CONSTANT_ClassInterface" gives 0x01|0x04 = 0x05.
		int f = 0;
		for (String part : s.split("\\|"))
			for (Map.Entry<Integer, String> e : FLAGS.entrySet())
				if (e.getValue().equals(part.trim()))
					f |= e.getKey();
		return f;
	}

	public void setFlags(String s) {
		flags = getFlags(s);
	}

	public String getFlags_string() {
		StringBuilder sb = new StringBuilder();
		// Flags 0x05 print as CONSTANT_ClassSealed|CONSTANT_ClassInterface, and bits outside the
		// map are left out.
		for (Map.Entry<Integer, String> e : FLAGS.entrySet())
			if ((flags & e.getKey()) != 0)
				sb.append(sb.length() > 0 ? "|" : "").append(e.getValue());
		return sb.toString();
	}

	/**
	 * flag bit -> name
	 */
	public Map<Integer, String> getFlagsKind() {
		// Returns the shared static map itself, so any change to it alters flag parsing and
		// printing for every instance.
		return FLAGS;
	}

	public InstanceFlagKind getFlagKind() {
		// The interface bit wins over visibility; with 0x04 set, the name is not looked up at all.
		if ((flags & 0x04) != 0)
			return InstanceFlagKind.CONSTANT_ClassInterface;
		// Only a QName name carries a namespace to inspect; other multiname kinds, and namespace
		// kinds other than package-internal or the two protected ones, fall through to public.
		if (getNameMultinameInfo().getData() instanceof MultinameKindQName) {
			int nsKind = ((MultinameKindQName) getNameMultinameInfo().getData()).getNameSpac().getKind();
			if (nsKind == NamespaceKindType.CONSTANT_PackageInternalNs.value)
				return InstanceFlagKind.CONSTANT_ClassInternal;
			if (nsKind == NamespaceKindType.CONSTANT_ProtectedNamespace.value || nsKind == NamespaceKindType.CONSTANT_StaticProtectedNs.value)
				return InstanceFlagKind.CONSTANT_ClassProtected;
		}
		return InstanceFlagKind.CONSTANT_ClassPublic;
	}

	public int getProtectedNs() {
		return protectedNs;
	}

	public void setProtectedNs(int protectedNs) {
		this.protectedNs = protectedNs;
	}

	public int getIntrf_count() {
		return interfaces.size();
	}

	public ArrayList<Integer> getAl_interface() {
		return interfaces;
	}

	public void addAl_interface(int multiname) {
		interfaces.add(multiname);
	}

	public void removeAl_interface(int idx) {
		interfaces.remove(idx);
	}

	public void changeAl_interface(int idx, int multiname) {
		interfaces.set(idx, multiname);
	}

	public int getTrait_count() {
		return tinfo.size();
	}

	public ArrayList<TraitInfo> getTinfo() {
		return tinfo;
	}

	public void addTinfo(TraitInfo trait) {
		tinfo.add(trait);
	}

	public void removeTinfo(int idx) {
		tinfo.remove(idx);
	}

	public void changeTinfo(int idx, TraitInfo trait) {
		tinfo.set(idx, trait);
	}

	public ArrayList<StringInfo> getPackage_stringInfo() {
		return getNameMultinameInfo().getPackage_stringInfo();
	}

	public ArrayList<StringInfo> getNameWithoutPackage_stringInfo() {
		return getNameMultinameInfo().getNameWithoutPackage_stringInfo();
	}

	@Override
	public String toString() {
		return getNameMultinameInfo().getNameString(true);
	}
}
