package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.ConstantKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitData;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_class;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_function;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_method_getter_setter;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A traits_info: name (multiname index), kind byte (kind in the low nibble, attributes 0x10 final, 0x20 override,
 * 0x40 metadata in the high one), data and metadata indexes. Every trait joins abc.ENtrait_info when made; it is
 * saved in the lists of the instances, classes, scripts and method bodies that hold it.
 */
public class TraitInfo {

	private AbcFile abc;
	private int name;
	private int kind;
	private TraitData data;
	private List<Integer> metadata = new ArrayList<Integer>();

	public TraitInfo(AbcFile abc, ByteBufferFlash in) {
		this.abc = abc;
		name = in.unsigned32int();
		kind = in.unsignedByte();
		switch (kind & 0x0F) {
		case 0:
		case 6:
			data = new Trait_Slot_Const(getCpool(), this, in);
			break;
		case 1:
		case 2:
		case 3:
			data = new Trait_method_getter_setter(in);
			break;
		case 4:
			data = new Trait_class(in);
			break;
		case 5:
			data = new Trait_function(in);
			break;
		default:
			throw new IllegalArgumentException("Unknown trait kind 0x" + Integer.toHexString(kind));
		}
		if ((kind & 0x40) != 0)
			for (int n = in.unsigned32int(); n > 0; n--)
				metadata.add(in.unsigned32int());
		abc.ENtrait_info.add(this);
	}

	/**
	 * a new slot or const trait of that type with the value vindex of kind vkind
	 */
	public TraitInfo(AbcFile abc, MultinameInfo name, TraitKind kind, List<Integer> metadata, MultinameInfo type,
			int vindex, ConstantKind vkind) {
		this.abc = abc;
		this.name = name.getId();
		this.metadata.addAll(metadata);
		this.kind = kind.ordinal() | (metadata.isEmpty() ? 0 : 0x40);
		Trait_Slot_Const slot = new Trait_Slot_Const(getCpool(), this, 0, type.getId(), vkind);
		slot.setVindex(vindex);
		data = slot;
		abc.ENtrait_info.add(this);
	}

	/**
	 * a trait made of these parts (the data is shared, the metadata list copied)
	 */
	public TraitInfo(AbcFile abc, int name, int kind, TraitData data, int metadata_count, List<Integer> metadata) {
		this.abc = abc;
		this.name = name;
		this.kind = kind;
		this.data = data;
		this.metadata.addAll(metadata);
		abc.ENtrait_info.add(this);
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public MultinameInfo getNameMultinameInfo() {
		return getCpool().getMultinameInfo(name);
	}

	public String getName_string() {
		return getNameMultinameInfo().getNameString(true);
	}

	public List<StringInfo> getNameWithoutPackage_stringInfo() {
		return getNameMultinameInfo().getNameWithoutPackage_stringInfo();
	}

	public String getNameWithoutPackage_string() {
		return getNameMultinameInfo().getNameString(false);
	}

	public int getKind() {
		return kind;
	}

	public TraitKind getTraitKind() {
		return TraitKind.values()[kind & 0x0F];
	}

	/**
	 * "final", "override" or both, "" for none
	 */
	public String getAttribute() {
		String attr = ((kind & 0x10) != 0 ? "final " : "") + ((kind & 0x20) != 0 ? "override " : "");
		return attr.trim();
	}

	public TraitData getData() {
		return data;
	}

	public void setData(TraitData data) {
		this.data = data;
	}

	public int getMetadata_count() {
		return metadata.size();
	}

	public List<Integer> getMetadata() {
		return metadata;
	}

	public CpoolInfo getCpool() {
		return abc.getConstant_pool();
	}

	public byte[] toByteCode() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AbcFile.u30(out, name);
		out.write(kind);
		data.write(out);
		if ((kind & 0x40) != 0) {
			AbcFile.u30(out, metadata.size());
			for (int m : metadata)
				AbcFile.u30(out, m);
		}
		return out.toByteArray();
	}

	public void remap(IntBinaryOperator r) {
		name = r.applyAsInt(CpoolInfo.MULTINAME, name);
		data.remap(r);
	}

	@Override
	public String toString() {
		return getTraitKind().name().substring(6) + " " + getName_string();
	}
}
