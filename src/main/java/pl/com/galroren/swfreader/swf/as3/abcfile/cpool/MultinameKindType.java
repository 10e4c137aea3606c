/*
 * Pairs each multiname_info kind with the byte that tags it in ABC; unlike NamespaceKindType, it
 * has no lookup from byte back to kind.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

/**
 * multiname_info kinds
 */
public enum MultinameKindType {
	CONSTANT_QName(0x07),
	CONSTANT_QNameA(0x0D),
	CONSTANT_RTQName(0x0F),
	CONSTANT_RTQNameA(0x10),
	CONSTANT_RTQNameL(0x11),
	CONSTANT_RTQNameLA(0x12),
	CONSTANT_Multiname(0x09),
	CONSTANT_MultinameA(0x0E),
	CONSTANT_MultinameL(0x1B),
	CONSTANT_MultinameLA(0x1C);

	/**
	 * Public and not final, so any caller can change a constant's value for the whole program.
	 */
	public int value;

	MultinameKindType(int value) {
		this.value = value;
	}
}
