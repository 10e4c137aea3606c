/*
 * Drives the bulk rename window and the methods window through the real main window and its menu,
 * then checks the string pool and the method bodies of the file after each action reloads it.
 * window opens a window from the second menu, and run fills its fields and presses a button. run
 * then waits until main holds a new SWF object, so each later read through abc and strings sees
 * the reloaded file. The last test builds both windows directly and checks only how their text
 * fields are turned into indexes.
 */
package pl.com.galroren.swfreader.gui.doabc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.answering;
import static pl.com.galroren.swfreader.TestSupport.field;
import static pl.com.galroren.swfreader.TestSupport.find;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pl.com.galroren.swfreader.jhe.JHexEditor;
import pl.com.galroren.swfreader.main.Main;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;

/**
 * Jobs 23 and 24 from the DoABC menu on ZeroClipboard.swf: the bulk rename of names (GUI_cpool) and the methods
 * window (GUI_methods); the ids and ranges they read
 */
public class BulkRenameAndMethodsTest {

	/**
	 * A new Main for each test, since JUnit builds one instance per test method; close disposes it
	 * after each one.
	 */
	private final Main main = new Main();

	@After
	public void close() {
		main.dispose();
	}

	/**
	 * The menu clicks run on the event thread and are waited for; the JMenu is the one find
	 * returns from the popup of menu 1 when given no name, and the item is picked by its text.
	 */
	private <T extends JInternalFrame> T window(Class<T> type, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JMenu doabc = find(main.getJMenuBar().getMenu(1).getPopupMenu(), JMenu.class, null);
			find(doabc.getPopupMenu(), JMenuItem.class, item).doClick();
		});
		// The window the click opened is then looked up in the content pane by its type.
		return find(main.getContentPane(), type, null);
	}

	/** sets the window's fields, clicks the button, says yes and waits for the file to be read again */
	private void run(JInternalFrame w, String button, String... fieldsAndTexts) throws Exception {
		// Kept so the wait below can tell the reloaded file from the old one by identity, not by
		// content.
		AbstractSWF before = main.getSwf();
		answering(() -> {
			try {
				// The varargs come in pairs of field name and text; a field that is not a
				// JTextField is taken as a button and only selected, so its paired text, usually
				// "", is ignored.
				for (int i = 0; i < fieldsAndTexts.length; i += 2)
					if (field(w, fieldsAndTexts[i]) instanceof JTextField)
						((JTextField) field(w, fieldsAndTexts[i])).setText(fieldsAndTexts[i + 1]);
					else
						((AbstractButton) field(w, fieldsAndTexts[i])).setSelected(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			find(w, AbstractButton.class, button).doClick();
		});
		// Blocks until the action puts a new SWF object into main; if it never does, this loops
		// forever.
		while (main.getSwf() == before)
			Thread.sleep(50);
	}

	private AbcFile abc() {
		return main.getSwf().getDoABC().get(0).getAbcData();
	}

	private List<String> strings() {
		return abc().getConstant_pool().getStrings_string();
	}

	private void open() throws Exception {
		main.open(sample("ZeroClipboard.swf"));
		while (main.getSwf() == null)
			Thread.sleep(50);
	}

	@Test
	public void renamesOneNameARangeAllMethodsAndVariablesAtRandom() throws Exception {
		open();
		// Found before any rename so the later check can look the same slot up by its index.
		int isComplete = strings().indexOf("isComplete");
		run(window(GUI_cpool.class, "Bulk rename of names"), "Replace", "ktoreTextField", "" + isComplete, "zmienTextField", "done");
		// Trace: the range 1-4 holds string 1, which is empty and left out, so strings 2, 3 and 4
		// get n1, n2 and n3.
		run(window(GUI_cpool.class, "Bulk rename of names"), "Replace", "ktoreTextField", "1-4", "zmienTextField", "n");
		assertEquals(Arrays.asList("*", "", "n1", "n2", "n3"), strings().subList(0, 5));
		assertEquals("done", strings().get(isComplete));
		GUI_cpool w = window(GUI_cpool.class, "Bulk rename of names");
		SwingUtilities.invokeAndWait(() -> find(w, AbstractButton.class, "Methods").doClick());
		// After the Methods button, item 2 of the combo is method 18, named ctor.
		assertEquals("id. 18 ctor", ((JComboBox<?>) field(w, "comboBox")).getItemAt(2));
		// With wszystkieCheckBox set, every listed method is renamed with the prefix m; the check
		// below also accepts "done" from the first rename and an optional qualifier ending in ::.
		run(w, "Replace", "wszystkieCheckBox", "", "zmienTextField", "m");
		GUI_cpool v = window(GUI_cpool.class, "Bulk rename of names");
		SwingUtilities.invokeAndWait(() -> find(v, AbstractButton.class, "Variables").doClick());
		// Both check boxes are selected; every saved variable name must then be eight lower-case
		// letters.
		run(v, "Replace", "wszystkieCheckBox", "", "losoweCheckBox", "");
		AbcFile abc = saveAndOpen(main.getSwf(), 9).getDoABC().get(0).getAbcData();
		for (String name : abc.methodsNames.values())
			assertTrue(name, name.isEmpty() || name.matches("(.*::)?(m\\d+|done)"));
		for (String name : abc.constNames)
			assertTrue(name, name.matches("[a-z]{8}"));
	}

	@Test
	public void listsMethodsRemovesByIdsAndRangesAndNopsBytes() throws Exception {
		open();
		GUI_methods w = window(GUI_methods.class, "methods");
		JComboBox<?> combo = (JComboBox<?>) field(w, "metodyComboBox");
		// One item per method body, 46 for this sample.
		assertEquals(46, combo.getItemCount());
		MethodBodyInfo body5 = abc().ENmethod_body_info.get(5);
		byte[] code5 = body5.getCode();
		String item = (String) combo.getItemAt(5);
		assertTrue(item, item.startsWith("id. 5 getFlashVarsFromHtml [") && item.endsWith(", " + code5.length + ", " + body5.getMethod() + "] 5"));
		// The first number in the brackets is where the body's code starts in the SWF buffer, as
		// the next assert proves by comparing the bytes there.
		int pos = Integer.parseInt(item.substring(item.indexOf('[') + 1, item.indexOf(',')));
		assertArrayEquals(code5, Arrays.copyOfRange(main.getSwf().getBbuf().array(), pos, pos + code5.length));
		combo.setSelectedIndex(5);
		find(w, AbstractButton.class, "hexCode").doClick();
		assertEquals(JHexEditor.toHex(code5), ((JTextArea) field(w, "opcodesTextArea")).getText());
		// The lengths of bodies 0 and 2 are taken before Remove changes them.
		int[] lengths = { abc().ENmethod_body_info.get(0).getCode().length, abc().ENmethod_body_info.get(2).getCode().length };
		// "0, 2-3" picks list items 0, 2 and 3. After saving, these bodies are still listed: body
		// 2 holds a run of 0x47 bytes as long as its old code, body 0 keeps its length, and the
		// second token of body 3's listing is returnvoid.
		run(w, "Remove", "dousunieciaTextField", "0, 2-3");
		// Here the numbers are buffer offsets, the first two bytes of body 5's code, so the
		// expected code below has bytes 0 and 1 set to 2.
		run(window(GUI_methods.class, "methods"), "NOP", "dousunieciaTextField", pos + "," + (pos + 1));
		AbcFile abc = saveAndOpen(main.getSwf(), 9).getDoABC().get(0).getAbcData();
		byte[] returns = new byte[lengths[1]];
		Arrays.fill(returns, (byte) 0x47);
		assertArrayEquals(returns, abc.ENmethod_body_info.get(2).getCode());
		assertEquals(lengths[0] + " returnvoid", abc.ENmethod_body_info.get(0).getCode().length + " "
				+ abc.ENmethod_body_info.get(3).getCode_string(null).trim().split("\\s+")[1]);
		code5[0] = code5[1] = 2;
		assertArrayEquals(code5, abc.ENmethod_body_info.get(5).getCode());
	}

	@Test
	public void idsAndRangesPickListItemsOrOffsets() throws Exception {
		// Built without Main, so no menu and no reload are involved.
		SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
		GUI_cpool cpool = new GUI_cpool(swf, null, swf.getDoABC().get(0));
		((JTextField) field(cpool, "ktoreTextField")).setText("7,0-2");
		// sorted, string 1 is empty
		assertEquals("[0, 2, 7]", Arrays.toString(cpool.getToChange()));
		GUI_methods methods = new GUI_methods(swf, null);
		LinkedHashMap<Integer, ArrayList<Integer>> bodies = new LinkedHashMap<Integer, ArrayList<Integer>>();
		for (int key : new int[] { 10, 20, 30, 40 })
			bodies.put(key, new ArrayList<Integer>(Arrays.asList(key * 100, 5, key)));
		// Each value list is [key * 100, 5, key]; for example, key 40 gives [4000, 5, 40]. The
		// second map is left empty.
		methods.setComboBox(bodies, new LinkedHashMap<Integer, String>());
		((JTextField) field(methods, "dousunieciaTextField")).setText("3, 0-1");
		// list items 3, 0 and 1 are the methods with the keys 40, 10 and 20; NOP takes the numbers as offsets
		assertEquals("[40, 10, 20] [3, 0, 1]", Arrays.toString(methods.getToRemove()) + " " + Arrays.toString(methods.getToNop()));
	}
}
