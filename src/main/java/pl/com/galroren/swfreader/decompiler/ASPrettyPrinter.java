package pl.com.galroren.swfreader.decompiler;

/**
 * Provides the interface to a pretty printer to provide clear formatting for
 * raw AS3 scripts.
 */
public interface ASPrettyPrinter {


	/**
	 * Sets the number of spaces to use per tab.
	 * 
	 * @param spaces
	 *            Number of spaces to use per tab
	 */
	public abstract void setTabSize(int spaces);


	/**
	 * Sets whether or not to format the content given to the printer.
	 * 
	 * @param format
	 *            True to format the given content, false to just print as is
	 */
	public abstract void setDoFormat(boolean format);


	/**
	 * Prints the formatted input with using the specified number of tabs.
	 * 
	 * @param tabs
	 *            Number of tabs to use
	 */
	public abstract String print(int tabs);


	public abstract void init(boolean b, String sourceData);
}
