package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

/**
 * value kinds (vkind) of a slot's or an optional parameter's default value
 */
public enum ConstantKind {
	CONSTANT_Int(0x03),
	CONSTANT_UInt(0x04),
	CONSTANT_Double(0x06),
	CONSTANT_Utf8(0x01),
	CONSTANT_True(0x0B),
	CONSTANT_False(0x0A),
	CONSTANT_Null(0x0C),
	CONSTANT_Undefined(0x00),
	CONSTANT_Namespace(0x08),
	CONSTANT_PackageNamespace(0x16),
	CONSTANT_PackageInternalNs(0x17),
	CONSTANT_ProtectedNamespace(0x18),
	CONSTANT_ExplicitNamespace(0x19),
	CONSTANT_StaticProtectedNs(0x1A),
	CONSTANT_PrivateNs(0x05);

	public int value;

	ConstantKind(int value) {
		this.value = value;
	}

	/**
	 * the kind of that vkind, null for none
	 */
	public static ConstantKind getConstantKind(int value) {
		for (ConstantKind k : values())
			if (k.value == value)
				return k;
		return null;
	}
}
