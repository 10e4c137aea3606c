/*
 * Loads the Language resource bundle once, when the class initialises, for the default locale, and
 * shares it statically.
 */
package pl.com.galroren.swfreader.localization;

import java.util.Locale;
import java.util.ResourceBundle;

public class Internatiolizer {

    private static Locale defLoc = Locale.getDefault();

    public static ResourceBundle msgs = ResourceBundle.getBundle("Language", defLoc);

    /**
     * Instantiates a new internatiolizer.
     */
    private Internatiolizer() {

    }
}
