package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * A namespace_info: kind and name (string index)
 */
public class NamespaceInfo {

	private CpoolInfo cpool;
	private int kind;
	private int name;
	private int id;

	public NamespaceInfo(CpoolInfo cpool, int kind, int name) {
		this.cpool = cpool;
		this.kind = kind;
		this.name = name;
	}

	/**
	 * a new namespace; CpoolInfo.addNamespace puts it in the pool
	 */
	public NamespaceInfo(CpoolInfo cpool, NamespaceKindType kind, int name) {
		this(cpool, kind.value, name);
	}

	/**
	 * a copy of src, added to the pool at once: getId() gives its own index
	 */
	public NamespaceInfo(NamespaceInfo src) {
		this(src.cpool, src.kind, src.name);
		cpool.addNamespace(this);
	}

	public int getKind() {
		return kind;
	}

	public void setKind(NamespaceKindType kind) {
		this.kind = kind.value;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public String getName_string() {
		return cpool.getString(name);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		NamespaceKindType k = NamespaceKindType.getNamespaceKind(kind);
		return (k == null ? "" : k.name().substring(9) + " ") + getName_string();
	}
}
