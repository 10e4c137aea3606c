/*
 * Formats script text through an ASPrettyPrinter implementation loaded by class name at run time,
 * and returns null whenever that implementation cannot be loaded or formatting fails.
 */
package pl.com.galroren.swfreader.decompiler;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrettyPrinter {

	private static boolean mTestMode = false;

	public static final Logger LOGGER = LoggerFactory.getLogger(PrettyPrinter.class);


	/**
	 * The tabs argument becomes the printer's tab size, while print itself is called with zero.
	 * Where the platform separator is \r\n, an output of a\nb becomes a\r\nb unless mTestMode is
	 * set.
	 */
	public static String formatDate(String value, Properties settings, int tabs, boolean doFormat) {
		String cr = System.getProperty("line.separator");

		ASPrettyPrinter printer = null;
		try {
			printer = (ASPrettyPrinter) ClassLoader.getSystemClassLoader().loadClass("flexprettyprint.handlers.ASPrettyPrinterImpl").newInstance();
		} catch (InstantiationException e) {
			LOGGER.error("Problem with load class ASPrettyPrinter", e);
		} catch (IllegalAccessException e) {
			LOGGER.error("Problem with load class ASPrettyPrinter", e);
		} catch (ClassNotFoundException e) {
			LOGGER.error("Problem with load class ASPrettyPrinter", e);
		}
		// Loading errors are only logged, so callers must handle a null result.
		if (printer == null) {
			return null;
		}
		printer.init(true, value);

		printer.setTabSize(tabs);
		printer.setDoFormat(doFormat);

		String ret;
		try {
			ret = printer.print(0);
			if (ret == null) {
				System.out.println("******Failed to format (bad parse or internal failure): " + value);
				ret = null;
			} else {
				if (!mTestMode) {
					// don't care what the line seps were in the test code - always use \n
					if (!cr.equals("\n")) {
						ret = ret.replace("\n", cr);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("******Failed to format (with exception): " + value);
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

}
