package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/**
 * The constant pool. Every table keeps its implicit entry 0 (0, 0, NaN, "*", any namespace, an empty set, any
 * name), so an entry's id is its position in the list. An add appends; a remove shifts the later entries down
 * and renumbers the indexes that the pool and the ABC structures hold (references to the removed entry become 0).
 */
public class CpoolInfo {

	// the tables, as AbcFile.remap names them
	public static final int INT = 0, UINT = 1, DOUBLE = 2, STRING = 3, NAMESPACE = 4, NS_SET = 5, MULTINAME = 6;
	// the ABC tables that method body code also indexes (EXCEPTION: the body's own exception_info)
	public static final int METHOD = 7, CLASS = 8, EXCEPTION = 9;

	// multiname indexes of the built-in types, 0 when the pool has none
	public int objectMultinameIndex;
	public int undefinedMultinameIndex;
	public int intMultinameIndex;
	public int uintMultinameIndex;
	public int booleanMultinameIndex;
	public int stringMultinameIndex;
	public int numberMultinameIndex;
	public int functionMultinameIndex;
	public int xmlMultinameIndex;
	public int xmllistMultinameIndex;

	private AbcFile abc;
	private ArrayList<Integer> ints = new ArrayList<Integer>();
	private ArrayList<Integer> uints = new ArrayList<Integer>();
	private ArrayList<Double> doubles = new ArrayList<Double>();
	private ArrayList<StringInfo> strings = new ArrayList<StringInfo>();
	private ArrayList<NamespaceInfo> namespaces = new ArrayList<NamespaceInfo>();
	private ArrayList<NsSetInfo> nsset = new ArrayList<NsSetInfo>();
	private ArrayList<MultinameInfo> multinames = new ArrayList<MultinameInfo>();
	// a bit per table whose count was written as 0: it is saved that way while it stays empty
	private int zeroCounts;

	public CpoolInfo(AbcFile abc, ByteBufferFlash in) {
		this.abc = abc;
		ints.add(0);
		for (int i = readCount(in, INT); i > 1; i--)
			ints.add(in.unsigned32int());
		uints.add(0);
		for (int i = readCount(in, UINT); i > 1; i--)
			uints.add(in.unsigned32int());
		doubles.add(Double.NaN);
		for (int i = readCount(in, DOUBLE); i > 1; i--)
			doubles.add(in.getDouble());
		strings.add(new StringInfo("*"));
		for (int i = readCount(in, STRING); i > 1; i--) {
			byte[] b = new byte[in.unsigned32int()];
			in.get(b);
			strings.add(new StringInfo(b));
		}
		namespaces.add(new NamespaceInfo(this, 0, 0));
		for (int i = readCount(in, NAMESPACE); i > 1; i--)
			namespaces.add(new NamespaceInfo(this, in.unsignedByte(), in.unsigned32int()));
		nsset.add(new NsSetInfo(this, new ArrayList<Integer>(), 0));
		for (int i = readCount(in, NS_SET); i > 1; i--) {
			ArrayList<Integer> ns = new ArrayList<Integer>();
			for (int j = in.unsigned32int(); j > 0; j--)
				ns.add(in.unsigned32int());
			nsset.add(new NsSetInfo(this, ns, nsset.size()));
		}
		multinames.add(new MultinameInfo(this));
		for (int i = readCount(in, MULTINAME); i > 1; i--)
			multinames.add(new MultinameInfo(this, in));
		renumber(strings);
		renumber(namespaces);
		renumber(multinames);
		findBuiltIns();
	}

	private int readCount(ByteBufferFlash in, int table) {
		int n = in.unsigned32int();
		if (n == 0)
			zeroCounts |= 1 << table;
		return n;
	}

	public void write(ByteArrayOutputStream out) {
		writeCount(out, INT, ints.size());
		for (int i = 1; i < ints.size(); i++)
			AbcFile.u30(out, ints.get(i));
		writeCount(out, UINT, uints.size());
		for (int i = 1; i < uints.size(); i++)
			AbcFile.u30(out, uints.get(i));
		writeCount(out, DOUBLE, doubles.size());
		for (int i = 1; i < doubles.size(); i++)
			out.writeBytes(SwfTools.toBytaJava(doubles.get(i)));
		writeCount(out, STRING, strings.size());
		for (int i = 1; i < strings.size(); i++) {
			byte[] b = strings.get(i).getBytes();
			AbcFile.u30(out, b.length);
			out.writeBytes(b);
		}
		writeCount(out, NAMESPACE, namespaces.size());
		for (int i = 1; i < namespaces.size(); i++) {
			out.write(namespaces.get(i).getKind());
			AbcFile.u30(out, namespaces.get(i).getName());
		}
		writeCount(out, NS_SET, nsset.size());
		for (int i = 1; i < nsset.size(); i++) {
			AbcFile.u30(out, nsset.get(i).getCount());
			for (int ns : nsset.get(i).getNs())
				AbcFile.u30(out, ns);
		}
		writeCount(out, MULTINAME, multinames.size());
		for (int i = 1; i < multinames.size(); i++)
			multinames.get(i).write(out);
	}

	private void writeCount(ByteArrayOutputStream out, int table, int size) {
		AbcFile.u30(out, size == 1 && (zeroCounts & 1 << table) != 0 ? 0 : size);
	}

	/**
	 * the pool table that a slot's or an option's value kind (vkind) indexes, -1 for none
	 */
	public static int constantTable(int vkind) {
		switch (vkind) {
		case 0x03:
			return INT;
		case 0x04:
			return UINT;
		case 0x06:
			return DOUBLE;
		case 0x01:
			return STRING;
		case 0x08:
		case 0x16:
		case 0x17:
		case 0x18:
		case 0x19:
		case 0x1A:
		case 0x05:
			return NAMESPACE;
		default:
			return -1;
		}
	}

	private void findBuiltIns() {
		objectMultinameIndex = findMultiName("", "Object");
		undefinedMultinameIndex = findMultiName("", "void");
		intMultinameIndex = findMultiName("", "int");
		uintMultinameIndex = findMultiName("", "uint");
		booleanMultinameIndex = findMultiName("", "Boolean");
		stringMultinameIndex = findMultiName("", "String");
		numberMultinameIndex = findMultiName("", "Number");
		functionMultinameIndex = findMultiName("", "Function");
		xmlMultinameIndex = findMultiName("", "XML");
		xmllistMultinameIndex = findMultiName("", "XMLList");
	}

	/**
	 * index of the first QName ns::name, 0 when there is none
	 */
	public int findMultiName(String ns, String name) {
		for (MultinameInfo m : multinames) {
			if (m.getData() instanceof MultinameKindQName) {
				MultinameKindQName q = (MultinameKindQName) m.getData();
				if (q.getName_string().equals(name) && q.getNs_string().equals(ns))
					return m.getId();
			}
		}
		return 0;
	}

	private static void renumber(List<?> list) {
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			if (o instanceof StringInfo)
				((StringInfo) o).setId(i);
			else if (o instanceof NamespaceInfo)
				((NamespaceInfo) o).setId(i);
			else if (o instanceof NsSetInfo)
				((NsSetInfo) o).setId(i);
			else
				((MultinameInfo) o).setId(i);
		}
	}

	/**
	 * takes entry idx (not the implicit 0) out of a table and renumbers every index of that table
	 */
	private void remove(List<?> list, int table, int idx) {
		if (idx < 1 || idx >= list.size())
			return;
		list.remove(idx);
		if (!(list.get(0) instanceof Number))
			renumber(list);
		// later indexes of the table shift down, references to the removed entry become 0
		IntBinaryOperator r = (t, i) -> t != table || i < idx ? i : i == idx ? 0 : i - 1;
		for (NamespaceInfo ns : namespaces)
			ns.setName(r.applyAsInt(STRING, ns.getName()));
		for (NsSetInfo set : nsset)
			set.getNs().replaceAll(i -> r.applyAsInt(NAMESPACE, i));
		for (MultinameInfo m : multinames)
			if (m.getData() != null)
				m.getData().remap(r);
		abc.remap(r);
		findBuiltIns();
	}

	public MultinameInfo getMultinameInfo(int idx) {
		return multinames.get(idx);
	}

	public String getString(int idx) {
		return strings.get(idx).getUtf8_string();
	}

	public int getInts(int idx) {
		return ints.get(idx);
	}

	public double getDoubles(int idx) {
		return doubles.get(idx);
	}

	public List<Integer> getInts() {
		return ints;
	}

	public List<Integer> getUints() {
		return uints;
	}

	public List<Double> getDoubles() {
		return doubles;
	}

	public List<StringInfo> getStrings() {
		return strings;
	}

	public ArrayList<String> getStrings_string() {
		ArrayList<String> result = new ArrayList<String>(strings.size());
		for (StringInfo s : strings)
			result.add(s.getUtf8_string());
		return result;
	}

	public ArrayList<NamespaceInfo> getNamespaces() {
		return namespaces;
	}

	public List<NsSetInfo> getNsset() {
		return nsset;
	}

	public ArrayList<MultinameInfo> getMultinames() {
		return multinames;
	}

	public int getInt_count() {
		return ints.size();
	}

	public int getUint_count() {
		return uints.size();
	}

	public int getDouble_count() {
		return doubles.size();
	}

	public int getString_count() {
		return strings.size();
	}

	public int getNamespace_count() {
		return namespaces.size();
	}

	public int getNs_set_count() {
		return nsset.size();
	}

	public int getMultiname_count() {
		return multinames.size();
	}

	public int addInt(int value) {
		ints.add(value);
		return ints.size() - 1;
	}

	public int addUint(int value) {
		uints.add(value);
		return uints.size() - 1;
	}

	public int addDouble(double value) {
		doubles.add(value);
		return doubles.size() - 1;
	}

	public StringInfo addString(String value) {
		StringInfo s = new StringInfo(value);
		s.setId(strings.size());
		strings.add(s);
		return s;
	}

	public StringInfo addStringRet(String value) {
		return addString(value);
	}

	/**
	 * adds s, or a copy of it when s is in the pool already
	 */
	public StringInfo addString(StringInfo s) {
		if (strings.contains(s))
			return addString(s.getUtf8_string());
		s.setId(strings.size());
		strings.add(s);
		return s;
	}

	/**
	 * adds ns, or a copy of it when ns is in the pool already; ns.getId() is its index then
	 */
	public void addNamespace(NamespaceInfo ns) {
		if (namespaces.contains(ns)) {
			new NamespaceInfo(ns);
			return;
		}
		ns.setId(namespaces.size());
		namespaces.add(ns);
	}

	/**
	 * adds set, or a copy of it when set is in the pool already
	 */
	public void addNsSetInfo(NsSetInfo set) {
		if (nsset.contains(set))
			set = new NsSetInfo(this, new ArrayList<Integer>(set.getNs()), 0);
		set.setId(nsset.size());
		nsset.add(set);
	}

	/**
	 * adds m, or a copy of it when m is in the pool already
	 */
	public void addMultiname(MultinameInfo m) {
		if (multinames.contains(m))
			m = copy(m);
		m.setId(multinames.size());
		multinames.add(m);
	}

	private MultinameInfo copy(MultinameInfo m) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		m.write(b);
		return new MultinameInfo(this, ByteBufferFlash.wrap(b.toByteArray()));
	}

	public void removeInt(int idx) {
		remove(ints, INT, idx);
	}

	public void removeUint(int idx) {
		remove(uints, UINT, idx);
	}

	public void removeDouble(int idx) {
		remove(doubles, DOUBLE, idx);
	}

	public void removeString(int idx) {
		remove(strings, STRING, idx);
	}

	public void removeNamespace(int idx) {
		remove(namespaces, NAMESPACE, idx);
	}

	public void removeNsSetInfo(int idx) {
		remove(nsset, NS_SET, idx);
	}

	public void removeMultiname(int idx) {
		remove(multinames, MULTINAME, idx);
	}

	public void changeInt(int idx, int value) {
		ints.set(idx, value);
	}

	public void changeUint(int idx, int value) {
		uints.set(idx, value);
	}

	public void changeDouble(int idx, double value) {
		doubles.set(idx, value);
	}

	/**
	 * entry idx takes the text of s
	 */
	public void changeString(int idx, StringInfo s) {
		strings.get(idx).setString(s.getUtf8_string());
	}

	/**
	 * entry idx becomes a copy of ns
	 */
	public void changeNamespace(int idx, NamespaceInfo ns) {
		NamespaceInfo copy = new NamespaceInfo(this, ns.getKind(), ns.getName());
		copy.setId(idx);
		namespaces.set(idx, copy);
	}

	/**
	 * entry idx becomes a copy of set
	 */
	public void changeNsSetInfo(int idx, NsSetInfo set) {
		nsset.set(idx, new NsSetInfo(this, new ArrayList<Integer>(set.getNs()), idx));
	}

	/**
	 * entry idx becomes a copy of m
	 */
	public void changeMultiname(int idx, MultinameInfo m) {
		MultinameInfo copy = copy(m);
		copy.setId(idx);
		multinames.set(idx, copy);
		findBuiltIns();
	}
}
