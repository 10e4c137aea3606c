/*
 * Declares two string constants, version and build, implicitly public static final.
 */
package pl.com.galroren.swfreader.main;

public interface IMain {

	String version = "3";
	String build = "47";

}
