/*
 * One multiname of the ABC constant pool: a kind byte plus a MultinameKind object holding that
 * kind's data. Reading from a stream picks the data class from the kind byte, with two kind bytes
 * sharing each class except TypeName, and write emits the kind byte and then the data. The name
 * helpers resolve string and namespace indexes through the shared CpoolInfo. A TypeName is
 * resolved recursively through the pool's other multinames.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultiname;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultinameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQNameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindTypeName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A multiname_info: its kind byte and the kind's data
 */
public class MultinameInfo {

	/**
	 * The pool this entry belongs to; every index this entry holds is resolved through it.
	 */
	private CpoolInfo cpool;
	private int kind;
	private MultinameKind data;
	private int id;

	/**
	 * the pool's implicit entry 0, any name (*)
	 */
	public MultinameInfo(CpoolInfo cpool) {
		this.cpool = cpool;
	}

	/**
	 * a new multiname; CpoolInfo.addMultiname puts it in the pool
	 */
	public MultinameInfo(CpoolInfo cpool, MultinameKind data, MultinameKindType kind) {
		this.cpool = cpool;
		this.data = data;
		this.kind = kind.value;
	}

	public MultinameInfo(CpoolInfo cpool, ByteBufferFlash in) {
		this.cpool = cpool;
		// The kind byte comes first and decides how many u30 indexes follow.
		kind = in.unsignedByte();
		switch (kind) {
		case 0x07:
		case 0x0D:
			// Java evaluates arguments left to right, so the first u30 read becomes the first
			// constructor argument.
			data = new MultinameKindQName(cpool, in.unsigned32int(), in.unsigned32int());
			break;
		case 0x0F:
		case 0x10:
			data = new MultinameKindRTQName(cpool, in.unsigned32int());
			break;
		case 0x11:
		case 0x12:
			// This kind has no data in the stream.
			data = new MultinameKindRTQNameL();
			break;
		case 0x09:
		case 0x0E:
			data = new MultinameKindMultiname(cpool, in.unsigned32int(), in.unsigned32int());
			break;
		case 0x1B:
		case 0x1C:
			data = new MultinameKindMultinameL(cpool, in.unsigned32int());
			break;
		case 0x1D:
			// Layout: the name's multiname index, a parameter count, then that many multiname
			// indexes; e.g. a type with one parameter stores name, 1, param.
			int name = in.unsigned32int();
			ArrayList<Integer> params = new ArrayList<Integer>();
			for (int n = in.unsigned32int(); n > 0; n--)
				params.add(in.unsigned32int());
			data = new MultinameKindTypeName(name, params);
			break;
		default:
			// An unknown kind throws, since there is no way to tell how many bytes belong to it.
			throw new IllegalArgumentException("Unknown multiname kind 0x" + Integer.toHexString(kind));
		}
	}

	public void write(ByteArrayOutputStream out) {
		// write(int) writes only the low 8 bits of kind.
		out.write(kind);
		data.write(out);
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public MultinameKind getData() {
		return data;
	}

	public void setData(MultinameKind data) {
		this.data = data;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * the name; withNs puts a QName's namespace before it ("ns::name") when that has a name
	 */
	public String getNameString(boolean withNs) {
		if (data instanceof MultinameKindQName) {
			MultinameKindQName q = (MultinameKindQName) data;
			// A namespace whose name index is 0 counts as having no name, so no "ns::" prefix is
			// added.
			String ns = q.getNameSpac().getName() == 0 ? "" : q.getNs_string();
			// E.g. namespace "flash.display" and name "Sprite" give "flash.display::Sprite" with
			// withNs, and "Sprite" without.
			return withNs && !ns.isEmpty() ? ns + "::" + q.getName_string() : q.getName_string();
		} else if (data instanceof MultinameKindRTQName) {
			return ((MultinameKindRTQName) data).getName_string();
		} else if (data instanceof MultinameKindMultiname) {
			return ((MultinameKindMultiname) data).getName_string();
		} else if (data instanceof MultinameKindTypeName) {
			MultinameKindTypeName t = (MultinameKindTypeName) data;
			// The base name and each parameter are looked up as pool multinames and rendered with
			// the same withNs, e.g. "Vector.<int>" or "Map.<a, b>".
			StringBuilder sb = new StringBuilder(cpool.getMultinameInfo(t.getNameIndex()).getNameString(withNs));
			sb.append(".<");
			for (int i = 0; i < t.getParams().size(); i++)
				sb.append(i > 0 ? ", " : "").append(cpool.getMultinameInfo(t.getParams().get(i)).getNameString(withNs));
			return sb.append('>').toString();
		}
		// A kind with no name of its own (RTQNameL, MultinameL, or entry 0 with no data) gives
		// "*".
		return "*";
	}

	/**
	 * the namespace (package) name of a QName, or of the first namespace of a Multiname's set
	 */
	public String getPackageNameString() {
		ArrayList<StringInfo> p = getPackage_stringInfo();
		// The list always has at least one element, so get(0) cannot fail; a null first element
		// gives "".
		return p.get(0) == null ? "" : p.get(0).getUtf8_string();
	}

	/**
	 * the names of the namespaces it can be in: one for a QName, each of a Multiname's set; [null] for none
	 */
	public ArrayList<StringInfo> getPackage_stringInfo() {
		ArrayList<StringInfo> result = new ArrayList<StringInfo>();
		if (data instanceof MultinameKindQName) {
			result.add(cpool.getStrings().get(((MultinameKindQName) data).getNameSpac().getName()));
		} else if (data instanceof MultinameKindMultiname) {
			for (NamespaceInfo ns : ((MultinameKindMultiname) data).getNs_setInfo().getNsInfo())
				result.add(cpool.getStrings().get(ns.getName()));
		}
		// A kind without namespaces, or a Multiname with an empty set, gets [null], keeping the
		// list non-empty.
		if (result.isEmpty())
			result.add(null);
		return result;
	}

	/**
	 * the name string, as a one-element list ([null] when the kind has no name)
	 */
	public ArrayList<StringInfo> getNameWithoutPackage_stringInfo() {
		ArrayList<StringInfo> result = new ArrayList<StringInfo>();
		int name = getNameIndex();
		// Kinds without a name index give [null] rather than an empty list.
		result.add(name < 0 ? null : cpool.getStrings().get(name));
		return result;
	}

	private int getNameIndex() {
		if (data instanceof MultinameKindQName)
			return ((MultinameKindQName) data).getName();
		if (data instanceof MultinameKindRTQName)
			return ((MultinameKindRTQName) data).getName();
		if (data instanceof MultinameKindMultiname)
			return ((MultinameKindMultiname) data).getName();
		// -1 marks kinds that hold no string index for their name: TypeName, RTQNameL, MultinameL
		// and entry 0.
		return -1;
	}

	/**
	 * points the name at string index id
	 */
	public void setStringInfoId(int id) {
		// Other kinds are left unchanged, with no error.
		if (data instanceof MultinameKindQName)
			((MultinameKindQName) data).setName(id);
		else if (data instanceof MultinameKindRTQName)
			((MultinameKindRTQName) data).setName(id);
		else if (data instanceof MultinameKindMultiname)
			((MultinameKindMultiname) data).setName(id);
	}

	@Override
	public String toString() {
		return getNameString(true);
	}
}
