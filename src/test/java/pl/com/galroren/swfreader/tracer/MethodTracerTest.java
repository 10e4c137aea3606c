/*
 * Drives MethodTracer with the three lists GUI_MethodTracer fills, holding the chosen methods,
 * their class paths and their names, plus the constructor and method parameter text. MethodTracer
 * builds a new DoABC holding a tracer class. That class's initializer constructs or looks up each
 * chosen class, calls the method with the parsed parameters and traces the result. The tests save
 * and reopen the SWF and compare each body, rendered by code(), to the expected instructions.
 * Other tests check the parameter parsing, copying another file's code in after the SWF's own, and
 * the dialogs the window shows when a file is put.
 */
package pl.com.galroren.swfreader.tracer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.field;
import static pl.com.galroren.swfreader.TestSupport.find;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.Test;

import pl.com.galroren.swfreader.gui.methodEditor.GUIAbstractMethodEditor;
import pl.com.galroren.swfreader.gui.methodEditor.GUI_MethodTracer;
import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.instructions.container.ContainerInstructionV2;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Jobs 25-26: MethodTracer as GUI_MethodTracer calls it, the result saved and opened again; the parameter parsing; the
 * window's dialogs after putting an SWF
 */
public class MethodTracerTest {

	/**
	 * The three lists run in parallel: entry i of each describes the same chosen method, because
	 * choose() adds to all three together.
	 */
	private final ArrayList<MethodI> methods = new ArrayList<MethodI>();
	private final ArrayList<String> pathNames = new ArrayList<String>();
	private final ArrayList<String> methodNames = new ArrayList<String>();

	/** the rows chosen in the window ("Class.method"), with the names it passes on */
	private void choose(AbcFile abc, String... names) {
		// Identifiers is built again for each name. A name that matches several methods, such as a
		// getter and setter pair, adds all of them in scan order.
		for (String name : names)
			for (PackageI p : new Identifiers(abc).getPackages())
				for (ClassI c : p.getClasses())
					for (MethodI m : c.getMethods())
						if ((c.getName() + "." + m.getName()).equals(name) && m.getType() != MethodI.TypesMethods.InitStatic) {
							methods.add(m);
							// Classes in the unnamed package get no leading dot, giving "JsProxy"
							// rather than ".JsProxy".
							pathNames.add((p.getName().isEmpty() ? "" : p.getName() + ".") + c.getName());
							methodNames.add(m.getName());
						}
	}

	private static ClassI tracer(DoABC doabc) {
		// The tracer class must be the first class of the first package, and that package must be
		// named "tracer".
		PackageI p = new Identifiers(doabc.getAbcData()).getPackages().get(0);
		assertEquals("tracer", p.getName());
		return p.getClasses().get(0);
	}

	/** the body's instructions, each with its pool operand's value and its argument count */
	private static String code(MethodBodyInfo body) throws Exception {
		CpoolInfo pool = body.abc.getConstant_pool();
		StringBuilder s = new StringBuilder();
		for (IInstruction ins : ContainerInstructionV2.czytajKod(body, body.abc).getInstructions()) {
			int[] v = ins.getOpcode().getOperands().read(ByteBufferFlash.wrap(ins.getDate()));
			// Opcode names start with "OP_", so the first three characters are cut and OP_getlex
			// prints as getlex.
			s.append(ins.getOpcode().name().substring(3));
			// The operand table decides how the first operand is shown: a multiname by its name, a
			// string in quotes, and an int or a double by its pool value; any other first operand
			// is not printed.
			int table = ContainerInstructionV2.operandTable(ins.getOpcode());
			if (table == CpoolInfo.MULTINAME)
				s.append(' ').append(pool.getMultinameInfo(v[0]).getNameString(true));
			else if (table == CpoolInfo.STRING)
				s.append(" \"").append(pool.getString(v[0])).append('"');
			else if (table == CpoolInfo.INT)
				s.append(' ').append(pool.getInts(v[0]));
			else if (table == CpoolInfo.DOUBLE)
				s.append(' ').append(pool.getDoubles(v[0]));
			// Only a second operand, such as an argument count, is printed as a raw number, as in
			// callproperty isComplete 1.
			s.append(v.length > 1 ? " " + v[1] : "").append("; ");
		}
		return s.toString();
	}

	@Test
	public void tracesTheChosenMethodsInANewDoABCThatOpensInTheMethodEditorAndTheDecompiler() throws Exception {
		SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
		// Copied before tracing, to show that MethodTracer leaves the bytes of the source SWF
		// unchanged.
		byte[] before = swf.getBytes();
		choose(swf.getDoABC().get(0).getAbcData(), "JsProxy.isComplete", "XssUtils.sanitize", "JsProxy.JsProxy");
		// "\"abc\", 1" holds the constructor arguments and "34.1" the method argument; saveAndOpen
		// writes the result and reads it back, so the checks see the saved bytes.
		SWF back = saveAndOpen(new MethodTracer(methods, pathNames, methodNames, "\"abc\", 1", "34.1", swf).getSwf(), 9);
		assertArrayEquals(before, swf.getBytes());

		// after the SWF's own DoABC, so its classes are defined when the new script runs
		assertEquals(2, back.getDoABC().size());
		DoABC added = back.getDoABC().get(1);
		assertEquals(back.tags.indexOf(back.getDoABC().get(0)) + 1, back.tags.indexOf(added));
		// The first four bytes of the tag, its DoABC flags, must be zero.
		assertEquals(0, added.getDate().getInt());
		AbcFile abc = added.getAbcData();
		assertEquals("getlocal0; pushscope; getscopeobject; getlex Object; newclass; initproperty tracer::MethodTracer; returnvoid; ",
				code(abc.ENmethod_body_info.get(abc.ENscript_info.get(0).getInit())));
		ClassI clazz = tracer(added);
		assertEquals("MethodTracer", clazz.getName());
		// The class's second method holds the traced calls.
		MethodI cinit = clazz.getMethods().get(1);
		// The instance method isComplete first constructs a JsProxy from the constructor
		// arguments. The static sanitize is reached with getlex XssUtils. The constructor entry
		// JsProxy.JsProxy only constructs and traces the new object and takes no method arguments.
		assertEquals("getlocal0; pushscope; "
				+ "findpropstrict trace; findpropstrict JsProxy; pushstring \"abc\"; pushint 1; constructprop JsProxy 2; "
				+ "pushdouble 34.1; callproperty isComplete 1; callpropvoid trace 1; "
				+ "findpropstrict trace; getlex XssUtils; pushdouble 34.1; callproperty sanitize 1; callpropvoid trace 1; "
				+ "findpropstrict trace; findpropstrict JsProxy; pushstring \"abc\"; pushint 1; constructprop JsProxy 2; "
				+ "callpropvoid trace 1; returnvoid; ", code(cinit.getMethodBodyInfo()));

		// An empty anonymous subclass is enough to create the abstract editor; its AS3 text area
		// is private and is read through field().
		GUIAbstractMethodEditor editor = new GUIAbstractMethodEditor(back.getDoABC(), null) {
		};
		editor.updateAs3TextPane(ContainerInstructionV2.czytajKod(cinit.getMethodBodyInfo(), abc), cinit);
		String as3 = ((RSyntaxTextArea) field(editor, "textAreaAS3")).getText();
		// The AS3 text must contain both calls as source lines.
		assertTrue(as3, as3.contains("trace(XssUtils.sanitize(34.10));") && as3.contains("trace(new JsProxy(\"abc\", 1));"));
	}

	@Test
	public void aSetterIsSetToTheFirstMethodParameterOnly() throws Exception {
		SWF swf = new SWF(sample("video-js.swf"), null);
		choose(swf.getDoABC().get(0).getAbcData(), "VideoJSModel.mode");
		// choose() found both the getter and the setter of mode. With the getter gone, the setter
		// is traced, and the name lists still hold its path and name at index 0 because both of
		// their entries are the same.
		methods.remove(0); // the getter of that name
		// An empty constructor text gives constructprop with 0 arguments. Only the first method
		// parameter, 1, is assigned, and no trace call is made.
		AbcFile abc = new MethodTracer(methods, pathNames, methodNames, "", "1,\"abc\",34.1", swf).getSwf().getDoABC().get(1).getAbcData();
		assertEquals("getlocal0; pushscope; findpropstrict com.videojs::VideoJSModel; constructprop com.videojs::VideoJSModel 0; "
				+ "pushint 1; setproperty mode; "
				+ "returnvoid; ", code(abc.ENmethod_body_info.get(0)));
	}

	@Test
	public void putsTheCodeOfAnotherSwfAfterTheOpenSwfsOwn() throws Exception {
		SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
		// The constructor that takes a file copies that file's code into the open SWF.
		SWF back = saveAndOpen(new MethodTracer(sample("video-js.swf"), swf).getSwf(), 0);
		List<DoABC> doabcs = back.getDoABC();
		assertEquals(2, doabcs.size());
		assertEquals(back.tags.indexOf(doabcs.get(0)) + 1, back.tags.indexOf(doabcs.get(1)));
		assertEquals(0, doabcs.get(1).getDate().getInt());
		// Packages are compared by their string form: the first DoABC must still hold the open
		// SWF's classes, and the second must hold those of the other file.
		assertEquals(new Identifiers(swf.getDoABC().get(0).getAbcData()).getPackages().toString(),
				new Identifiers(doabcs.get(0).getAbcData()).getPackages().toString());
		SWF other = new SWF(sample("video-js.swf"), null);
		assertEquals(new Identifiers(other.getDoABC().get(0).getAbcData()).getPackages().toString(),
				new Identifiers(doabcs.get(1).getAbcData()).getPackages().toString());
	}

	@Test
	public void parametersAreQuotedStringsIntsDoublesOrPlainText() throws Exception {
		SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
		choose(swf.getDoABC().get(0).getAbcData(), "JsProxy.call");
		// A constructor text of one space gives 0 arguments. The method text shows each rule: a
		// quoted string keeps its comma, spaces around a parameter are dropped, -7 is an int, 34.1
		// and 1e3 are doubles (1e3 prints as 1000.0), word is pushed as the string "word", and ""
		// is the empty string, for 6 arguments in all.
		AbcFile abc = new MethodTracer(methods, pathNames, methodNames, " ", "\"a, b\" ,-7,34.1, 1e3,word,\"\"", swf).getSwf()
				.getDoABC().get(1).getAbcData();
		assertEquals("getlocal0; pushscope; findpropstrict trace; findpropstrict JsProxy; constructprop JsProxy 0; "
				+ "pushstring \"a, b\"; pushint -7; pushdouble 34.1; pushdouble 1000.0; pushstring \"word\"; pushstring \"\"; "
				+ "callproperty call 6; callpropvoid trace 1; returnvoid; ", code(abc.ENmethod_body_info.get(0)));
	}

	/** the dialogs the action opens on the event thread, in turn: a message answered OK, a file chooser cancelled */
	private static List<String> dialogs(Runnable action) throws Exception {
		List<String> shown = new ArrayList<String>();
		// The Swing Timer fires on the event thread every 100 ms. A modal dialog opened by the
		// action keeps events running, so the timer can answer it while invokeAndWait waits.
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					// A showing dialog without a JOptionPane is taken to be the file chooser and
					// cancelled; an option pane is recorded as "error" or "info" by its message
					// type and answered OK.
					JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
					if (pane == null) {
						shown.add("chooser");
						find((JDialog) w, JFileChooser.class, null).cancelSelection();
					} else {
						shown.add(pane.getMessageType() == JOptionPane.ERROR_MESSAGE ? "error" : "info");
						pane.setValue(JOptionPane.OK_OPTION);
					}
				}
		});
		t.start();
		// Runs the action on the event thread and returns once the action and every dialog it
		// opened have ended; only then is the timer stopped.
		SwingUtilities.invokeAndWait(action);
		t.stop();
		return shown;
	}

	@Test
	public void putSwfOffersTheSaveOnlyWhenTheSwfIsPutAndShowsWhyItIsNot() throws Exception {
		SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
		// fc1 is the window's private chooser for the SWF to put, read through field().
		JFileChooser put = (JFileChooser) field(new GUI_MethodTracer(swf.getDoABC(), swf), "fc1");
		// Cancelling opens no dialog.
		assertEquals("[]", dialogs(put::cancelSelection).toString());
		put.setSelectedFile(sample("README.md"));
		// A file that is not an SWF shows one error message and nothing else.
		assertEquals("[error]", dialogs(put::approveSelection).toString());
		put.setSelectedFile(sample("video-js.swf"));
		// A valid SWF shows an info message and then a chooser offering the save, which the timer
		// cancels.
		assertEquals("[info, chooser]", dialogs(put::approveSelection).toString());
	}
}
