package pl.com.galroren.swfreader.swf.stack;

/**
 * A value on the decompiler's stack: its expression text and its type's multiname index (0 is *)
 */
public class DataTypeValue {

	public enum DataType {
		DataTypeActivation, DataTypeExceptionScope
	}

	/**
	 * what is known of the value
	 */
	public static class Value {
		public boolean boolValue;
		public int functionIndexValue;
		public int exceptionIndexValue;
	}

	public Integer multiNameIndex;
	public String name;
	public boolean knownValue;
	public boolean printPopCommand;
	public Value value = new Value();
	public DataType type;
	public int slotIndex;

	/**
	 * strips the quotation marks around name
	 */
	public void RemoveQuotation() {
		if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\""))
			name = name.substring(1, name.length() - 1);
	}
}
