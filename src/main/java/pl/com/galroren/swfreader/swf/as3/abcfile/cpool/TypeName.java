package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

/**
 * names of the built-in types a new slot can have
 */
public enum TypeName {
	INTEGER("int"),
	UINT("uint"),
	STRING("String"),
	BOOLEAN("Boolean"),
	DOUBLE("Number");

	public String typeName;

	TypeName(String typeName) {
		this.typeName = typeName;
	}
}
