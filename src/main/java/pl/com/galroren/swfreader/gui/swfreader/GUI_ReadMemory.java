package pl.com.galroren.swfreader.gui.swfreader;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import com.sun.jna.Pointer;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.memory.ReadMemory;
import pl.com.galroren.swfreader.messages.Message;

/**
 * Window that finds SWF files in a running process's memory (below 2 GB), opens one and saves the chosen ones
 */
@SuppressWarnings("serial")
public class GUI_ReadMemory extends JInternalFrame {

	// lengths an SWF found in memory may have
	private static final long MIN_LEN = 30, MAX_LEN = 102610559;

	private final ReadMemory readMemory = new ReadMemory();
	private final HashMap<String, Integer> programs = readMemory.getPrograms();
	private final JComboBox<String> processes = new JComboBox<String>(new Vector<String>(new TreeSet<String>(programs.keySet())));
	private final JList<Integer> found = new JList<Integer>();
	private final JLabel info = new JLabel(" ");

	public GUI_ReadMemory(final IGUIswfReader gui) {
		super("Read from process memory", true, true, false, true);
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameIconified(InternalFrameEvent e) {
				toFront();
			}
		});
		setSize(420, 360);
		processes.setSelectedItem(ReadMemory.lastSelectedProcess);

		final JButton scanButton = new JButton("Scan");
		scanButton.addActionListener(e -> {
			String name = (String) processes.getSelectedItem();
			if (name == null)
				return;
			ReadMemory.lastSelectedProcess = name;
			readMemory.pid = programs.get(name);
			scanButton.setEnabled(false);
			new SwingWorker<Vector<Integer>, Void>() {
				private int size;

				@Override
				protected Vector<Integer> doInBackground() {
					Pointer process = readMemory.getProcess(readMemory.pid);
					size = readMemory.getProcessSize(process);
					ReadMemory.Kernel32.INSTANCE.CloseHandle(process);
					return readMemory.findSWFProgress(readMemory.pid, IGUIswfReader.progressBar, 0, Integer.MAX_VALUE, MIN_LEN, MAX_LEN);
				}

				@Override
				protected void done() {
					scanButton.setEnabled(true);
					try {
						found.setListData(get());
						found.setSelectedValue((int) ReadMemory.lastSelectedSWF, true);
						info.setText(found.getModel().getSize() + " SWF, process peak " + size / 1024 + " KB");
					} catch (Exception ex) {
						Message.showError(String.valueOf(ex.getCause() != null ? ex.getCause().getMessage() : ex));
					}
				}
			}.execute();
		});

		JButton openButton = new JButton("Open");
		openButton.addActionListener(e -> {
			Integer position = found.getSelectedValue();
			if (position == null)
				return;
			ReadMemory.lastSelectedSWF = position;
			byte[] swf = readMemory.readSWF(readMemory.pid, position);
			if (swf == null)
				Message.showError("Cannot read the SWF at " + position);
			else
				gui.readSwfMemory(swf);
		});

		JButton saveButton = new JButton("Save...");
		saveButton.setToolTipText("saves the chosen SWFs as <file>_<address>.swf");
		saveButton.addActionListener(e -> {
			List<Integer> chosen = found.getSelectedValuesList();
			JFileChooser fc = new JFileChooser();
			if (chosen.isEmpty() || fc.showSaveDialog(gui.getFrame()) != JFileChooser.APPROVE_OPTION)
				return;
			readMemory.saveSWFs(fc.getSelectedFile().getPath(), readMemory.pid, chosen.toArray());
			Message.showInfo(Internatiolizer.msgs.getString("ok"));
		});

		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel("Process "), BorderLayout.WEST);
		top.add(processes);
		top.add(scanButton, BorderLayout.EAST);
		JPanel buttons = new JPanel();
		buttons.add(openButton);
		buttons.add(saveButton);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(info);
		bottom.add(buttons, BorderLayout.EAST);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(found));
		getContentPane().add(bottom, BorderLayout.SOUTH);
	}
}
