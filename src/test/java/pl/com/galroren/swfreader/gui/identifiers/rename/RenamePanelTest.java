/*
 * Opens the rename identifiers panel from the main window's menu and checks which tree nodes start
 * ticked. It then unticks one class with a simulated click, runs the rename and reads back the
 * identifiers of the saved file. names and ticks turn the Identifiers model and the check tree
 * into short strings, so each state is compared as one string. The second test reads the packages
 * of two sample files directly and checks canRename on each package and its first classes.
 */
package pl.com.galroren.swfreader.gui.identifiers.rename;

import static org.junit.Assert.assertEquals;
import static pl.com.galroren.swfreader.TestSupport.find;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.identifiers.VariableI;
import pl.com.galroren.swfreader.main.Main;
import pl.com.galroren.swfreader.swf.SWF;

/**
 * Job 22: SWF > Rename identifiers ticks what canRename() allows and renames the ticked names; the packages and
 * classes canRename() refuses
 */
public class RenamePanelTest {

	private final Main main = new Main();

	@After
	public void close() {
		main.dispose();
	}

	/** the packages, then "name:canRename" of the package's first class and its first members */
	private static String names(Identifiers ids, String packag) {
		StringBuilder sb = new StringBuilder();
		for (PackageI p : ids.getPackages()) {
			sb.append(p.getName()).append(' ');
			if (p.getName().equals(packag)) {
				ClassI c = p.getClasses().get(0);
				sb.append('(').append(c.getName()).append(':').append(c.canRename());
				// Takes the methods at indexes 2 and 3; a class with fewer than four methods would
				// make subList throw.
				for (MethodI m : c.getMethods().subList(2, 4))
					sb.append(' ').append(m.getName()).append(':').append(m.canRename());
				// Only the first variable's name is shown, without its canRename.
				sb.append(' ').append(c.getVariables().get(0).getName()).append(") ");
			}
		}
		return sb.toString();
	}

	private static String ticks(JTree tree) {
		StringBuilder sb = new StringBuilder();
		// Walks every node in preorder; only the class node named Base64 and the nodes below it
		// are printed, each as text:1 when ticked and text:0 when not.
		for (Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration(); e.hasMoreElements();) {
			CheckNode n = (CheckNode) e.nextElement();
			if (n instanceof CheckNodeClass && ((CheckNodeClass) n).getClas().getName().equals("Base64"))
				for (Enumeration<?> m = n.preorderEnumeration(); m.hasMoreElements();) {
					CheckNode c = (CheckNode) m.nextElement();
					sb.append(c).append(':').append(c.isSelected() ? 1 : 0).append(' ');
				}
		}
		return sb.toString();
	}

	@Test
	public void ticksRenamableNamesAndRenamesTheTickedOnes() throws Exception {
		main.open(sample("video-js.swf"));
		while (main.getSwf() == null)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> find(main.getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class, "Rename identifiers").doClick());
		RenamePanelIdentifiers panel = find(main.getContentPane(), RenamePanelIdentifiers.class, null);
		JTree tree = find(panel, JTree.class, null);
		assertEquals("Base64:1 decode:0 InitDecodeChar:1 _decodeChars:1 ", ticks(tree));
		// a click on the class Base64 unticks it and lists its methods and slots
		SwingUtilities.invokeAndWait(() -> {
			// expandRow adds rows and the loop bound is read again on each pass, so nested rows
			// opened here are reached too.
			for (int r = 0; r < tree.getRowCount(); r++)
				tree.expandRow(r);
			for (int r = 0; r < tree.getRowCount(); r++) {
				TreePath path = tree.getPathForRow(r);
				if (path.getLastPathComponent().toString().equals("Base64")) {
					Rectangle b = tree.getPathBounds(path);
					// A single MOUSE_CLICKED five pixels inside the node's bounds, sent straight
					// to the tree on the event thread.
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 5, b.y + 5, 1, false));
				}
			}
		});
		// The trailing 5 is the table's row count after the click.
		assertEquals("Base64:0 decode:0 InitDecodeChar:1 _decodeChars:1 5", ticks(tree) + panel.table.getRowCount());
		SwingUtilities.invokeAndWait(() -> find(panel, AbstractButton.class, "Rename").doClick());
		// After the rename the file is saved and parsed again, so the names come from the written
		// file.
		SWF swf = saveAndOpen(main.getSwf(), 9);
		Identifiers ids = new Identifiers(swf.getDoABC().get(0).getAbcData());
		// decode is a Flash API name, VideoJS the SymbolClass class; the constructors keep their class's name
		assertEquals(" * package1 (Base64:true decode:false method25:true slot4) package2 package3 package4 ", names(ids, "package1"));
		assertEquals(" (VideoJS:false init:false method1:true slot1) * package1 package2 package3 package4 ", names(ids, ""));
	}

	/** each package's name and canRename(), then its first two classes' */
	private static String packages(String file) {
		StringBuilder sb = new StringBuilder();
		// Parses the file anew on each call and walks its packages in order.
		for (PackageI p : new Identifiers(new SWF(sample(file), null).getDoABC().get(0).getAbcData()).getPackages()) {
			sb.append("'").append(p.getName()).append("':").append(p.canRename());
			// Math.min keeps subList in range for a package with fewer than two classes.
			for (ClassI c : p.getClasses().subList(0, Math.min(2, p.getClasses().size())))
				sb.append(' ').append(c.getName()).append(':').append(c.canRename());
			sb.append(", ");
		}
		return sb.toString();
	}

	@Test
	public void theTopLevelAndAnyPackagesStayAndSoDoTheirClasses() {
		// JsProxy and SingletonLock are bound by no SymbolClass, but their packages stay
		assertEquals("'':false ZeroClipboard:false JsProxy:false, ", packages("ZeroClipboard.swf"));
		assertEquals("'':false VideoJS:false, '*':false SingletonLock:false, 'com.videojs':true Base64:true VideoJSApp:true, ",
				packages("video-js.swf").substring(0, 103));
	}
}
