package pl.com.galroren.swfreader.decompiler.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.field;
import static pl.com.galroren.swfreader.TestSupport.find;
import static pl.com.galroren.swfreader.TestSupport.sample;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import pl.com.galroren.swfreader.decompiler.Decompiler;
import pl.com.galroren.swfreader.decompiler.PrettyPrinter;
import pl.com.galroren.swfreader.gui.identifiers.methodeditor.CheckNodeClass2;
import pl.com.galroren.swfreader.gui.identifiers.methodeditor.MethodEditorPanelIdentifiers;
import pl.com.galroren.swfreader.gui.methodEditor.GUIAbstractMethodEditor;
import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.main.Main;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionNewfunction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.instructions.container.ContainerInstructionV2;
import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;

/**
 * Jobs 20 and 21 in the method editor's AS3 and P-code tabs, then the control flow DecompilerImpl rebuilds, on the
 * AS3 samples' methods decompiled as the editor calls it
 */
public class DecompilerImplTest {

	private static final String[] SAMPLES = { "ZeroClipboard.swf", "soundmanager2_flash9.swf", "video-js.swf" };
	/**
	 * Set only by edit(), so close() disposes of a window only when a test opened one.
	 */
	private Main main;

	@After
	public void close() {
		if (main != null)
			main.dispose();
	}

	/** the method editor of the sample from the SWF menu, the class's method chosen as a click would */
	private GUIAbstractMethodEditor edit(String name, String clas, String method) throws Exception {
		main = new Main();
		main.open(sample(name));
		// Polls every 50 ms until the sample is loaded, so the menu below acts on a loaded SWF.
		while (main.getSwf() == null)
			Thread.sleep(50);
		// Runs on the event thread and waits, so the editor is in the content pane before find()
		// looks for it.
		SwingUtilities.invokeAndWait(() -> find(main.getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class, "Method editor").doClick());
		GUIAbstractMethodEditor editor = find(main.getContentPane(), GUIAbstractMethodEditor.class, null);
		// The field name is the one the editor declares; reflection reaches it because it is
		// private.
		MethodEditorPanelIdentifiers panel = (MethodEditorPanelIdentifiers) field(editor, "panelIdetifiers");
		JTree tree = (JTree) field(panel, "tree");
		SwingUtilities.invokeAndWait(() -> {
			// Visits every node depth first, so when several class nodes match, the last one stays
			// selected.
			for (Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
				Object node = e.nextElement();
				if (node instanceof CheckNodeClass2 && ((CheckNodeClass2) node).getClas().getName().equals(clas))
					tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
			}
			// Compares the text of column 0; the last matching row stays selected.
			for (int r = 0; r < panel.table.getRowCount(); r++)
				if (panel.table.getValueAt(r, 0).toString().equals(method))
					panel.table.setRowSelectionInterval(r, r);
			// Each key listener is called directly with a Shift release, so whatever they do on a
			// key release runs against the selected row without a real keystroke.
			for (KeyListener l : panel.table.getKeyListeners())
				l.keyReleased(new KeyEvent(panel.table, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
		});
		return editor;
	}

	/** the editor's tab, chosen as a click would, and the text of its pane */
	private static String tab(GUIAbstractMethodEditor editor, int tab, String pane) throws Exception {
		JTabbedPane tabs = (JTabbedPane) field(editor, "tabbedPaneMethodView");
		// The tab is selected on the event thread before its pane is read; the tests use 1 for AS3
		// and 2 for P-code.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tab));
		return ((JTextComponent) field(editor, pane)).getText();
	}

	private static MethodI method(String name, String clas, String method) throws Exception {
		// Returns null when no class and method match. Callers then fail on their first use of the
		// result.
		for (PackageI p : new Identifiers(new SWF(sample(name), null).getDoABC().get(0).getAbcData()).getPackages())
			for (ClassI c : p.getClasses())
				for (MethodI m : c.getMethods())
					if (c.getName().equals(clas) && m.getName().equals(method))
						return m;
		return null;
	}

	/** as the editor's AS3 tab: { the formatted text, the p-code, the decompiler's own lines } */
	private static String[] decompile(IContainerInstruction container, MethodI method) throws Exception {
		Decompiler d = (Decompiler) ClassLoader.getSystemClassLoader().loadClass("pl.com.galroren.swfreader.decompiler.impl.DecompilerImpl").newInstance();
		d.init(container, method);
		// dumpByteCode runs before the lines are taken; getInternalCode is read after both.
		d.dumpByteCode();
		String lines = d.getDecompiledCodeAsLines().toString();
		// The formatter gets signature + "{ " + lines + " }", the same shape PrettyPrinterTest
		// uses.
		return new String[] { PrettyPrinter.formatDate(method.print() + "{ " + lines + " }", new Properties(), 3, true), d.getInternalCode().toString(), lines };
	}

	private static String[] decompile(MethodI method) throws Exception {
		// Reads the method body's instructions with the ABC data it belongs to.
		return decompile(ContainerInstructionV2.czytajKod(method.getMethodBodyInfo(), method.getMethodBodyInfo().abc), method);
	}

	/** the decompiled method's blocks: braces, else, and the keyword of each if, loop, case, try, catch and function */
	private static String structure(String name, String clas, String method) throws Exception {
		return structure(decompile(method(name, clas, method))[2]);
	}

	private static String structure(String lines) {
		StringBuilder sb = new StringBuilder();
		// (?m) lets ^ match at each line start. The \b keeps a keyword from matching the start of
		// a longer word. For example, lines "if(a)\n{\nx();\n}" give "if { }".
		Matcher m = Pattern.compile("(?m)^([{}]|else|try|break;|default:|(if|while|for each|switch|case|catch|function)\\b)").matcher(lines);
		while (m.find())
			sb.append(m.group(1)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void as3TabShowsTheChosenMethodDecompiled() throws Exception {
		GUIAbstractMethodEditor editor = edit("ZeroClipboard.swf", "ZeroClipboard", "ctor");
		// The chosen method is the constructor; the expected text is the formatted AS3 with a
		// space before the parameter list.
		assertEquals("public function ctor ():void {\n   if(stage) {\n      init();\n   } else {\n"
				+ "      addEventListener(Event.ADDED_TO_STAGE, this.init);\n   }\n}", tab(editor, 1, "textAreaAS3"));
		// a default value belongs to the last parameters
		assertEquals("public function emit (param1:String,param2:Object = null):Object", method("ZeroClipboard.swf", "ZeroClipboard", "emit").print());
	}

	@Test
	public void pcodeTabShowsTheChosenMethodsInternalCode() throws Exception {
		GUIAbstractMethodEditor editor = edit("ZeroClipboard.swf", "ZeroClipboard", "ctor");
		// The P-code tab lists one instruction per line with its operands as the internal code
		// prints them.
		assertEquals("getlocal 0\npushscope\ngetlex .stage\niffalse 8, 016\ngetlocal 0\ncallpropvoid *.init 0\njump 027\n"
				+ "getlocal 0\ngetlex flash.events.Event\ngetproperty .ADDED_TO_STAGE\ngetlocal 0\ngetproperty *.init\n"
				+ "callpropvoid .addEventListener 2\nreturnvoid\n", tab(editor, 2, "textPanePcode"));
	}

	@Test
	public void andAndOrChainsUsedAsValues() throws Exception {
		String[] complete = decompile(method("ZeroClipboard.swf", "JsProxy", "isComplete"));
		// A dup followed by iffalse is the bytecode of && used as a value; the assertion shows the
		// p-code when it fails.
		assertTrue(complete[1], complete[1].contains("\ndup\niffalse"));
		// The chain becomes a single returned expression, not a series of ifs.
		assertEquals("\nreturn this.metadata.hosted && this.metadata.bidirectional;", complete[2]);
		// Mixed && and || keep their grouping: the || group is bracketed inside the && chain.
		assertEquals("\nreturn typeof(param1) === \"object\" && param1 && (typeof(param1.text) === \"string\" && param1.text"
				+ " || typeof(param1.html) === \"string\" && param1.html || typeof(param1.rtf) === \"string\" && param1.rtf);",
				decompile(method("ZeroClipboard.swf", "ClipboardInjector", "hasData"))[2]);
	}

	/** a not after a comparison in an if chain negates that comparison alone; a Boolean local first set to false keeps its name */
	@Test
	public void notInAnIfChainAndALocalFirstSetToFalse() throws Exception {
		String test = decompile(method("soundmanager2_flash9.swf", "SoundManager2_AS3", "_externalInterfaceTest"))[2];
		// Each not applies only to its own comparison, inside the one if.
		assertTrue(test, test.contains("\nif(!this.didSandboxMessage && !(sandboxType == \"localTrusted\") && !(sandboxType == \"remote\"))\n"));
		String plain = decompile(method("ZeroClipboard.swf", "ClipboardInjector", "hasOnlyPlainText"))[2];
		// The local first set from an && chain keeps its _loc_ name, and the method ends with a
		// return of it.
		assertTrue(plain, plain.contains("\n_loc_2 = typeof(param1.text) === \"string\" && param1.text;\n") && plain.endsWith("\nreturn !_loc_3 && _loc_2;"));
	}

	@Test
	public void aMethodWithoutBodyShowsItsSignature() throws Exception {
		GUIAbstractMethodEditor editor = edit("video-js.swf", "IProvider", "loop");
		// A method with no body shows only its signature, ending in a semicolon.
		assertEquals("public function set loop (param1:Boolean):void;", tab(editor, 1, "textAreaAS3"));
	}

	/** every method with a body decompiles without a throw, and twice to the same text */
	@Test
	public void everySampleMethodDecompilesAndAgainTheSame() throws Exception {
		for (String name : SAMPLES)
			for (PackageI p : new Identifiers(new SWF(sample(name), null).getDoABC().get(0).getAbcData()).getPackages())
				for (ClassI c : p.getClasses())
					for (MethodI m : c.getMethods())
						if (m.getMethodBodyInfo() != null) {
							String[] once = decompile(m);
							assertNotNull(c.getName() + "." + m.getName(), once[0]);
							// Compares formatted text plus p-code; the message names class and
							// method.
							assertEquals(c.getName() + "." + m.getName(), once[0] + once[1], decompile(m)[0] + decompile(m)[1]);
						}
	}

	@Test
	public void anUnknownOpcodeEndsInTheDecompilersTodo() throws Exception {
		MethodI ctor = method("ZeroClipboard.swf", "ZeroClipboard", "ctor");
		IContainerInstruction code = ContainerInstructionV2.czytajKod(ctor.getMethodBodyInfo(), ctor.getMethodBodyInfo().abc);
		code.addInstruction(new Instruction(Opcode.OP_convert_o), 2);
		String[] out = decompile(code, ctor);
		assertEquals("\n// TODO: Unrecognized command 0x77", out[2]);
		assertTrue(out[1], out[1].endsWith("pushscope\n<unknown>\n"));
	}

	/** a constructed object kept in a local is of the constructed class */
	@Test
	public void constructTypesItsObjectByItsClass() throws Exception {
		MethodI open = method("video-js.swf", "VideoJS", "openExternalMSObject");
		IContainerInstruction code = ContainerInstructionV2.czytajKod(open.getMethodBodyInfo(), open.getMethodBodyInfo().abc);
		// Index just past the first construct; both inserts go there, so dup lands before
		// setlocal3 and the new object is kept in register 3 with a copy still on the stack.
		int at = code.getInstructions().indexOf(code.getInstructions().stream().filter(i -> i.getOpcode() == Opcode.OP_construct).findFirst().get()) + 1;
		code.addInstruction(new Instruction(Opcode.OP_setlocal3), at);
		code.addInstruction(new Instruction(Opcode.OP_dup), at);
		String out = decompile(code, open)[2];
		// The local is declared with the constructed class as its type.
		assertTrue(out, out.contains("\nvar _loc_3:RegExp = new RegExp(\""));
	}

	@Test
	public void ifAndElse() throws Exception {
		// The shape reads two ifs, the second with an else.
		assertEquals("if { } if { } else { }", structure("ZeroClipboard.swf", "ZeroClipboard", "emit"));
	}

	@Test
	public void whileLoop() throws Exception {
		assertEquals("while { }", structure("soundmanager2_flash9.swf", "SoundManager2_SMSound_AS3", "getWaveformData"));
	}

	/** for each over nextvalue; a jump the compiler left after a return points inside an instruction */
	@Test
	public void forEach() throws Exception {
		assertEquals("if { } if { for each { } } else { if { for each { } } else {",
				structure("video-js.swf", "VideoJSModel", "cleanObject"));
	}

	/** the lookupswitch's cases in order; an if inside a case that compares strictly is no new case */
	@Test
	public void switchCases() throws Exception {
		String s = structure("video-js.swf", "HTTPVideoProvider", "onNetStreamStatus");
		// Only the leading cases are checked, through startsWith.
		assertTrue(s, s.startsWith("switch { case break; case break; case if { } break; case if { } break; case if { } if { } else { if { } } break;"));
	}

	/** each try has its own exception's catch; scope 0 is register 0, the class of this static method */
	@Test
	public void tryCatch() throws Exception {
		assertEquals("if { try { } catch { } } if { try { } catch { } } if { try { if { } } catch { } }",
				structure("ZeroClipboard.swf", "ClipboardInjector", "injectEnhancedData"));
		// Index 1 is the internal code.
		String pcode = decompile(method("ZeroClipboard.swf", "ClipboardInjector", "injectEnhancedData"))[1];
		// The p-code shows the class obtained through getlex and then getscopeobject.
		assertTrue(pcode, pcode.contains("getlex .ClipboardInjector\ngetscopeobject .ClipboardInjector\n"));
	}

	/** a function made in a method decompiles from its own body, with its own registers and try/catch */
	@Test
	public void nestedFunction() throws Exception {
		// The inner function's if, try, catch and else are nested inside the function block,
		// within the method's if.
		assertEquals("if { function { if { try { } catch { } } else { } } }",
				structure("soundmanager2_flash9.swf", "SoundManager2_AS3", "registerOnComplete"));
		String js = decompile(method("ZeroClipboard.swf", "JsProxy", "addCallback"))[2];
		// The inner function's statements appear with its own locals, in the method's output.
		assertTrue(js, js.contains("{\nrestArguments = decodeDataFromJS(restArguments);\nvar _loc_2:* = closure.apply(this, restArguments);"));
		// a function made inside a catch block keeps its blocks apart from the method's
		MethodI inject = method("ZeroClipboard.swf", "ClipboardInjector", "injectEnhancedData");
		IContainerInstruction code = ContainerInstructionV2.czytajKod(inject.getMethodBodyInfo(), inject.getMethodBodyInfo().abc);
		// Maps the offset into an instruction index for addInstruction.
		int at = code.getPosId(408); // in the last catch, past the offsets of the exceptions
		code.addInstruction(new Instruction(Opcode.OP_pop), at);
		// Both go to the same index, so newfunction comes before pop and the function is made and
		// then dropped, which leaves the stack as it was.
		code.addInstruction(new InstructionNewfunction(Opcode.OP_newfunction, new byte[] { 15 }, -1), at);
		// The expected shape is the unmodified method's, with a function block added inside the
		// last catch.
		assertEquals(structure("ZeroClipboard.swf", "ClipboardInjector", "injectEnhancedData").replaceFirst("catch \\{ \\} \\}$", "catch { function { } } }"),
				structure(decompile(code, inject)[2]));
	}
}
