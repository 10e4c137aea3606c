/*
 * Pairs each namespace_info kind with its tag byte, and maps a tag byte back to its kind for
 * printing.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

/**
 * namespace_info kinds
 */
public enum NamespaceKindType {
	CONSTANT_Namespace(0x08),
	CONSTANT_PackageNamespace(0x16),
	CONSTANT_PackageInternalNs(0x17),
	CONSTANT_ProtectedNamespace(0x18),
	CONSTANT_ExplicitNamespace(0x19),
	CONSTANT_StaticProtectedNs(0x1A),
	CONSTANT_PrivateNs(0x05);

	public int value;

	NamespaceKindType(int value) {
		this.value = value;
	}

	/**
	 * the kind of that value, null for none
	 */
	public static NamespaceKindType getNamespaceKind(int value) {
		// This is a linear scan over the seven constants. The tags are distinct, so at most one
		// constant matches. An unknown byte such as 0x00 gives null, and NamespaceInfo.toString
		// then prints no kind prefix.
		for (NamespaceKindType k : values())
			if (k.value == value)
				return k;
		return null;
	}
}
