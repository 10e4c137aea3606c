/*
 * Holds a slot or const trait's slot id, type multiname index and default value as a vindex and
 * vkind pair, read from a stream or built here. write emits them in the read order, with the kind
 * byte only when vindex is nonzero. setValue adds a constant to the pool and getValue looks it up
 * there, while remap renumbers the type and value indexes when pool tables change.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Trait_Slot and Trait_Const: slot id, type (multiname index) and default value (vindex into the pool table of
 * vkind; no value when vindex is 0)
 */
public class Trait_Slot_Const extends TraitData {

	// the decompiler's notes
	public String defaultValue;
	public boolean alreadySet;

	private CpoolInfo cpool;
	private TraitInfo tinfo;
	private int slot_id;
	private int type_name;
	private int vindex;
	/**
	 * Stays 0 when the read vindex is 0, which getValueType reports as CONSTANT_Undefined.
	 */
	private int vkind;

	/**
	 * Leaves vindex 0, so write emits no kind byte until setValue or setVindex gives a nonzero
	 * index.
	 */
	public Trait_Slot_Const(CpoolInfo cpool, TraitInfo tinfo, int slot_id, int type_name, ConstantKind vkind) {
		this.cpool = cpool;
		this.tinfo = tinfo;
		this.slot_id = slot_id;
		this.type_name = type_name;
		this.vkind = vkind.value;
	}

	public Trait_Slot_Const(CpoolInfo cpool, TraitInfo tinfo, ByteBufferFlash in) {
		this.cpool = cpool;
		this.tinfo = tinfo;
		slot_id = in.unsigned32int();
		type_name = in.unsigned32int();
		vindex = in.unsigned32int();
		// The kind byte follows only a nonzero vindex, the same rule write keeps.
		if (vindex != 0)
			vkind = in.unsignedByte();
	}

	public int getSlot_id() {
		return slot_id;
	}

	public int getType_name() {
		return type_name;
	}

	public void setType_name(int type_name) {
		this.type_name = type_name;
	}

	public MultinameInfo getTypeNameMultinameInfo() {
		return cpool.getMultinameInfo(type_name);
	}

	public TraitInfo getTinfo() {
		return tinfo;
	}

	public int getVkind() {
		return vkind;
	}

	public String getVkind_string() {
		ConstantKind k = ConstantKind.getConstantKind(vkind);
		// A kind outside the enum shows as hex, so 2 gives "0x2".
		return k == null ? "0x" + Integer.toHexString(vkind) : k.name();
	}

	public int getVindex() {
		return vindex;
	}

	public void setVindex(int vindex) {
		this.vindex = vindex;
	}

	public ConstantKind getValueType() {
		return ConstantKind.getConstantKind(vkind);
	}

	/**
	 * sets the default value: numbers and strings are added to the pool; true, false and null carry their
	 * value in the kind, a namespace value is a NamespaceInfo of the pool
	 */
	public void setValue(ConstantKind kind, Object value) {
		vkind = kind.value;
		switch (kind) {
		case CONSTANT_Int:
			vindex = cpool.addInt((Integer) value);
			break;
		case CONSTANT_UInt:
			vindex = cpool.addUint((Integer) value);
			break;
		case CONSTANT_Double:
			vindex = cpool.addDouble((Double) value);
			break;
		case CONSTANT_Utf8:
			vindex = cpool.addString((String) value).getId();
			break;
		case CONSTANT_Undefined:
			vindex = 0;
			break;
		default:
			// True, false and null store their own kind as vindex, for example 0x0B for true,
			// which is nonzero, so write still emits the kind byte.
			vindex = value instanceof NamespaceInfo ? ((NamespaceInfo) value).getId() : kind.value;
		}
	}

	/**
	 * the default value: Integer, Double, String, Boolean or NamespaceInfo; null for none, null and undefined
	 */
	public Object getValue() {
		// No value at all, whatever vkind holds.
		if (vindex == 0)
			return null;
		switch (CpoolInfo.constantTable(vkind)) {
		case CpoolInfo.INT:
			return cpool.getInts(vindex);
		case CpoolInfo.UINT:
			return cpool.getUints().get(vindex);
		case CpoolInfo.DOUBLE:
			return cpool.getDoubles(vindex);
		case CpoolInfo.STRING:
			return cpool.getString(vindex);
		case CpoolInfo.NAMESPACE:
			return cpool.getNamespaces().get(vindex);
		default:
			// Only CONSTANT_True and CONSTANT_False give a Boolean; any other kind outside the
			// five tables gives null.
			return vkind == ConstantKind.CONSTANT_True.value ? Boolean.TRUE : vkind == ConstantKind.CONSTANT_False.value ? Boolean.FALSE : null;
		}
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, slot_id);
		AbcFile.u30(out, type_name);
		AbcFile.u30(out, vindex);
		if (vindex != 0)
			out.write(vkind);
	}

	@Override
	public void remap(IntBinaryOperator r) {
		// The type index goes to r unconditionally, 0 included.
		type_name = r.applyAsInt(CpoolInfo.MULTINAME, type_name);
		int table = CpoolInfo.constantTable(vkind);
		// A kind whose constantTable is negative keeps its vindex untouched, as does an absent
		// value.
		if (vindex != 0 && table >= 0)
			vindex = r.applyAsInt(table, vindex);
	}
}
