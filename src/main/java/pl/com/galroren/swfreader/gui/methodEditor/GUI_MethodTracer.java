/*
 * Builds a traced copy of the loaded SWF from methods chosen in an identifiers table, then saves
 * it. There are two ways to trace. In method 1, the selected table rows and the two parameter text
 * fields are passed to a MethodTracer on a background SwingWorker. In method 2, the user supplies
 * an SWF file through fc1 and the tracing runs in fc1's listener. Both ways store the tracer's
 * result in swfToSave and then open the fc2 save chooser, whose listener asks for a compression
 * level and writes swfToSave. The two radio buttons decide which way is enabled, so only one of
 * the trace button or the Put swf button can be used at a time.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.AbstractTableModel;

import pl.com.galroren.swfreader.gui.identifiers.methodeditor.MethodEditorPanelIdentifiers;
import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.tracer.MethodTracer;

public class GUI_MethodTracer extends JInternalFrame
{

	/**
	 * Chooser for the SWF file used by method 2; approving a file in it runs the trace directly.
	 */
	final JFileChooser fc1 = new JFileChooser();
	/**
	 * Chooser for the output file; it is shown only after a trace has finished and assigned
	 * swfToSave.
	 */
	final JFileChooser fc2 = new JFileChooser();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JTextField constructorParams_tf;
	private JPanel panel;
	private JTextField methodParams_tf;
	/**
	 * Source SWF that each trace starts from; it is set once in the constructor.
	 */
	private AbstractSWF swf;
	/**
	 * Result of the latest successful trace; it stays null until a trace succeeds, and fc2's
	 * listener calls saveSWF on it.
	 */
	private AbstractSWF swfToSave;

	/**
	 * Create the frame.
	 */
	public GUI_MethodTracer(List<DoABC> doabcs,AbstractSWF swff)
	{
		// The flags make the frame resizable, closable, maximizable and iconifiable.
		super("Method tracer", true, true, true, true);
		setSize(626, 375);

		this.swf = swff;

		// Iconifying the frame calls toFront on it.
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameIconified(final InternalFrameEvent event)
			{
				GUI_MethodTracer.this.toFront();
			}
		});
		setTitle("Method Tracer");

		this.fc1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The chooser fires actionPerformed with APPROVE_SELECTION or CANCEL_SELECTION as
				// the command; a cancel matches no branch and does nothing.
				if (e.getSource() == GUI_MethodTracer.this.fc1)
				{
					String returnVal = e.getActionCommand();// file approved

					if (returnVal.equals(JFileChooser.APPROVE_SELECTION))
					{
						File file = GUI_MethodTracer.this.fc1.getSelectedFile();
						try
						{
							// This runs on the event thread, so the window waits until tracing of
							// the chosen file finishes.
							MethodTracer tracer = new MethodTracer(file, GUI_MethodTracer.this.swf);
							GUI_MethodTracer.this.swfToSave = tracer.getSwf();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							Message.showError(ex.toString());
							// Returning here skips the success message and the save dialog, so
							// swfToSave keeps whatever the last trace left in it.
							return;
						}

						Message.showInfo(Internatiolizer.msgs.getString("ok"));
						GUI_MethodTracer.this.fc2.showSaveDialog(null);
					}
				}

			}
		});

		this.fc2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (e.getSource() == GUI_MethodTracer.this.fc2)
				{
					String returnVal = e.getActionCommand();// file approved

					if (returnVal.equals(JFileChooser.APPROVE_SELECTION))
					{
						// Levels are offered as strings and the chosen one is parsed with
						// Integer.parseInt, so picking "9" passes 9 to saveSWF.
						Object[] possibilities = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
						String s = (String) JOptionPane.showInputDialog(null, Internatiolizer.msgs.getString("Icompress"), Internatiolizer.msgs.getString("compress"), JOptionPane.PLAIN_MESSAGE, null, possibilities,
								"ham");
						// The dialog returns null when the user cancels, and nothing is written
						// then.
						if (s == null)
							return;

						File file = GUI_MethodTracer.this.fc2.getSelectedFile();
						GUI_MethodTracer.this.swfToSave.saveSWF(file, Integer.parseInt(s));
						Message.showInfo(Internatiolizer.msgs.getString("ok"));
					}

				}

			}
		});

		// The field is typed as JPanel, so the worker casts it back to
		// MethodEditorPanelIdentifiers to reach its table and model.
		this.panel = new MethodEditorPanelIdentifiers(doabcs);

		JButton tracemethodButton = new JButton();
		tracemethodButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				// Tracing runs off the event thread. done() runs back on the event thread, so the
				// messages and the save dialog are shown from there.
				SwingWorker worker = new SwingWorker()
				{
					@Override
					protected Object doInBackground()
					{
						// These are the table's selected row indices, and they are passed
						// unchanged to the model's getValueAt below.
						int[] rows = ((MethodEditorPanelIdentifiers) GUI_MethodTracer.this.panel).table.getSelectedRows();

						ArrayList<Object> objs = new ArrayList<Object>();
						MethodEditorPanelIdentifiers pan = (MethodEditorPanelIdentifiers) GUI_MethodTracer.this.panel;
						for (int row : rows)
						{
							AbstractTableModel tmodel = pan.getTableModel();
							// Only the value in column 0 of each selected row is collected; rows
							// whose value is not a MethodI are dropped in the next loop.
							objs.add(tmodel.getValueAt(row, 0));
						}

						ArrayList<String> pathNames = new ArrayList<String>();
						ArrayList<String> methodsNames = new ArrayList<String>();
						ArrayList<MethodI> methods = new ArrayList<MethodI>();

						// methods, pathNames and methodsNames all get one entry per MethodI in the
						// same pass, so index i in each list describes the same method.
						for (Object o : objs)
						{
							if (o instanceof MethodI)
							{
								methods.add((MethodI) o);
								ClassI ci = ((MethodI) o).getClas();
								PackageI pac = null;
								if (ci != null)
									pac = ci.getPackag();
								// The path is built from the method's package and class. For
								// example, package "a.b" and class "C" give "a.b.C", a blank
								// package gives "C", and a method with no class gives an empty
								// path.
								String name = "";
								if (pac != null && !pac.getName().trim().equals(""))
								{
									name += pac.getName() + ".";
								}
								if (ci != null)
								{
									name += ci.getName();
								}
								methodsNames.add(((MethodI) o).getName());
								pathNames.add(name);
							}
						}

						// The raw text of both parameter fields is passed as typed, in the formats
						// shown by their labels.
						MethodTracer tracer = new MethodTracer(methods, pathNames,
								methodsNames, GUI_MethodTracer.this.constructorParams_tf.getText(), GUI_MethodTracer.this.methodParams_tf.getText(), GUI_MethodTracer.this.swf);

						GUI_MethodTracer.this.swfToSave = tracer.getSwf();

						// The return value is not read; done() calls get() only so that a failure
						// in this method surfaces as an exception.
						return 0;
					}

					@Override
					protected void done()
					{
						try
						{
							get();
						}
						catch (Exception ex)
						{
							// get() wraps a failure from doInBackground in an ExecutionException,
							// so the message shows its cause when there is one and the wrapper
							// otherwise.
							Message.showError(String.valueOf(ex.getCause() != null ? ex.getCause() : ex));
							return;
						}
						Message.showInfo(Internatiolizer.msgs.getString("ok"));
						GUI_MethodTracer.this.fc2.showSaveDialog(null);
					}
				};
				worker.execute();
			}
		});
		tracemethodButton.setText("TraceMethod");

		JLabel parametersLabel = new JLabel();
		parametersLabel.setText("Method parameters (1,\"abc\",34.1,...):");

		this.methodParams_tf = new JTextField();

		JLabel label = new JLabel();
		label.setText("Constructor parameters (\"abc\",1.2,...):");

		this.constructorParams_tf = new JTextField();

		JButton putSwfButton = new JButton();
		putSwfButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				GUI_MethodTracer.this.fc1.showOpenDialog(null);

			}
		});
		putSwfButton.setText("Put swf");

		// Method 1 starts selected, and the enabled states set below match it: the parameter
		// fields and the trace button are on, and Put swf is off.
		JRadioButton method1RadioButton = new JRadioButton();
		this.constructorParams_tf.setEnabled(true);
		this.methodParams_tf.setEnabled(true);
		tracemethodButton.setEnabled(true);
		putSwfButton.setEnabled(false);
		method1RadioButton.setSelected(true);
		// Both radio listeners apply the same toggle based on method 1's state. Because the
		// ButtonGroup allows one selection, choosing method 2 clears method 1 and turns on only
		// Put swf.
		method1RadioButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent event)
			{
				if (method1RadioButton.isSelected())
				{
					GUI_MethodTracer.this.constructorParams_tf.setEnabled(true);
					GUI_MethodTracer.this.methodParams_tf.setEnabled(true);
					tracemethodButton.setEnabled(true);
					putSwfButton.setEnabled(false);
				}
				else
				{
					GUI_MethodTracer.this.constructorParams_tf.setEnabled(false);
					GUI_MethodTracer.this.methodParams_tf.setEnabled(false);
					tracemethodButton.setEnabled(false);
					putSwfButton.setEnabled(true);
				}

			}
		});
		this.buttonGroup.add(method1RadioButton);
		method1RadioButton.setText("Method 1 (parameters)");

		JRadioButton method2RadioButton = new JRadioButton();
		method2RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (method1RadioButton.isSelected())
				{
					GUI_MethodTracer.this.constructorParams_tf.setEnabled(true);
					GUI_MethodTracer.this.methodParams_tf.setEnabled(true);
					tracemethodButton.setEnabled(true);
					putSwfButton.setEnabled(false);
				}
				else
				{
					GUI_MethodTracer.this.constructorParams_tf.setEnabled(false);
					GUI_MethodTracer.this.methodParams_tf.setEnabled(false);
					tracemethodButton.setEnabled(false);
					putSwfButton.setEnabled(true);
				}

			}
		});
		this.buttonGroup.add(method2RadioButton);
		method2RadioButton.setText("Method 2 (yourself swf)");
		// The identifiers panel fills the left column. The right column stacks the labels, the
		// fields, the two buttons and the radio buttons.
		GroupLayout groupLayout = new GroupLayout((JComponent) getContentPane());
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(groupLayout.createSequentialGroup().addComponent(this.panel, GroupLayout.PREFERRED_SIZE, 351, Short.MAX_VALUE).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(parametersLabel).addGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(label, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.methodParams_tf, GroupLayout.Alignment.LEADING).addComponent(this.constructorParams_tf, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE).addComponent(method1RadioButton, GroupLayout.Alignment.LEADING).addComponent(method2RadioButton, GroupLayout.Alignment.LEADING)).addGap(11)))).addGroup(groupLayout.createSequentialGroup().addGap(72).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(putSwfButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(tracemethodButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)))).addContainerGap()));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(label).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.constructorParams_tf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(parametersLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.methodParams_tf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(24).addComponent(tracemethodButton).addGap(20).addComponent(putSwfButton).addGap(34).addComponent(method1RadioButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(method2RadioButton).addContainerGap(62, Short.MAX_VALUE)).addComponent(this.panel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE));
		getContentPane().setLayout(groupLayout);
	}
}
