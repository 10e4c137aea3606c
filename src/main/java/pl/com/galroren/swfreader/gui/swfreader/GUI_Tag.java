/*
 * Internal frame for browsing and editing the tag list of a loaded SWF object, and for moving tag
 * bytes to and from files. The constructor builds every control and wires its listener. Picking an
 * entry in TagsComboBox sets the shared selectedTag and the date buffer, and the Add, Replace,
 * Save, HexView and opcode-field actions then read these. Loading a file only replaces date, so a
 * later Add or Replace uses the file's bytes. Opcodes 72 and 82 go through DoABC, others through
 * plain Tag, and init() rebuilds the combo box from swf.tags after each structural change.
 */
package pl.com.galroren.swfreader.gui.swfreader;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.jhe.JHexEditor;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.swf.tags.Tag;

/**
 * Klasa GUI ktora sluzy do edytowania tagow
 * 
 * 
 */
public class GUI_Tag extends JInternalFrame {
	/**
	 * Help text area inside the scroll pane. Any choice in opCodes refills it with the localized
	 * "instructions" text.
	 */
	private JTextArea instruction_ta;
	/**
	 * Position ID: shows the selected tag's index in swf.tags and is parsed as an int by Add.
	 * Non-numeric text makes Integer.parseInt throw inside the listener.
	 */
	private JTextField pozycja_tf;
	/**
	 * Lists every key of AbstractSWF.tagsNames as "key - name". It only drives the help text, and
	 * no action reads its selection.
	 */
	private JComboBox opCodes;
	/**
	 * Opcode entered as decimal text. Add and Replace parse it, and pressing Enter writes it
	 * straight into the selected tag.
	 */
	private JTextField op_tf;
	/**
	 * Mirrors swf.tags in list order, because init() empties and refills it.
	 */
	private JComboBox TagsComboBox;
	private AbstractSWF swf; // wczytany obiekt SWF
	/**
	 * Set only by the TagsComboBox listener, and null while the combo box is empty.
	 */
	private Tag selectedTag; // wybrany Tag
	private IGUIswfReader gui; // referencja do obiektu GUI
	/**
	 * Data bytes used by Add and Replace. They come from the last tag selected or the last file
	 * loaded, whichever happened later.
	 */
	private byte[] date;

	/**
	 * konstruktor tworzacy okno
	 * 
	 * @param swf
	 * @param gui
	 */
	public GUI_Tag(AbstractSWF swf, IGUIswfReader gui) {
		super("Tag editor", false, // resizable
				true, // closable
				false, // maximizable
				true);// iconifiable

		// nadanie listenera
		addInternalFrameListener(new InternalFrameAdapter() {
			// Brings the frame back to the front of the desktop order when it is iconified.
			public void internalFrameIconified(InternalFrameEvent e) {
				toFront();
			}
		});

		// Fixed size that the GroupLayout below is laid out for; resizing is also switched off.
		setSize(778, 548);
		setResizable(false);
		this.swf = swf;
		this.gui = gui;
		op_tf = new JTextField();
		op_tf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Changes the selected tag's opcode at once, without pressing Replace, and does no
				// range check.
				selectedTag.setopcode(Integer.parseInt(op_tf.getText()));
			}
		});

		pozycja_tf = new JTextField();

		TagsComboBox = new JComboBox();
		TagsComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Also fires with null when init() empties the list, hence the null check below.
				selectedTag = (Tag) TagsComboBox.getSelectedItem();
				if (selectedTag != null) {
					op_tf.setText(selectedTag.getopcode() + "");
					// The index in swf.tags, so Add with unchanged fields targets the selected
					// tag's position.
					pozycja_tf.setText(swf.tags.indexOf(selectedTag) + "");
					// Backing array of the tag's data buffer, so Add reuses the selected tag's
					// bytes unless a file was loaded afterwards.
					date = selectedTag.getDate().array();
				}
			}
		});

		JLabel tagLabel = new JLabel();
		tagLabel.setText("Tag");

		JPanel panel = new JPanel();
		panel.setBackground(Color.ORANGE);

		JButton addButton = new JButton();
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The two constructors take their arguments in different orders. Example: opcode
				// "82" and position "3" call new DoABC(3, date, 82, swf), while opcode "1" and
				// position "3" call new Tag(1, date, 3, swf). The created object is not kept here.
				if (Integer.parseInt(op_tf.getText()) == 72
						|| Integer.parseInt(op_tf.getText()) == 82) {
					new DoABC(Integer.parseInt(pozycja_tf.getText()), date,
							Integer.parseInt(op_tf.getText()), swf);
				} else {
					new Tag(Integer.parseInt(op_tf.getText()), date,
							Integer.parseInt(pozycja_tf.getText()), swf);
				}
				Message.showInfo(Internatiolizer.msgs.getString("ok"));
				// Rebuilds the combo box from swf.tags so it reflects whatever the constructor did
				// to that list.
				init();
			}
		});
		// The localized text set on the next line replaces this one; the same holds for the other
		// buttons.
		addButton.setText("Add");
		addButton.setText(Internatiolizer.msgs.getString("add"));

		JButton removeButton = new JButton();
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				swf.tags.remove(selectedTag);
				// The tag is removed from doABCTags as well, so a DoABC entry does not stay in the
				// second list.
				swf.doABCTags.remove(selectedTag);
				init();
			}
		});
		removeButton.setText("Remove");
		removeButton.setText(Internatiolizer.msgs.getString("remove"));

		JLabel opLabel = new JLabel();
		opLabel.setText("OP");

		// tworzenie obiektu GUI JFildChooses
		final JFileChooser fc2 = new JFileChooser();
		// Save chooser: JFileChooser fires an action event on approve or cancel, and only
		// APPROVE_SELECTION leads to writing.
		fc2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == fc2) {
					// gdy zatwierdzono
					String returnVal = e.getActionCommand();
					if (returnVal.equals(JFileChooser.APPROVE_SELECTION)) {
						File file = fc2.getSelectedFile();
						// operacja zapisu do pliku
						try (FileOutputStream f = new FileOutputStream(file)) {
							DataOutputStream out = new DataOutputStream(f);
							// Writes the selected tag's current bytes, not the date field, so a
							// loaded file not yet applied is not what gets saved.
							out.write(selectedTag.getDate().array());
							out.close();
						} catch (Exception ex) {
							// A failed write is only printed; the user gets no message.
							ex.printStackTrace();
						}
					}
				}

			}
		});

		// tworzenie obiektu GUI JFildChooses
		final JFileChooser fc = new JFileChooser();
		// Load chooser, handled the same way through its action event.
		fc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Obsluga Zdarzenia od obiektu fc
				if (e.getSource() == fc) {
					try {

						String returnVal = e.getActionCommand();
						if (returnVal.equals(JFileChooser.APPROVE_SELECTION)) {

							File file = fc.getSelectedFile();
							Message.showInfo(Internatiolizer.msgs
									.getString("chooseFile"));
							// tworzenie stream
							FileInputStream f = new FileInputStream(file);
							// The buffer is sized by available(), which for a local file is its
							// remaining length. An empty file therefore gives a zero-length array.
							DataInputStream in = new DataInputStream(f);
							// tworzenie bufora
							byte[] b = new byte[in.available()];
							// czytanie
							in.readFully(b);
							// Only the date field changes here; no tag is touched until Add or
							// Replace is pressed.
							in.close();
							// wczytywanie danych jako binarne dane
							date = b;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						// Read errors are printed and also shown to the user.
						Message.showError(ex.toString());
					}
				}
			}

		});

		instruction_ta = new JTextArea();
		instruction_ta.setLineWrap(true);

		JButton daneButton = new JButton();
		daneButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				// The dialog's return value is ignored because the fc listener handles the result.
				fc.showOpenDialog(gui.getFrame());
			}

		});
		daneButton.setText("Dane");
		daneButton.setText(Internatiolizer.msgs.getString("data"));

		opCodes = new JComboBox();
		opCodes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows the same text whatever entry was chosen.
				instruction_ta.setText(Internatiolizer.msgs
						.getString("instructions"));
			}
		});

		// uzupelnienie comboBox opCodes wartosciami
		for (Integer i : AbstractSWF.tagsNames.keySet())
			opCodes.addItem(i + " - " + AbstractSWF.tagsNames.get(i));

		JLabel pozycjaLabel = new JLabel();
		pozycjaLabel.setText("Position ID");

		JButton hexviewButton = new JButton();
		hexviewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The hex editor gets the selected tag's current bytes and opens on the main
				// frame's content pane.
				JHexEditor jhe = new JHexEditor(selectedTag.getDate().array());
				gui.getFrame().getContentPane().add(jhe);
				jhe.setVisible(true);
				jhe.toFront();
			}
		});
		hexviewButton.setText("HexView");

		JLabel infoToolLabel = new JLabel();
		infoToolLabel.setText("Info tool");

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(instruction_ta);

		JButton saveDaneButton = new JButton();
		saveDaneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The result is handled by the fc2 listener.
				fc2.showSaveDialog(gui.getFrame());
			}
		});
		saveDaneButton.setText("Save");
		saveDaneButton.setText(Internatiolizer.msgs.getString("save"));

		JButton replaceButton = new JButton();
		replaceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Replace keeps the tag's position in swf.tags. Opcodes 72 and 82 need a DoABC
				// object, and any other opcode needs an object of exactly class Tag.
				if (Integer.parseInt(op_tf.getText()) == 72
						|| Integer.parseInt(op_tf.getText()) == 82) {
					// A non-DoABC tag given opcode 72 or 82 is removed, and a DoABC is created at
					// its old index.
					if (!(selectedTag instanceof DoABC)) {
						int posId = swf.tags.indexOf(selectedTag);
						swf.tags.remove(selectedTag);
						new DoABC(posId, date, Integer.parseInt(op_tf.getText()), swf);
						init();
						return;
					}
					// An existing DoABC is updated in place, so the list and the combo box stay as
					// they are.
					DoABC doABC = (DoABC) selectedTag;
					doABC.setDate(date);
					doABC.setopcode(Integer.parseInt(op_tf.getText()));
				} else {
					Tag t = selectedTag;
					// The check is for the exact class, so any subclass, DoABC included, is
					// swapped out. Example: a selected DoABC whose opcode is changed to 1 is
					// removed from both lists, and new Tag(1, date, posId, swf) is created at its
					// index.
					if (t.getClass() != Tag.class) {
						// a decoded tag writes its decoded data on save: a plain tag takes its place
						int posId = swf.tags.indexOf(t);
						swf.tags.remove(t);
						swf.doABCTags.remove(t);
						new Tag(Integer.parseInt(op_tf.getText()), date, posId, swf);
						init();
						return;
					}
					// A plain Tag is the same object after the update, so init() is not needed.
					t.setDate(date);
					t.setopcode(Integer.parseInt(op_tf.getText()));
				}
			}
		});
		replaceButton.setText("Replace");
		replaceButton.setText(Internatiolizer.msgs.getString("replace"));

		// Top orange bar: label, Add, Remove and Replace buttons, then the tag combo box stretched
		// by a flexible gap.
		GroupLayout groupLayout_2 = new GroupLayout(panel);
		groupLayout_2
				.setHorizontalGroup(groupLayout_2.createParallelGroup(
						Alignment.LEADING).addGroup(
						groupLayout_2
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(tagLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(addButton,
										GroupLayout.PREFERRED_SIZE, 80,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(removeButton,
										GroupLayout.PREFERRED_SIZE, 80,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(replaceButton)
								.addPreferredGap(ComponentPlacement.RELATED, 61,
										Short.MAX_VALUE)
								.addComponent(TagsComboBox,
										GroupLayout.PREFERRED_SIZE, 374,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
		groupLayout_2
				.setVerticalGroup(groupLayout_2
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout_2
										.createSequentialGroup()
										.addGroup(
												groupLayout_2
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																groupLayout_2
																		.createSequentialGroup()
																		.addGap(9,
																				9,9)
																		.addComponent(
																				tagLabel))
														.addGroup(
																groupLayout_2
																		.createSequentialGroup()
																		.addGap(4,
																				4,
																				4)
																		.addGroup(
																				groupLayout_2
																						.createParallelGroup(
																								Alignment.BASELINE)
																						.addComponent(
																								addButton)
																						.addComponent(
																								removeButton)
																						.addComponent(
																								replaceButton)
																						.addComponent(
																								TagsComboBox,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		panel.setLayout(groupLayout_2);
		// Content pane: the top bar, the opcode and position fields, the data buttons, the help
		// combo box and the scrolling help area.
		GroupLayout groupLayout = new GroupLayout((JComponent) getContentPane());
		groupLayout
				.setHorizontalGroup(groupLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												groupLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																scrollPane)
														.addComponent(
																panel,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																744,
																Short.MAX_VALUE)
														.addGroup(
																groupLayout
																		.createSequentialGroup()
																		.addGroup(
																				groupLayout
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addComponent(
																								pozycjaLabel)
																						.addComponent(
																								opLabel))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				groupLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addGroup(
																								groupLayout
																										.createParallelGroup(
																												Alignment.LEADING,
																												false)
																										.addComponent(
																												op_tf)
																										.addComponent(
																												pozycja_tf,
																												GroupLayout.DEFAULT_SIZE,
																												178,
																												Short.MAX_VALUE))
																						.addGroup(
																								groupLayout
																										.createSequentialGroup()
																										.addComponent(
																												hexviewButton,
																												GroupLayout.PREFERRED_SIZE,
																												128,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												ComponentPlacement.RELATED)
																										.addComponent(
																												saveDaneButton,
																												GroupLayout.PREFERRED_SIZE,
																												112,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												ComponentPlacement.RELATED)
																										.addComponent(
																												daneButton,
																												GroupLayout.PREFERRED_SIZE,
																												128,
																												GroupLayout.PREFERRED_SIZE))))
														.addGroup(
																groupLayout
																		.createSequentialGroup()
																		.addComponent(
																				infoToolLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				442,
																				Short.MAX_VALUE)
																		.addComponent(
																				opCodes,
																				GroupLayout.PREFERRED_SIZE,
																				257,
																				GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		groupLayout
				.setVerticalGroup(groupLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(panel,
												GroupLayout.PREFERRED_SIZE, 34,
												GroupLayout.PREFERRED_SIZE)
										.addGap(34, 34, 34)
										.addGroup(
												groupLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																op_tf,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(opLabel))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												groupLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																hexviewButton)
														.addComponent(
																saveDaneButton)
														.addComponent(
																daneButton))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												groupLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																groupLayout
																		.createSequentialGroup()
																		.addGroup(
																				groupLayout
																						.createParallelGroup(
																								Alignment.BASELINE)
																						.addComponent(
																								pozycja_tf,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								pozycjaLabel))
																		.addGap(37,
																				37,
																				37)
																		.addComponent(
																				infoToolLabel))
														.addComponent(opCodes,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(scrollPane,
												GroupLayout.DEFAULT_SIZE, 286,
												Short.MAX_VALUE).addContainerGap()));
		// Gives the three data buttons the same height.
		groupLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
				daneButton, hexviewButton, saveDaneButton });
		getContentPane().setLayout(groupLayout);

		// Filling the list here also selects the first tag if there is one.
		init();
	}

	// metoda inicjujaca
	private void init() {
		// Clearing the list fires the listener with null. Adding the first item then makes Swing
		// select it, which resets selectedTag and date to the first tag after every Add, Remove or
		// Replace that calls this.
		TagsComboBox.removeAllItems();
		for (Tag t : swf.tags)
			TagsComboBox.addItem(t);
	}
}
