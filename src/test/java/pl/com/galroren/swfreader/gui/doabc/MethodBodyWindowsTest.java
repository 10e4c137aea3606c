/*
 * Edits method body 18 of a sample file through the method body window and the exception window,
 * then saves and parses the file again to check each edit. Each test gets a new parse and a
 * window, built in the constructor with body 18 already chosen in its combo; the exception window
 * is built over the same swf with that window passed in. Text fields are committed by posting an
 * action event. File choosers are driven by setting a file on the chooser held in a button's
 * listener and approving it, while a timer closes any dialog that pops up.
 */
package pl.com.galroren.swfreader.gui.doabc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.field;
import static pl.com.galroren.swfreader.TestSupport.find;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTextPane;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

import pl.com.galroren.swfreader.jhe.JHexEditor;
import pl.com.galroren.swfreader.main.Main;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;

/**
 * Jobs 14 and 15 and issue 13's Add and Remove: the method_body_info and exception_info windows edit a body of
 * ZeroClipboard.swf (body 18 has an exception), the saved and reopened file holds the edit
 */
public class MethodBodyWindowsTest {

	/**
	 * A fresh parse for each test, since JUnit builds one instance per test method.
	 */
	private final SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
	private final AbcFile abc = swf.getDoABC().get(0).getAbcData();
	private final MethodBodyInfo body = abc.ENmethod_body_info.get(18);
	private final Main main = new Main();
	/**
	 * Built over main, so the czytajButton check below finds its hex editor in main's content
	 * pane.
	 */
	private final GUI_method_body_info window = new GUI_method_body_info(main, swf, swf.getDoABC().get(0));

	/**
	 * Selecting 18 makes the window show body 18, which all tests edit or compare against.
	 */
	public MethodBodyWindowsTest() throws Exception {
		((JComboBox<?>) field(window, "comboBox_method_body_info")).setSelectedIndex(18);
	}

	@After
	public void close() {
		main.dispose();
	}

	/**
	 * Saves, parses again and takes body 18, the one the window shows.
	 */
	private MethodBodyInfo reopened() throws Exception {
		return saveAndOpen(swf, 9).getDoABC().get(0).getAbcData().ENmethod_body_info.get(18);
	}

	private static void enter(Object window, String name, String text) throws Exception {
		JFormattedTextField f = (JFormattedTextField) field(window, name);
		f.setText(text);
		// Fires the field's action listeners as pressing Enter would, so the window reads the new
		// text.
		f.postActionEvent();
	}

	private static void click(Object window, String name) throws Exception {
		((AbstractButton) field(window, name)).doClick();
	}

	/** approves the file in the chooser that the button's listener opens (its dialogs closed by a timer) */
	private void choose(String button, String chooser, File file) throws Exception {
		// The chooser is read from the field named by chooser on the button's first action
		// listener, so it is the same object that listener uses.
		JFileChooser fc = (JFileChooser) field(((AbstractButton) field(window, button)).getActionListeners()[0], chooser);
		fc.setSelectedFile(file);
		// Every 300 ms it closes each showing JDialog, so a message shown while approveSelection
		// runs cannot block the test; it is stopped once approveSelection returns.
		Timer closer = new Timer(300, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					w.dispose();
		});
		closer.start();
		fc.approveSelection();
		closer.stop();
	}

	@Test
	public void methodBodyInfoChangesSizesCodeExceptionsAndTraits() throws Exception {
		enter(window, "textField_method_max_stack", "7");
		enter(window, "textField_method_local_count", "4");
		enter(window, "textField_method_init_scope_depth", "6");
		enter(window, "textField_method_max_scope_depth", "12");
		click(window, "abcviewButton");
		// The listing shows offset 103 as pushfalse; that byte is the one changed below.
		assertTrue(((JTextPane) field(window, "textPane")).getText().contains("103  pushfalse"));
		click(window, "czytajButton");
		assertNotNull(find(main.getContentPane(), JHexEditor.class, null));
		File f = File.createTempFile("code", ".bin");
		f.deleteOnExit();
		// The saved file must hold exactly the body's code.
		choose("zapiszButton", "val$fc2", f);
		byte[] code = Files.readAllBytes(f.toPath());
		assertArrayEquals(body.getCode(), code);
		code[103] = 0x26;
		Files.write(f.toPath(), code);
		// Loads the changed bytes back as the body's code; the reopened body must equal them.
		choose("podmienButton", "val$fc", f);
		// Removes the existing exception, then adds one chosen as item 1 in
		// comboBox_exception_info_2; the saved body lists only [11-84 -> 88].
		click(window, "exception_infoRadioButton");
		click(window, "usunButton");
		((JComboBox<?>) field(window, "comboBox_exception_info_2")).setSelectedIndex(1);
		click(window, "dodajButton");
		click(window, "traits_infoRadioButton");
		// Adds a trait, which gives the saved body two.
		click(window, "dodajButton");
		MethodBodyInfo b = reopened();
		assertEquals("7 4 6 12", b.getMax_stack() + " " + b.getLocal_count() + " " + b.getInit_scope_depth() + " " + b.getMax_scope_depth());
		assertArrayEquals(code, b.getCode());
		assertEquals("[11-84 -> 88]", b.getException_info().toString());
		assertEquals(2, b.getTrait_count());
	}

	@Test
	public void exceptionInfoChangesAndAddsAnException() throws Exception {
		GUI_exception_info exceptions = new GUI_exception_info(swf, window, body, swf.getDoABC().get(0));
		// Sets the end of the body's exception to 80; its start, 68, and its target, 87, stay.
		enter(exceptions, "textField_to", "80");
		click(exceptions, "var_nameRadioButton");
		((JComboBox<?>) field(exceptions, "comboBox_var_name_2")).setSelectedIndex(5);
		// Replaces var_name with multiname 5, which textField_var_name shows at once.
		click(exceptions, "zamienButton");
		assertEquals(abc.getConstant_pool().getMultinameInfo(5), ((JFormattedTextField) field(exceptions, "textField_var_name")).getValue());
		// Adds a copy of the changed exception; both saved entries have exc_type 8 and var_name 5.
		click(exceptions, "dodajButton_1");
		assertEquals(2, ((JComboBox<?>) field(exceptions, "comboBox_exception_info")).getItemCount());
		MethodBodyInfo b = reopened();
		assertEquals("[68-80 -> 87, 68-80 -> 87]", b.getException_info().toString());
		for (ExceptionInfo e : b.getException_info())
			assertEquals(8 + " " + 5, e.getExc_type() + " " + e.getVar_name());
	}

	@Test
	public void exceptionInfoAddsTheFirstExceptionOfABodyWithoutAny() throws Exception {
		// Body 0 has no exception, so the window starts with none to show.
		GUI_exception_info exceptions = new GUI_exception_info(swf, window, abc.ENmethod_body_info.get(0), swf.getDoABC().get(0));
		click(exceptions, "exc_typeRadioButton");
		// A replace with no exception to change, made before the fields are filled.
		click(exceptions, "zamienButton");
		for (String f : new String[] { "textField_from", "textField_to", "textField_target" })
			((JFormattedTextField) field(exceptions, f)).setText("1");
		((JComboBox<?>) field(exceptions, "comboBox_exc_type_2")).setSelectedIndex(8);
		// The added exception takes 1 for from, to and target, exc_type 8 and var_name 0.
		click(exceptions, "dodajButton_1");
		ExceptionInfo e = saveAndOpen(swf, 9).getDoABC().get(0).getAbcData().ENmethod_body_info.get(0).getException_info().get(0);
		assertEquals("1-1 -> 1 8 0", e + " " + e.getExc_type() + " " + e.getVar_name());
	}

	@Test
	public void addMakesABodyForACopyOfItsMethod() throws Exception {
		int bodies = abc.ENmethod_body_info.size(), methods = abc.ENmethod_info.size();
		// Adds a body for a new method: the body's method is the old method count, the index of
		// the appended method, whose name matches method 18's, and its code and exception match
		// body 18's.
		click(window, "dodajButton_1");
		assertEquals(bodies + 1, ((JComboBox<?>) field(window, "comboBox_method_body_info")).getItemCount());
		AbcFile a = saveAndOpen(swf, 9).getDoABC().get(0).getAbcData();
		assertEquals(bodies + 1, a.ENmethod_body_info.size());
		MethodBodyInfo added = a.ENmethod_body_info.get(bodies);
		assertEquals(methods, added.getMethod());
		assertEquals(a.ENmethod_info.get(18).getName(), a.ENmethod_info.get(methods).getName());
		assertArrayEquals(body.getCode(), added.getCode());
		assertEquals("[68-83 -> 87]", added.getException_info().toString());
	}

	@Test
	public void removeTakesOutTheShownBodyAndTheChosenException() throws Exception {
		int bodies = abc.ENmethod_body_info.size();
		// Body 31 has three exceptions, and its code uses newcatch 2.
		MethodBodyInfo b31 = abc.ENmethod_body_info.get(31);
		assertTrue(b31.getCode_string(null).matches("(?s).*newcatch +2\\b.*"));
		GUI_exception_info exceptions = new GUI_exception_info(swf, window, b31, swf.getDoABC().get(0));
		((JComboBox<?>) field(exceptions, "comboBox_exception_info")).setSelectedIndex(1);
		// Removes exception 1 of body 31, which leaves two.
		click(exceptions, "usunButton_1");
		assertEquals(2, ((JComboBox<?>) field(exceptions, "comboBox_exception_info")).getItemCount());
		// Removes the shown body 18; the bodies above shift down by one, so old body 19 now sits
		// at 18 with id 18, and old body 31 sits at 30.
		click(window, "usunButton_1");
		AbcFile a = saveAndOpen(swf, 9).getDoABC().get(0).getAbcData();
		assertEquals(bodies - 1, a.ENmethod_body_info.size());
		assertEquals(19, a.ENmethod_body_info.get(18).getMethod());
		assertEquals(18, a.ENmethod_body_info.get(18).getId());
		MethodBodyInfo b = a.ENmethod_body_info.get(30);
		assertEquals("[64-97 -> 101, 306-390 -> 394]", b.getException_info().toString());
		// newcatch 2 reads the second of the two left
		assertTrue(b.getCode_string(null).matches("(?s).*newcatch +1\\b.*") && !b.getCode_string(null).matches("(?s).*newcatch +2\\b.*"));
	}
}
