package pl.com.galroren.swfreader.main;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.swing.Box;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pl.com.galroren.swfreader.gui.calculator.GUI_Calculator;
import pl.com.galroren.swfreader.gui.doabc.GUI_class_info;
import pl.com.galroren.swfreader.gui.doabc.GUI_cpool;
import pl.com.galroren.swfreader.gui.doabc.GUI_cpool_info;
import pl.com.galroren.swfreader.gui.doabc.GUI_instance_info;
import pl.com.galroren.swfreader.gui.doabc.GUI_method_body_info;
import pl.com.galroren.swfreader.gui.doabc.GUI_method_info;
import pl.com.galroren.swfreader.gui.doabc.GUI_methods;
import pl.com.galroren.swfreader.gui.doabc.GUI_names;
import pl.com.galroren.swfreader.gui.doabc.GUI_script_info;
import pl.com.galroren.swfreader.gui.doabc.GUI_traits_info;
import pl.com.galroren.swfreader.gui.identifiers.rename.RenamePanelIdentifiers;
import pl.com.galroren.swfreader.gui.methodEditor.GUIAbstractMethodEditor;
import pl.com.galroren.swfreader.gui.methodEditor.GUI_MethodTracer;
import pl.com.galroren.swfreader.gui.swfreader.GUI_Options;
import pl.com.galroren.swfreader.gui.swfreader.GUI_ReadMemory;
import pl.com.galroren.swfreader.gui.swfreader.GUI_Tag;
import pl.com.galroren.swfreader.gui.swfreader.GUI_wczytywanie;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.memory.MemoryControll;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * The main window: a desktop for the program's windows, with the menu bar, the loading bar and the heap gauge
 */
@SuppressWarnings("serial")
public class Main extends JFrame implements IGUIswfReader, IMain {

	private final JDesktopPane desktop = new JDesktopPane();
	private final JProgressBar memoryBar = new JProgressBar();
	private final JMenu swfMenu = new JMenu("SWF");
	private SWF swf;
	private File file;
	private GUI_wczytywanie gw;
	// the DoABC whose menu was used last
	private DoABC currentDoABC;
	private int loadedHash;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			new Main().setVisible(true);
		});
	}

	public Main() {
		super("SWF Reader " + version + " build " + build);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setContentPane(desktop);
		setSize(1200, 800);

		JMenuBar bar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.add(item("Open...", e -> {
			JFileChooser fc = new JFileChooser(file);
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				open(fc.getSelectedFile());
		}));
		fileMenu.add(item("Save...", e -> save()));
		fileMenu.add(item("Read from process memory...", e -> show(new GUI_ReadMemory(this))));
		fileMenu.addSeparator();
		fileMenu.add(item("Exit", e -> System.exit(0)));
		bar.add(fileMenu);
		bar.add(swfMenu);
		JMenu tools = new JMenu("Tools");
		tools.add(item("Number calculator", e -> show(new GUI_Calculator())));
		bar.add(tools);
		bar.add(Box.createHorizontalGlue());
		progressBar.setStringPainted(true);
		progressBar.setMaximumSize(new Dimension(200, 20));
		bar.add(progressBar);
		bar.add(new JLabel(" heap free "));
		memoryBar.setStringPainted(true);
		memoryBar.setMaximumSize(new Dimension(120, 20));
		bar.add(memoryBar);
		setJMenuBar(bar);
		refreshMenu();

		MemoryControll memoryControll = new MemoryControll(memoryBar);
		memoryControll.setDaemon(true);
		memoryControll.start();
	}

	private static JMenuItem item(String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		return item;
	}

	/**
	 * adds the window to the desktop and shows it in front
	 */
	public void show(JInternalFrame frame) {
		desktop.add(frame);
		frame.setVisible(true);
		frame.toFront();
	}

	private void refreshMenu() {
		swfMenu.removeAll();
		swfMenu.setEnabled(swf != null);
		if (swf == null)
			return;
		swfMenu.add(item("Tag editor", e -> show(new GUI_Tag(swf, this))));
		if (!swf.getDoABC().isEmpty()) {
			swfMenu.add(item("Method editor", e -> show(new GUIAbstractMethodEditor(swf.getDoABC(), this) {})));
			swfMenu.add(item("Method tracer", e -> show(new GUI_MethodTracer(swf.getDoABC(), swf))));
			swfMenu.add(item("Rename identifiers", e -> {
				JInternalFrame frame = new JInternalFrame("Rename identifiers", true, true, true, true);
				frame.add(new RenamePanelIdentifiers(swf.getDoABC()));
				frame.setSize(800, 500);
				show(frame);
			}));
		}
		for (DoABC doabc : swf.getDoABC())
			swfMenu.add(doABCMenu(doabc));
		swfMenu.add(item("Options", e -> show(new GUI_Options(swf, this))));
	}

	/**
	 * the windows of one DoABC's ABC data; a window that lists a table is offered when the table has entries
	 */
	private JMenu doABCMenu(DoABC doabc) {
		AbcFile abc = doabc.getAbcData();
		JMenu menu = new JMenu(doabc.toString());
		menu.add(item("cpool_info", e -> show(new GUI_cpool_info(abc.getConstant_pool(), this))));
		menu.add(item("names", e -> show(new GUI_names(abc.getConstant_pool()))));
		menu.add(item("Bulk rename of names", e -> {
			GUI_cpool frame = new GUI_cpool(swf, this, doabc);
			frame.pack();
			show(frame);
		}));
		if (!abc.ENinstance_info.isEmpty()) {
			menu.add(item("instance_info", e -> show(new GUI_instance_info(swf, this, doabc))));
			menu.add(item("class_info", e -> show(new GUI_class_info(swf, this, doabc))));
		}
		if (!abc.ENscript_info.isEmpty())
			menu.add(item("script_info", e -> show(new GUI_script_info(swf, this, doabc))));
		if (!abc.ENmethod_info.isEmpty())
			menu.add(item("method_info", e -> show(new GUI_method_info(swf, doabc))));
		if (!abc.ENmethod_body_info.isEmpty()) {
			menu.add(item("method_body_info", e -> show(new GUI_method_body_info(this, swf, doabc))));
			menu.add(item("methods", e -> show(methods(doabc))));
		}
		menu.add(item("traits_info",
				e -> show(new GUI_traits_info(abc.getConstant_pool(), swf, abc.ENtrait_info, doabc))));
		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				currentDoABC = doabc;
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		return menu;
	}

	/**
	 * the methods window listing each method body of the DoABC by its id: [position of its code in the file's
	 * bytes, code length, method] and its name
	 */
	private GUI_methods methods(DoABC doabc) {
		// the ABC starts after the tag's header and, in a DoABC 82, its flags and name
		byte[] tag = doabc.getDate().array();
		int start = doabc.getPos() + ((swf.getBbuf().array()[doabc.getPos()] & 0x3f) == 0x3f ? 6 : 2);
		if (doabc.getopcode() == 82) {
			int i = 4;
			while (tag[i] != 0)
				i++;
			start += i + 1;
		}
		LinkedHashMap<Integer, ArrayList<Integer>> bodies = new LinkedHashMap<Integer, ArrayList<Integer>>();
		for (MethodBodyInfo b : doabc.getAbcData().ENmethod_body_info)
			if (b.codePosition >= 0)
				bodies.put(b.getId(), new ArrayList<Integer>(Arrays.asList(start + b.codePosition, b.getCode().length, b.getMethod())));
		GUI_methods frame = new GUI_methods(swf, this);
		frame.setComboBox(bodies, doabc.getAbcData().methodsNames);
		return frame;
	}

	public void open(File file) {
		this.file = file;
		load(() -> new SWF(file, progressBar), file.getName());
	}

	private void load(java.util.function.Supplier<SWF> reader, String name) {
		setGw(new GUI_wczytywanie());
		show(gw);
		new SwingWorker<SWF, Void>() {
			@Override
			protected SWF doInBackground() {
				return reader.get();
			}

			@Override
			protected void done() {
				disposeGw();
				try {
					swf = get();
					loadedHash = Arrays.hashCode(swf.getBbuf().array());
					setTitle("SWF Reader " + version + " build " + build + " - " + name + " - " + swf.getHeader());
				} catch (Exception e) {
					Message.showError(String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e));
				}
				refreshMenu();
			}
		}.execute();
	}

	private void save() {
		if (swf == null)
			return;
		JFileChooser fc = new JFileChooser(file);
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		Object[] possibilities = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		String s = (String) JOptionPane.showInputDialog(this, Internatiolizer.msgs.getString("Icompress"),
				Internatiolizer.msgs.getString("compress"), JOptionPane.PLAIN_MESSAGE, null, possibilities, "0");
		if (s == null)
			return;
		try {
			swf.saveSWF(fc.getSelectedFile(), Integer.parseInt(s));
			Message.showInfo(Internatiolizer.msgs.getString("ok"));
		} catch (Exception e) {
			Message.showError(e.toString());
		}
	}

	private void disposeGw() {
		if (gw != null)
			gw.dispose();
		gw = null;
	}

	@Override
	public void showNames() {
		if (currentDoABC != null)
			show(new GUI_names(currentDoABC.getAbcData().getConstant_pool()));
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public void readSwfMemory(byte[] stream) {
		load(() -> new SWF(stream, progressBar), "memory");
	}

	@Override
	public AbstractSWF getSwf() {
		return swf;
	}

	@Override
	public void refreshGUI() {
		if (swf == null) {
			disposeGw();
			return;
		}
		// a window that patched the file's bytes in place (GUI_methods) is read from them, else from the model
		byte[] bytes = Arrays.hashCode(swf.getBbuf().array()) != loadedHash ? swf.getBbuf().array() : swf.getBytes();
		load(() -> new SWF(bytes, progressBar), file != null ? file.getName() : "memory");
	}

	@Override
	public void setGw(GUI_wczytywanie gw) {
		disposeGw();
		this.gw = gw;
	}
}
