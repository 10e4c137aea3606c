/*
 * Shows modal Swing dialogs with no parent window, titled from the shared bundle's error, warning
 * or information keys. The two-argument forms look up their second argument as a bundle key and
 * show that text, falling back to the caller's text when the key is absent. A yes/no confirm
 * dialog returns the user's choice.
 */
package pl.com.galroren.swfreader.messages;

import java.util.MissingResourceException;

import javax.swing.JOptionPane;

import pl.com.galroren.swfreader.localization.Internatiolizer;

public class Message {

    /**
     * Blocks until the user dismisses the dialog; the title lookup is unguarded, so a missing
     * title key throws.
     */
    public static void showError(String error) {
        JOptionPane.showMessageDialog(null, error, Internatiolizer.msgs.getString("error"), JOptionPane.ERROR_MESSAGE);
    }

    public static void showWarning(String warning) {
        JOptionPane.showMessageDialog(null, warning, Internatiolizer.msgs.getString("warning"), JOptionPane.WARNING_MESSAGE);
    }

    public static void showInfo(String info) {
        JOptionPane.showMessageDialog(null, info, Internatiolizer.msgs.getString("information"), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showError(String error, String errorLocal) {
        String message = null;
        try {
            // getString throws when the key is absent; swallowing it leaves message null, so the
            // caller's text is shown instead.
            message = Internatiolizer.msgs.getString(errorLocal);
        } catch (MissingResourceException ex) {

        }
        // For example, a key found in the bundle replaces the caller's text, while an unknown key
        // shows that text unchanged.
        if (message != null) {
            JOptionPane.showMessageDialog(null, message, Internatiolizer.msgs.getString("error"), JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, error, Internatiolizer.msgs.getString("error"), JOptionPane.ERROR_MESSAGE);
        }

    }

    public static void showWarning(String warning, String warningLocal) {

        String message = null;
        try {
            // Uses the same lookup-then-fallback as the error form, with the warning title and
            // icon.
            message = Internatiolizer.msgs.getString(warningLocal);
        } catch (MissingResourceException ex) {

        }
        if (message != null) {
            JOptionPane.showMessageDialog(null, message, Internatiolizer.msgs.getString("warning"), JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, warning, Internatiolizer.msgs.getString("warning"), JOptionPane.WARNING_MESSAGE);
        }

    }

    public static void showInfo(String info, String infoLocal) {
        String message = null;
        try {
            message = Internatiolizer.msgs.getString(infoLocal);
        } catch (MissingResourceException ex) {

        }
        if (message != null) {
            JOptionPane.showMessageDialog(null, message, Internatiolizer.msgs.getString("information"), JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, info, Internatiolizer.msgs.getString("information"), JOptionPane.INFORMATION_MESSAGE);
        }

    }

    public static int showOptionPane(String question) {
        // Returns YES_OPTION or NO_OPTION, or CLOSED_OPTION when the dialog is closed without a
        // choice.
        return JOptionPane.showConfirmDialog(null, question, Internatiolizer.msgs.getString("information"), JOptionPane.YES_NO_OPTION);
    }
}
