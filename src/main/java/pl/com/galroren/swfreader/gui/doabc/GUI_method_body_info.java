/*
 * Builds an internal window for viewing and editing the method bodies held in one DoABC tag's ABC
 * data. A top strip picks a body from the AbcFile's body list and can add or remove whole bodies.
 * Below it, the left side of a split pane shows the chosen body's numbers, its exception and trait
 * lists and buttons that view, load or save its bytecode, while the right side shows the text
 * produced by ABCView. init() reloads every list from the AbcFile and, through the body combo's
 * item listener, leads to set(), which copies the chosen body into the fields. Edits are written
 * straight into the shared MethodBodyInfo, and each button that changes it calls set() or init()
 * afterwards so the fields match the model again.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DebugGraphics;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.jhe.JHexEditor;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * State lives in method_body, the body being shown, and code, a copy of its bytes. Every listener
 * is an anonymous class built in the constructor and reads method_body only when it fires, so each
 * one acts on whichever body is shown at the moment of the click.
 */
public class GUI_method_body_info extends JInternalFrame {

	/**
	 * Used only to log a message when the exception or trait window is requested for a body whose
	 * list is empty.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(GUI_method_body_info.class);
	private JTextField methodNametextField;
	private JButton traitButton;
	private JButton exceptionButton;
	private JButton usunButton_1;
	private JButton dodajButton_1;
	private JLabel methodLabel;
	private JPanel panel_3;
	private SpringLayout springLayout_3;
	private SpringLayout springLayout_2;
	private JLabel modyfikacjeLabel;
	private JPanel panel_2;
	private JPanel panel_1;
	private JTextPane textPane;
	private SpringLayout springLayout_1;
	private JPanel panel;
	private JScrollPane scrollPane;
	private JSplitPane splitPane;
	/**
	 * The _1 combos hold the shown body's own exception and trait entries and are refilled by
	 * set(). The _2 combos hold every entry known to the AbcFile and are refilled by init(). Add
	 * takes from _2, remove takes an index in _1, and replace does both.
	 */
	private JComboBox comboBox_traits_info_1;
	private JComboBox comboBox_exception_info_1;
	private JComboBox comboBox_traits_info_2;
	private JComboBox comboBox_exception_info_2;
	private JButton zapiszButton;
	private JButton abcviewButton;
	private IGUIswfReader gui;
	private JButton zamienButton;
	private JButton usunButton;
	private JButton dodajButton;
	/**
	 * Null until init() makes the first selection; every listener and set() dereference it.
	 */
	private MethodBodyInfo method_body;
	/**
	 * Lists every ENmethod_info entry; replace with the method radio selected takes the id of the
	 * item chosen here.
	 */
	private JComboBox comboBox_method;
	private JButton podmienButton;
	/**
	 * Makes the method, exception_info and traits_info radios exclusive; dodajButton, usunButton
	 * and zamienButton branch on which one is selected.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JFormattedTextField textField_method_trait_count;
	private JFormattedTextField textField_method_exception_count;
	private JButton czytajButton;
	private JFormattedTextField textField_method_code_length;
	private JFormattedTextField textField_method_max_scope_depth;
	private JFormattedTextField textField_method_init_scope_depth;
	private JFormattedTextField textField_method_local_count;
	private JFormattedTextField textField_method_max_stack;
	/**
	 * Holds the body's MethodInfo object as its value, not as parsed text; dodajButton_1 reads it
	 * back with getValue().
	 */
	private JFormattedTextField textField_method;
	private JRadioButton traits_infoRadioButton;
	private JLabel trait_countLabel;
	private JRadioButton exception_infoRadioButton;
	private JLabel codeLabel;
	private JLabel exception_countLabel;
	private JLabel code_lengthLabel;
	private JLabel max_scope_depthLabel;
	private JLabel init_scope_depthLabel;
	private JLabel local_countLabel;
	private JLabel max_stackLabel;
	private JRadioButton methodRadioButton;
	/**
	 * Lists the AbcFile's method bodies; its item listener is the usual way method_body changes.
	 */
	private JComboBox comboBox_method_body_info;
	private SpringLayout springLayout;

	/**
	 * Copy of the first getCode_length() bytes of the shown body, made in set() and used as the
	 * byte source when dodajButton_1 builds a new body.
	 */
	private byte[] code;
	private AbstractSWF swf;
	private DoABC doabc;

	/**
	 * All components are created and wired before init() is called on the last line, because
	 * init() leads to set(), which writes to many of these fields.
	 */
	public GUI_method_body_info(final IGUIswfReader gui, AbstractSWF swf, DoABC doab) {
		// The flags make the frame fixed in size but closable, maximizable and iconifiable; the
		// title carries the tag's position so several such windows can be told apart.
		super("method_body_info in DoABC pos" + doab.getPos(), false, true, true, true);
		this.addInternalFrameListener(new InternalFrameAdapter() {

			@Override
			public void internalFrameIconified(InternalFrameEvent arg0) {
				// On iconify the frame is brought to the front.
				GUI_method_body_info.this.toFront();

			}
		});
		this.setAutoscrolls(false);
		this.swf = swf;
		this.doabc = doab;
		springLayout = new SpringLayout();
		getContentPane().setLayout(springLayout);
		setSize(1006, 664);

		this.gui = gui;

		// Chooser for loading new bytecode into the shown body; the reading happens in its action
		// listener, not after showOpenDialog returns.
		final JFileChooser fc = new JFileChooser();
		fc.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == fc) {
					try {

						// Only an approved selection reads a file; on cancel nothing is read, but
						// set() below still reloads the fields from the unchanged body.
						if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
							File file = fc.getSelectedFile();

							Message.showInfo(Internatiolizer.msgs.getString("chooseFile"));

							FileInputStream f = new FileInputStream(file);
							DataInputStream in = new DataInputStream(f);
							// The buffer is sized from available() and filled with readFully,
							// which throws EOFException if fewer bytes arrive; that exception
							// lands in the catch below.
							byte b[] = new byte[in.available()];
							in.readFully(b);
							in.close();
							// The loaded bytes replace the body's code; set() afterwards refreshes
							// code, code_length and the other fields from the body.
							method_body.setCode(b);
						}

					} catch (Exception ex) {
						// Failures are only printed to the error stream; no message reaches the
						// user and set() still runs.
						ex.printStackTrace();
					}
				}
				set();
			}
		});

		// Chooser for saving the shown body's bytecode; it does not call set(), since saving
		// changes nothing in the body.
		final JFileChooser fc2 = new JFileChooser();
		fc2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == fc2) {
					if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
						File file = fc2.getSelectedFile();
						try {
							FileOutputStream f = new FileOutputStream(file);
							DataOutputStream out = new DataOutputStream(f);
							// Writes the whole array returned by getCode(), not just the first
							// code_length bytes that set() copies.
							out.write(method_body.getCode());
							out.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}

			}
		});

		// Left side holds the field panel, right side the text pane for ABCView output; the
		// divider starts 600 pixels from the left.
		splitPane = new JSplitPane();
		splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		splitPane.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
		splitPane.setDividerLocation(600);
		splitPane.setMaximumSize(new Dimension(0, 0));
		getContentPane().add(splitPane);
		// Only the horizontal bounds are set here, 5 pixels in from each side; the vertical bounds
		// are set further down once panel_2 exists to anchor against.
		springLayout.putConstraint(SpringLayout.EAST, splitPane, -5, SpringLayout.EAST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, splitPane, 5, SpringLayout.WEST, getContentPane());

		scrollPane = new JScrollPane();
		splitPane.setRightComponent(scrollPane);

		textPane = new JTextPane();
		scrollPane.setViewportView(textPane);

		panel = new JPanel();
		springLayout_1 = new SpringLayout();
		panel.setLayout(springLayout_1);
		splitPane.setLeftComponent(panel);

		comboBox_traits_info_1 = new JComboBox();
		panel.add(comboBox_traits_info_1);
		// Rows are placed by fixed offsets from the panel's top: the method row at 27, then
		// max_stack at 78 down to traits_info at 473, mostly 43 pixels apart.
		springLayout_1.putConstraint(SpringLayout.SOUTH, comboBox_traits_info_1, 498, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, comboBox_traits_info_1, 473, SpringLayout.NORTH, panel);

		traits_infoRadioButton = new JRadioButton();
		panel.add(traits_infoRadioButton);
		springLayout_1.putConstraint(SpringLayout.WEST, traits_infoRadioButton, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, traits_infoRadioButton, 497, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, traits_infoRadioButton, 473, SpringLayout.NORTH, panel);
		buttonGroup.add(traits_infoRadioButton);
		// The list radios enable add, remove and replace, since lists support all three.
		traits_infoRadioButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		traits_infoRadioButton.setText("traits_info");

		trait_countLabel = new JLabel();
		panel.add(trait_countLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, trait_countLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, trait_countLabel, 446, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, trait_countLabel, 430, SpringLayout.NORTH, panel);

		trait_countLabel.setText("trait_count");

		exception_infoRadioButton = new JRadioButton();
		panel.add(exception_infoRadioButton);
		springLayout_1.putConstraint(SpringLayout.WEST, exception_infoRadioButton, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, exception_infoRadioButton, 403, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, exception_infoRadioButton, 379, SpringLayout.NORTH, panel);
		buttonGroup.add(exception_infoRadioButton);
		exception_infoRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		exception_infoRadioButton.setText("exception_info");

		exception_countLabel = new JLabel();
		panel.add(exception_countLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, exception_countLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, exception_countLabel, 352, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, exception_countLabel, 336, SpringLayout.NORTH, panel);

		exception_countLabel.setText(" exception_count ");

		codeLabel = new JLabel();
		panel.add(codeLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, codeLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, codeLabel, 309, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, codeLabel, 293, SpringLayout.NORTH, panel);

		codeLabel.setText("code");

		code_lengthLabel = new JLabel();
		panel.add(code_lengthLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, code_lengthLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, code_lengthLabel, 266, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, code_lengthLabel, 250, SpringLayout.NORTH, panel);

		code_lengthLabel.setText("code_length");

		max_scope_depthLabel = new JLabel();
		panel.add(max_scope_depthLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, max_scope_depthLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, max_scope_depthLabel, 223, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, max_scope_depthLabel, 207, SpringLayout.NORTH, panel);
		max_scope_depthLabel.setText("max_scope_depth");

		init_scope_depthLabel = new JLabel();
		panel.add(init_scope_depthLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, init_scope_depthLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, init_scope_depthLabel, 180, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, init_scope_depthLabel, 164, SpringLayout.NORTH, panel);
		init_scope_depthLabel.setText("init_scope_depth");

		local_countLabel = new JLabel();
		panel.add(local_countLabel);
		springLayout_1.putConstraint(SpringLayout.WEST, local_countLabel, 11, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, local_countLabel, 137, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, local_countLabel, 121, SpringLayout.NORTH, panel);
		local_countLabel.setText("local_count");

		textField_method_trait_count = new JFormattedTextField();
		panel.add(textField_method_trait_count);
		// The body's trait combo starts at the trait_count field's left edge and is 210 pixels
		// wide.
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_traits_info_1, 210, SpringLayout.WEST, textField_method_trait_count);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_traits_info_1, 0, SpringLayout.WEST, textField_method_trait_count);
		springLayout_1.putConstraint(SpringLayout.SOUTH, textField_method_trait_count, 448, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method_trait_count, 428, SpringLayout.NORTH, panel);
		// The method and count fields are read-only; set() is the only code that writes them, from
		// the body's getters.
		textField_method_trait_count.setEditable(false);

		comboBox_exception_info_1 = new JComboBox();
		panel.add(comboBox_exception_info_1);
		springLayout_1.putConstraint(SpringLayout.SOUTH, comboBox_exception_info_1, 404, SpringLayout.NORTH, panel);

		// The body's exception combo starts at the right edge of the exception_info radio, and the
		// trait_count field is then lined up under that combo, so those three move together.
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_exception_info_1, 210, SpringLayout.EAST,
				exception_infoRadioButton);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_exception_info_1, 0, SpringLayout.EAST, exception_infoRadioButton);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_trait_count, 210, SpringLayout.WEST, comboBox_exception_info_1);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_trait_count, 0, SpringLayout.WEST, comboBox_exception_info_1);

		textField_method_exception_count = new JFormattedTextField();
		panel.add(textField_method_exception_count);
		// The remaining value fields share a fixed column from x 120 to 330.
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_exception_count, 330, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_exception_count, 120, SpringLayout.WEST, panel);
		// Bottom edge matches the exception_count label so the two sit on one baseline.
		springLayout_1.putConstraint(SpringLayout.SOUTH, textField_method_exception_count, 0, SpringLayout.SOUTH,
				exception_countLabel);
		textField_method_exception_count.setEditable(false);

		textField_method_code_length = new JFormattedTextField();
		panel.add(textField_method_code_length);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_code_length, 330, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_code_length, 120, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, textField_method_code_length, 270, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method_code_length, 250, SpringLayout.NORTH, panel);
		textField_method_code_length.setEditable(false);

		textField_method_max_scope_depth = new JFormattedTextField();
		panel.add(textField_method_max_scope_depth);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_max_scope_depth, 330, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_max_scope_depth, 120, SpringLayout.WEST, panel);

		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method_max_scope_depth, 205, SpringLayout.NORTH, panel);
		// The value is written to the body only when Enter is pressed; typing alone changes
		// nothing.
		textField_method_max_scope_depth.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Non-numeric text makes Integer.parseInt throw before the setter is reached, so
				// the body keeps its old value; the same holds for the three fields below.
				method_body.setMax_scope_depth(Integer.parseInt(textField_method_max_scope_depth.getText()));

			}
		});
		textField_method_max_scope_depth.setEditable(true);

		textField_method_init_scope_depth = new JFormattedTextField();
		panel.add(textField_method_init_scope_depth);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_init_scope_depth, 330, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_init_scope_depth, 120, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, textField_method_init_scope_depth, 180, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method_init_scope_depth, 160, SpringLayout.NORTH, panel);
		textField_method_init_scope_depth.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				method_body.setInit_scope_depth(Integer.parseInt(textField_method_init_scope_depth.getText()));

			}
		});
		textField_method_init_scope_depth.setEditable(true);

		textField_method_local_count = new JFormattedTextField();
		panel.add(textField_method_local_count);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_local_count, 330, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_local_count, 120, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method_local_count, 115, SpringLayout.NORTH, panel);
		textField_method_local_count.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				method_body.setLocal_count(Integer.parseInt(textField_method_local_count.getText()));

			}
		});
		textField_method_local_count.setEditable(true);

		max_stackLabel = new JLabel();
		panel.add(max_stackLabel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, max_stackLabel, 94, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, max_stackLabel, 78, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, max_stackLabel, 0, SpringLayout.EAST, local_countLabel);
		max_stackLabel.setText("max_stack");

		textField_method_max_stack = new JFormattedTextField();
		panel.add(textField_method_max_stack);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method_max_stack, 330, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method_max_stack, 120, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method_max_stack, 70, SpringLayout.NORTH, panel);
		textField_method_max_stack.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				method_body.setMax_stack(Integer.parseInt(textField_method_max_stack.getText()));

			}
		});
		textField_method_max_stack.setEditable(true);

		methodRadioButton = new JRadioButton();
		panel.add(methodRadioButton);
		springLayout_1.putConstraint(SpringLayout.NORTH, methodRadioButton, 27, SpringLayout.NORTH, panel);
		buttonGroup.add(methodRadioButton);
		// A body has a single method, so adding or removing makes no sense here and only replace
		// stays enabled.
		methodRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dodajButton.setEnabled(false);
				usunButton.setEnabled(false);
				zamienButton.setEnabled(true);
			}
		});
		methodRadioButton.setText(" method");

		textField_method = new JFormattedTextField();
		panel.add(textField_method);
		springLayout_1.putConstraint(SpringLayout.EAST, textField_method, 0, SpringLayout.EAST, textField_method_max_stack);
		springLayout_1.putConstraint(SpringLayout.WEST, textField_method, 120, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, textField_method, 49, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, textField_method, 29, SpringLayout.NORTH, panel);
		textField_method.setEditable(false);

		// The global trait and exception combos share comboBox_method's column, x 345 to 595, to
		// the right of the body's own lists.
		comboBox_traits_info_2 = new JComboBox();
		panel.add(comboBox_traits_info_2);
		springLayout_1.putConstraint(SpringLayout.NORTH, comboBox_traits_info_2, 473, SpringLayout.NORTH, panel);

		comboBox_exception_info_2 = new JComboBox();
		panel.add(comboBox_exception_info_2);
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_exception_info_2, 250, SpringLayout.WEST,
				comboBox_traits_info_2);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_exception_info_2, 0, SpringLayout.WEST, comboBox_traits_info_2);
		springLayout_1.putConstraint(SpringLayout.SOUTH, comboBox_exception_info_2, 404, SpringLayout.NORTH, panel);

		comboBox_method = new JComboBox();
		panel.add(comboBox_method);
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_method, 595, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_method, 345, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, comboBox_method, 27, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_traits_info_2, 0, SpringLayout.EAST, comboBox_method);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_traits_info_2, 0, SpringLayout.WEST, comboBox_method);

		// Holds the four bytecode buttons in a strip just under the code_length field, 390 pixels
		// wide.
		panel_3 = new JPanel();
		panel_3.setBackground(Color.RED);
		panel.add(panel_3);

		springLayout_1.putConstraint(SpringLayout.SOUTH, panel_3, 314, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, panel_3, 280, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, panel_3, 390, SpringLayout.WEST, textField_method_code_length);
		springLayout_1.putConstraint(SpringLayout.WEST, panel_3, 0, SpringLayout.WEST, textField_method_code_length);

		czytajButton = new JButton();
		panel_3.add(czytajButton);
		czytajButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The hex editor is built on the array returned by getCode() and added to the main
				// application frame, not to this window.
				JHexEditor jhe = new JHexEditor(method_body.getCode());
				gui.getFrame().getContentPane().add(jhe);
				jhe.setVisible(true);
				jhe.toFront();
			}
		});
		czytajButton.setText("HexView");

		abcviewButton = new JButton();
		panel_3.add(abcviewButton);
		abcviewButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Rendering the code as text needs the SWF's byte buffer, passed from
				// swf.getBbuf().
				textPane.setText(method_body.getCode_string(swf.getBbuf()));

			}
		});
		abcviewButton.setText("ABCView");

		podmienButton = new JButton();
		panel_3.add(podmienButton);
		podmienButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				// Only opens the dialog; loading and the later set() happen in fc's listener.
				fc.showOpenDialog(gui.getFrame());

			}
		});
		podmienButton.setText("Podmie\ufffd");
		// The localized text from the bundle replaces the literal set just before; the same
		// two-step pattern is used for the other buttons and labels.
		podmienButton.setText(Internatiolizer.msgs.getString("load"));

		zapiszButton = new JButton();
		panel_3.add(zapiszButton);
		zapiszButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only opens the dialog; writing happens in fc2's listener.
				fc2.showSaveDialog(gui.getFrame());

			}
		});
		zapiszButton.setText("Zapisz");
		zapiszButton.setText(Internatiolizer.msgs.getString("save"));

		// Strip of modification buttons placed 5 to 40 pixels below the split pane, from x 195 to
		// 801.
		panel_1 = new JPanel();
		panel_1.setBackground(Color.GRAY);
		springLayout_2 = new SpringLayout();
		panel_1.setLayout(springLayout_2);
		getContentPane().add(panel_1);

		springLayout.putConstraint(SpringLayout.EAST, panel_1, 801, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_1, 195, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 40, SpringLayout.SOUTH, splitPane);
		springLayout.putConstraint(SpringLayout.NORTH, panel_1, 5, SpringLayout.SOUTH, splitPane);

		modyfikacjeLabel = new JLabel();
		modyfikacjeLabel.setText("Modyfikacje");
		modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
		panel_1.add(modyfikacjeLabel);
		springLayout_2.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 26, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, modyfikacjeLabel, 73, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 5, SpringLayout.WEST, panel_1);

		dodajButton = new JButton();
		panel_1.add(dodajButton);
		springLayout_2.putConstraint(SpringLayout.EAST, dodajButton, 188, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, dodajButton, 95, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, dodajButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel_1);
		// Appends the entry chosen in the global combo to the shown body's list, then set()
		// refills the body's combos and counts.
		dodajButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (exception_infoRadioButton.isSelected()) {
					// The cast holds because init() fills this combo only with ExceptionInfo
					// entries from abc.ENexception_info.
					method_body.addException((ExceptionInfo) comboBox_exception_info_2.getSelectedItem());
				} else if (traits_infoRadioButton.isSelected()) {
					method_body.addTrait((TraitInfo) comboBox_traits_info_2.getSelectedItem());
				}
				set();
			}
		});
		dodajButton.setEnabled(false);
		dodajButton.setText("Dodaj");
		dodajButton.setText(Internatiolizer.msgs.getString("add"));

		usunButton = new JButton();
		panel_1.add(usunButton);
		springLayout_2.putConstraint(SpringLayout.EAST, usunButton, 98, SpringLayout.EAST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.WEST, usunButton, 5, SpringLayout.EAST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, usunButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, usunButton, 5, SpringLayout.NORTH, panel_1);
		// Removal is by position in the body's combo, which set() fills in the same order as the
		// body's list, so index i there is index i in the body.
		usunButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (exception_infoRadioButton.isSelected()) {
					// With the method radio selected neither branch runs, matching the disabled
					// state that radio gives this button.
					method_body.removeException(comboBox_exception_info_1.getSelectedIndex());
				} else if (traits_infoRadioButton.isSelected()) {
					method_body.removeTrait(comboBox_traits_info_1.getSelectedIndex());
				}
				set();

			}
		});
		usunButton.setEnabled(false);
		usunButton.setText("Usu\ufffd");
		usunButton.setText(Internatiolizer.msgs.getString("remove"));

		zamienButton = new JButton();
		panel_1.add(zamienButton);
		springLayout_2.putConstraint(SpringLayout.EAST, zamienButton, 98, SpringLayout.EAST, usunButton);
		springLayout_2.putConstraint(SpringLayout.WEST, zamienButton, 5, SpringLayout.EAST, usunButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, zamienButton, 5, SpringLayout.NORTH, panel_1);
		zamienButton.setEnabled(false);
		zamienButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (methodRadioButton.isSelected()) {
					// Only the id of the chosen MethodInfo is stored in the body; set() then looks
					// the object up again through abc.ENmethod_info.
					method_body.setMethod(((MethodInfo) comboBox_method.getSelectedItem()).getId());
				} else if (exception_infoRadioButton.isSelected()) {
					// The entry at the selected position in the body's list is swapped for the
					// entry chosen in the global list.
					method_body.changeException(comboBox_exception_info_1.getSelectedIndex(),
							(ExceptionInfo) comboBox_exception_info_2.getSelectedItem());
				} else if (traits_infoRadioButton.isSelected()) {
					method_body.changeTrait(comboBox_traits_info_1.getSelectedIndex(), (TraitInfo) comboBox_traits_info_2.getSelectedItem());

				}
				set();
			}
		});
		zamienButton.setText("Zamie\ufffd");
		zamienButton.setText(Internatiolizer.msgs.getString("replace"));

		// Opens a separate exception editor for the shown body, but only when its exception list
		// is not empty.
		exceptionButton = new JButton();
		exceptionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (method_body.getException_info().size() > 0)
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							try {
								// getThis() supplies this frame; inside the Runnable, this would
								// be the Runnable itself.
								GUI_exception_info frame = new GUI_exception_info(swf, getThis(), method_body, doabc);
								gui.getFrame().getContentPane().add(frame);
								frame.setVisible(true);
								frame.toFront();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				else
					LOGGER.info("Blad");
			}
		});
		exceptionButton.setText("Exception");
		panel_1.add(exceptionButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, exceptionButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, exceptionButton, 98, SpringLayout.EAST, zamienButton);
		springLayout_2.putConstraint(SpringLayout.WEST, exceptionButton, 5, SpringLayout.EAST, zamienButton);

		traitButton = new JButton();
		traitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Same pattern as exceptionButton, keyed on the body's trait list.
				if (method_body.getTinfo().size() > 0)
					EventQueue.invokeLater(new Runnable() {

						public void run() {
							try {
								AbcFile abc = doabc.getAbcData();
								// The trait editor gets the constant pool and the body's own trait
								// list, not a copy of it.
								GUI_traits_info frame = new GUI_traits_info(abc.getConstant_pool(), swf, method_body.getTinfo(), doabc);

								gui.getFrame().getContentPane().add(frame);
								frame.setVisible(true);
								frame.toFront();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				else
					LOGGER.info("Blad");

			}

		});
		traitButton.setText("Trait");
		panel_1.add(traitButton);
		springLayout_2.putConstraint(SpringLayout.EAST, traitButton, 574, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, traitButton, 485, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, traitButton, 31, SpringLayout.NORTH, panel_1);

		// Top strip holding the body selector, the add and remove body buttons and the method name
		// field.
		panel_2 = new JPanel();

		springLayout_3 = new SpringLayout();
		panel_2.setLayout(springLayout_3);
		panel_2.setBackground(Color.ORANGE);
		getContentPane().add(panel_2);

		springLayout.putConstraint(SpringLayout.EAST, panel_2, 991, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_2, 5, SpringLayout.WEST, getContentPane());
		// The split pane runs from 5 pixels under panel_2 down to y 590, which leaves room for
		// panel_1 below it.
		springLayout.putConstraint(SpringLayout.SOUTH, splitPane, 590, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, splitPane, 5, SpringLayout.SOUTH, panel_2);
		springLayout.putConstraint(SpringLayout.SOUTH, panel_2, 40, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_2, 5, SpringLayout.NORTH, getContentPane());

		comboBox_method_body_info = new JComboBox();
		panel_2.add(comboBox_method_body_info);
		springLayout_3.putConstraint(SpringLayout.SOUTH, comboBox_method_body_info, 30, SpringLayout.NORTH, panel_2);
		springLayout_3.putConstraint(SpringLayout.NORTH, comboBox_method_body_info, 5, SpringLayout.NORTH, panel_2);
		springLayout_3.putConstraint(SpringLayout.EAST, comboBox_method_body_info, 981, SpringLayout.WEST, panel_2);
		springLayout_3.putConstraint(SpringLayout.WEST, comboBox_method_body_info, 575, SpringLayout.WEST, panel_2);
		// The listener ignores the event kind, so a selection change that fires both a deselect
		// and a select event runs set() twice with the same current item.
		comboBox_method_body_info.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {

				method_body = (MethodBodyInfo) comboBox_method_body_info.getSelectedItem();
				set();

			}
		});

		methodLabel = new JLabel();
		methodLabel.setText("method_body_info");
		panel_2.add(methodLabel);
		springLayout_3.putConstraint(SpringLayout.NORTH, methodLabel, 9, SpringLayout.NORTH, panel_2);
		springLayout_3.putConstraint(SpringLayout.WEST, methodLabel, 5, SpringLayout.WEST, panel_2);

		// Builds a new method body from the current field values and the shown body's lists, then
		// reloads all lists.
		dodajButton_1 = new JButton();
		dodajButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Relies on set() having run, since textField_method's value and code are both
				// filled there.
				int method = ((MethodInfo) textField_method.getValue()).getId();
				int max_stack = Integer.parseInt(textField_method_max_stack.getText());
				int local_count = Integer.parseInt(textField_method_local_count.getText());
				int init_scope_depth = Integer.parseInt(textField_method_init_scope_depth.getText());
				int max_scope_depth = Integer.parseInt(textField_method_max_scope_depth.getText());
				int code_length = Integer.parseInt(textField_method_code_length.getText());
				// A fresh copy keeps the new body from sharing its byte array with the shown one.
				byte[] cod = new byte[code.length];
				System.arraycopy(code, 0, cod, 0, code.length);

				int exception_count = Integer.parseInt(textField_method_exception_count.getText());
				// A list is built only for a positive count; with exception_count 0 the
				// constructor gets null even if the combo holds items, and with count 2 it gets
				// every item in the combo.
				ArrayList<ExceptionInfo> exception_info = null;
				if (exception_count > 0) {
					exception_info = new ArrayList<ExceptionInfo>();
					for (int i = 0; i < comboBox_exception_info_1.getItemCount(); i++)
						exception_info.add((ExceptionInfo) comboBox_exception_info_1.getItemAt(i));
				}
				int trait_count = Integer.parseInt(textField_method_trait_count.getText());
				ArrayList<TraitInfo> tinfo = null;
				if (trait_count > 0) {
					tinfo = new ArrayList<TraitInfo>();
					for (int i = 0; i < comboBox_traits_info_1.getItemCount(); i++)
						tinfo.add((TraitInfo) comboBox_traits_info_1.getItemAt(i));
				}
				// The new body is given the AbcFile and is not stored here; init() then rebuilds
				// the lists from the AbcFile's state.
				new MethodBodyInfo(doabc.getAbcData(), method, max_stack, local_count, init_scope_depth, max_scope_depth, code_length,
						cod, exception_count, exception_info, trait_count, tinfo);
				init();
			}
		});
		dodajButton_1.setText("Dodaj");
		dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
		panel_2.add(dodajButton_1);
		springLayout_3.putConstraint(SpringLayout.EAST, dodajButton_1, 205, SpringLayout.WEST, panel_2);
		springLayout_3.putConstraint(SpringLayout.WEST, dodajButton_1, 115, SpringLayout.WEST, panel_2);
		springLayout_3.putConstraint(SpringLayout.NORTH, dodajButton_1, 4, SpringLayout.NORTH, panel_2);

		usunButton_1 = new JButton();
		usunButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The AbcFile removes the body by id; if it leaves abc.ENmethod_body_info, init()
				// cannot find it again and falls back to the first body.
				doabc.getAbcData().removeMethodBody(method_body.getId());
				init();

			}
		});
		usunButton_1.setText("Usu\u0144");
		usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
		panel_2.add(usunButton_1);
		springLayout_3.putConstraint(SpringLayout.EAST, usunButton_1, 300, SpringLayout.WEST, panel_2);
		springLayout_3.putConstraint(SpringLayout.WEST, usunButton_1, 210, SpringLayout.WEST, panel_2);
		springLayout_3.putConstraint(SpringLayout.SOUTH, usunButton_1, 30, SpringLayout.NORTH, panel_2);

		methodNametextField = new JTextField();
		panel_2.add(methodNametextField);
		// Fills the gap between x 345 and 5 pixels left of the body selector, which starts at 575.
		springLayout_3.putConstraint(SpringLayout.EAST, methodNametextField, -5, SpringLayout.WEST, comboBox_method_body_info);
		springLayout_3.putConstraint(SpringLayout.WEST, methodNametextField, 345, SpringLayout.WEST, panel_2);
		springLayout_3.putConstraint(SpringLayout.NORTH, methodNametextField, 7, SpringLayout.NORTH, panel_2);

		// Must stay last: it selects a body and triggers set(), which needs every field above.
		init();
	}

	/**
	 * fills the lists again and shows the body shown before, else the first
	 */
	public void init() {
		AbcFile abc = doabc.getAbcData();
		// Saved first because adding the first item to the new model selects it, and the item
		// listener then overwrites method_body.
		MethodBodyInfo shown = method_body;
		// A fresh model starts without a selection, so the first addItem selects item 0 and fires
		// the listener; setSelectedIndex below then moves back to the saved body.
		comboBox_method_body_info.setModel(new DefaultComboBoxModel());
		comboBox_method.removeAllItems();
		comboBox_exception_info_2.removeAllItems();
		comboBox_traits_info_2.removeAllItems();

		for (int i = 0; i < abc.ENmethod_body_info.size(); i++) {
			comboBox_method_body_info.addItem(abc.ENmethod_body_info.get(i));
		}
		// indexOf gives -1 when the saved body is no longer in the list, and Math.max turns that
		// into 0; a body at position 3 that is still present is shown again at 3.
		comboBox_method_body_info.setSelectedIndex(Math.max(0, abc.ENmethod_body_info.indexOf(shown)));

		// comboBox_method and the two global combos are rebuilt from the AbcFile here; the body's
		// own combos are left to set().
		for (int i = 0; i < abc.ENmethod_info.size(); i++) {
			comboBox_method.addItem(abc.ENmethod_info.get(i));
		}

		// ENexception_info

		for (int i = 0; i < abc.ENexception_info.size(); i++) {

			comboBox_exception_info_2.addItem(abc.ENexception_info.get(i));
		}

		// ENtrait_info
		for (int i = 0; i < abc.ENtrait_info.size(); i++) {
			comboBox_traits_info_2.addItem(abc.ENtrait_info.get(i));

		}

	}

	/**
	 * Copies the shown body into every field and refills its own exception and trait combos;
	 * method_body must be non-null.
	 */
	public void set() {
		AbcFile abc = doabc.getAbcData();
		// The name is looked up in abc.methodsNames by the body's id.
		methodNametextField.setText(abc.methodsNames.get(method_body.getId()));
		code = new byte[method_body.getCode_length()];
		// Copies only the first getCode_length() bytes; with length 12, code holds bytes 0 to 11.
		// System.arraycopy throws if getCode() is shorter than that length.
		System.arraycopy(method_body.getCode(), 0, code, 0, method_body.getCode_length());

		// The field's value is the MethodInfo object at the body's method index, which
		// dodajButton_1 reads back with getValue().
		textField_method.setValue(abc.ENmethod_info.get(method_body.getMethod()));

		textField_method_max_stack.setText(method_body.getMax_stack() + "");

		textField_method_local_count.setText(method_body.getLocal_count() + "");

		textField_method_init_scope_depth.setText(method_body.getInit_scope_depth() + "");

		textField_method_max_scope_depth.setText(method_body.getMax_scope_depth() + "");

		textField_method_code_length.setText(method_body.getCode_length() + "");

		textField_method_exception_count.setText(method_body.getException_count() + "");

		textField_method_trait_count.setText(method_body.getTrait_count() + "");

		// These lists are the index basis for remove and replace, so they are rebuilt in the
		// body's own order.
		comboBox_exception_info_1.removeAllItems();
		for (int i = 0; i < method_body.getException_info().size(); i++) {
			comboBox_exception_info_1.addItem(method_body.getException_info().get(i));
		}
		comboBox_traits_info_1.removeAllItems();
		for (int i = 0; i < method_body.getTinfo().size(); i++) {
			comboBox_traits_info_1.addItem(method_body.getTinfo().get(i));

		}

	}

	/**
	 * Shows the given body without touching comboBox_method_body_info, which keeps its current
	 * selection; only the fields are refreshed.
	 */
	public void setSelected(MethodBodyInfo method) {
		method_body = method;
		set();
	}

	/**
	 * Returns the frame itself so anonymous listeners, where this means the listener, can hand it
	 * on, as exceptionButton does.
	 */
	public GUI_method_body_info getThis() {
		return this;
	}

}
