package pl.com.galroren.swfreader.plugin.unprotector;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.swf.plugin.deprotector.Deprotector;
import pl.com.galroren.swfreader.swf.plugin.deprotector.DeprotectorPluginImpl;
import pl.com.galroren.swfreader.swf.plugin.deprotector.ObfuscatorDescription;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Runs a deprotector on chosen method bodies ("1-5,7") of a DoABC, or on all bodies of all DoABCs, with the
 * protection methods of its obfuscator that are ticked
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class PluginDeprotectorView extends JInternalFrame {

	private final Deprotector deprotector;
	private final List<DoABC> doABCs;
	// A LinkedHashMap keeps the boxes in the order the protection methods were listed, so run()
	// visits them in that order.
	private final Map<JCheckBox, Object> protections = new LinkedHashMap<JCheckBox, Object>();
	private final JComboBox<DoABC> doABCComboBox = new JComboBox<DoABC>();
	private final JTextField idsTextField = new JTextField(20);
	private final JCheckBox allCheckBox = new JCheckBox("all methods of all DoABCs");
	private final JProgressBar progressBar = new JProgressBar();
	private final JLabel resultLabel = new JLabel(" ");

	public PluginDeprotectorView(Deprotector dep, List<DoABC> doABCs, Class<ObfuscatorDescription> obfuscator) {
		// Title, resizable, closable, not maximizable, iconifiable.
		super("Deprotector", true, true, false, true);
		this.deprotector = dep;
		this.doABCs = doABCs;
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameIconified(InternalFrameEvent e) {
				// Iconifying the frame calls toFront on it.
				toFront();
			}
		});

		JPanel methods = new JPanel(new GridLayout(0, 1));
		Object[] all = obfuscator != null ? obfuscator.getEnumConstants() : dep.getProtectionMethods().toArray();
		for (Object protection : all) {
			ObfuscatorDescription d = (ObfuscatorDescription) protection;
			JCheckBox box = new JCheckBox(d.getName() + " (" + d.getObfuscatorName() + " " + d.getObfuscatorVersion()
					+ ", " + d.getObfuscatorUrl() + ")", dep.getProtectionMethods().contains(protection));
			protections.put(box, protection);
			methods.add(box);
		}

		for (DoABC doabc : doABCs)
			doABCComboBox.addItem(doabc);
		JPanel scope = new JPanel(new GridLayout(0, 2));
		scope.add(new JLabel("DoABC"));
		scope.add(doABCComboBox);
		scope.add(new JLabel("method body ids (e.g. 1-5,7)"));
		scope.add(idsTextField);
		scope.add(allCheckBox);
		JButton runButton = new JButton("Deprotect");
		runButton.addActionListener(e -> run());
		scope.add(runButton);
		scope.add(progressBar);
		scope.add(resultLabel);

		getContentPane().add(methods, BorderLayout.NORTH);
		getContentPane().add(scope, BorderLayout.CENTER);
		pack();
	}

	// Pre-fills the scope. With a non-editable combo box, a DoABC that is not among its items
	// leaves the current selection as it is.
	public void setSelected(DoABC doabc, String methodIds) {
		doABCComboBox.setSelectedItem(doabc);
		idsTextField.setText(methodIds);
	}

	/**
	 * runs the deprotector in the background; the progress and the result are shown when it ends
	 */
	public DeprotectorPluginImpl run() {
		// A raw set of the protection values whose boxes are ticked; when none are ticked it is
		// empty and is passed on as is.
		Set selected = new HashSet();
		for (Map.Entry<JCheckBox, Object> e : protections.entrySet())
			if (e.getKey().isSelected())
				selected.add(e.getValue());
		// Each call makes a new worker whose done() first runs the inherited done(), then reads
		// the result with get(); any exception from get() is shown as its toString() text.
		DeprotectorPluginImpl plugin = new DeprotectorPluginImpl() {
			@Override
			public void done() {
				super.done();
				try {
					resultLabel.setText("done, result " + get());
				} catch (Exception e) {
					resultLabel.setText(e.toString());
				}
			}
		};
		// When "all methods of all DoABCs" is ticked, the combo box and the id field are ignored.
		if (allCheckBox.isSelected())
			plugin.setUnprotectAll(deprotector, selected, doABCs);
		else
			plugin.setUnprotect(deprotector, selected, (DoABC) doABCComboBox.getSelectedItem(), idsTextField.getText());
		// The listener is added before execute(), so no progress event is missed; a progress value
		// must be an Integer for the cast to hold.
		plugin.addPropertyChangeListener(e -> {
			if ("progress".equals(e.getPropertyName()))
				progressBar.setValue((Integer) e.getNewValue());
		});
		// execute() returns at once; the worker is returned so the caller can wait for it or read
		// its result.
		plugin.execute();
		return plugin;
	}
}
