/*
 * Provides an editing window for the traits of an ABC block in a SWF: the user picks a trait, sees
 * its fields and rewrites them. The constructor builds every widget with SpringLayout and then
 * calls init. init fills the lookup lists from the constant pool, the ABC data and the trait list.
 * Picking an entry in the top list stores it in trait and calls set, which splits the kind byte
 * into a type nibble and attribute bits and enables only the controls that fit that type. The
 * radio buttons choose which field the bottom add, remove and replace buttons act on; those
 * handlers write a combo box index or a typed number into the trait and call set again, while the
 * top add and remove buttons change the trait list itself and rerun init.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ClassInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.ConstantKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_class;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_function;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_method_getter_setter;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Internal frame whose fields hold both the Swing widgets and the model objects they edit. The
 * anonymous listeners, init and set all share these fields, so every handler works on whichever
 * trait was chosen last in the top list and on whichever radio button is currently selected.
 */
@SuppressWarnings("serial")
public class GUI_traits_info extends JInternalFrame{

	/**
	 * Filled by init with every ConstantKind value in enum order; it is cleared and refilled on
	 * each init call.
	 */
	private JComboBox comboBox_vkind;
	/**
	 * Holds the field-selecting radio buttons so that choosing one deselects the others. The
	 * bottom add, remove and replace handlers test which member is selected to decide which part
	 * of the trait to change.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton kindRadioButton;
	/**
	 * Rebuilt by set on every call with the names of all TraitKind values, independent of the
	 * current trait.
	 */
	private JComboBox comboBox_kind;
	private JComboBox comboBox_metadata_2;
	/**
	 * Shows the disp_id of a method, getter or setter trait; set writes it only when the kind's
	 * low nibble is 0x01 to 0x03.
	 */
	private JFormattedTextField formattedTextField_disp_id;
	private JLabel disp_idLabel;
	/**
	 * Shows the value kind of a slot or const trait as the text returned by getVkind_string.
	 */
	private JFormattedTextField formattedTextField_vkind;
	private JLabel metadata_countLabel;
	private JRadioButton vkindRadioButton;
	/**
	 * Holds the method_info entries in list order, so its selected position is the function index
	 * the replace handler writes.
	 */
	private JComboBox comboBox_function;
	private JFormattedTextField formattedTextField_function;
	private JRadioButton functionRadioButton;
	/**
	 * Filled from the same method_info list as comboBox_function, so its selected position is the
	 * method index written for method, getter and setter traits.
	 */
	private JComboBox comboBox_method;
	private JFormattedTextField formattedTextField_method;
	private JRadioButton methodRadioButton;
	/**
	 * Holds the class_info entries in list order; its selected position becomes the classi index
	 * on replace.
	 */
	private JComboBox comboBox_classi;
	private JFormattedTextField formattedTextField_classi;
	private JRadioButton classiRadioButton;
	/**
	 * Rebuilt by set from whichever constant pool list matches the slot's value kind, so its
	 * positions line up with indexes into that pool list.
	 */
	private JComboBox comboBox_vindex;
	private JFormattedTextField formattedTextField_vindex;
	private JRadioButton vindexRadioButton;
	/**
	 * Holds the same multinames as comboBox_name in the same order; replace writes its selected
	 * position as the slot's type name index.
	 */
	private JComboBox comboBox_type_name;
	private JFormattedTextField formattedTextField_type_name;
	private JRadioButton type_nameRadioButton;
	/**
	 * Read-only display of the slot id for slot, const, class and function traits.
	 */
	private JFormattedTextField formattedTextField_slot_id;
	private JLabel slot_idLabel;
	/**
	 * The three attribute boxes mirror the bits 0x10, 0x20 and 0x40 of the trait's kind byte; set
	 * clears and re-checks them for each trait shown.
	 */
	private JCheckBox attr_metadataCheckBox;
	private JCheckBox attr_overrideCheckBox;
	private JCheckBox attr_finalCheckBox;
	private SpringLayout springLayout_2;
	private JLabel modyfikacjeLabel;
	private JPanel panel_1;
	private SpringLayout springLayout_1;
	private JLabel traits_infoLabel;
	private JButton dodajButton_1;
	private JButton usunButton_1;
	private JPanel panel;
	private JButton zamienButton;
	private JButton usunButton;
	private JButton dodajButton;
	/**
	 * Constant pool given by the caller. Its multiname, int, uint, double, string and namespace
	 * lists fill the combo boxes, and the trait stores indexes into those lists.
	 */
	private CpoolInfo cpool;
	/**
	 * Trait currently shown and edited. It is assigned only by the top list's listener, so it
	 * follows that list's selection, and set and the bottom button handlers dereference it
	 * directly.
	 */
	private TraitInfo trait;
	private JComboBox comboBox_metadata;
	/**
	 * Read-only display of the trait's metadata count, written by set after the type-specific
	 * fields.
	 */
	private JTextField textField_metadata_count;
	private JTextField textField_kind;
	private JTextField textField_name;
	private JComboBox comboBox_name;
	/**
	 * Top list of the traits from ENtraits_info; its selection listener drives everything else in
	 * the window.
	 */
	private JComboBox comboBox;
	private JRadioButton metadataRadioButton;
	private JRadioButton nameRadioButton;
	private SpringLayout springLayout;
	private AbstractSWF swf;
	/**
	 * Trait list supplied by the caller; init copies its entries, in order, into the top combo box
	 * on every call.
	 */
	private ArrayList<TraitInfo> ENtraits_info;
	/**
	 * Source of the ABC data. init and set call getAbcData on it each time instead of keeping the
	 * result, and the top add and remove buttons change the trait list through it.
	 */
	private DoABC doabc;
	
	/**
	 * Builds every widget and its layout constraints, wires the listeners that share trait and the
	 * bottom buttons, and ends with init. cpooll, ENtraits_info and doab are dereferenced by that
	 * final init call, so all three must be non-null when the frame is created.
	 */
	public GUI_traits_info(CpoolInfo cpooll, AbstractSWF swf, ArrayList<TraitInfo> ENtraits_info, DoABC doab) {
		// Frame title traits_info; the four flags make the frame resizable, closable, maximizable
		// and iconifiable.
		super("traits_info", true, true, true, true);
		
		// When the frame is iconified the listener calls toFront, raising it within its desktop
		// layer.
		addInternalFrameListener ( new InternalFrameAdapter() {
		         public void internalFrameIconified ( InternalFrameEvent e ) {
		         	toFront();
		         }
		    } );
		
		// The model references are stored before any widget is built because the listeners created
		// below and the closing init call read these fields.
		this.swf =	swf;
		this.doabc	=	doab;
		this.cpool	=	cpooll;
		this.ENtraits_info	=	ENtraits_info;
		
		// Every child of the content pane is placed with SpringLayout: putConstraint(e1, c, pad,
		// e2, other) pins edge e1 of c at pad pixels from edge e2 of other. Offsets from the
		// pane's NORTH or WEST edge below are therefore absolute pixel coordinates.
		springLayout = new SpringLayout();
		getContentPane().setLayout(springLayout);
		// Initial position 100,100 and size 789 by 640 pixels; the right-hand combo boxes end at x
		// 760, inside that width.
		setBounds(100, 100, 789, 640);
		
		nameRadioButton = new JRadioButton();
		// Selecting name enables only the replace button and disables add and remove; the handlers
		// for type_name, vindex, classi, method and function follow the same pattern.
		nameRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodajButton.setEnabled(false);
				usunButton.setEnabled(false);
				zamienButton.setEnabled(true);
			}
		});
		buttonGroup.add(nameRadioButton);
		nameRadioButton.setText("name");
		
			
		getContentPane().add(nameRadioButton);
		// The name radio spans y 43 to 74, a 31-pixel row; the kind radio and textField_kind are
		// hung off its bottom edge at 74.
		springLayout.putConstraint(SpringLayout.SOUTH, nameRadioButton, 74, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, nameRadioButton, 43, SpringLayout.NORTH, getContentPane());

		metadataRadioButton = new JRadioButton();
		// The metadata radio starts disabled; set never touches its enabled state.
		metadataRadioButton.setEnabled(false);
		buttonGroup.add(metadataRadioButton);
		// Selecting metadata is the only choice that enables all three bottom buttons, since
		// metadata is a list where entries can be removed as well as replaced.
		metadataRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		metadataRadioButton.setText("metadata");
		
		getContentPane().add(metadataRadioButton);
		
		// comboBox_name spans x 460 to 760, right of the text fields that end at x 425; its top
		// edge is set further down, at y 48.
		comboBox_name = new JComboBox();
				
		getContentPane().add(comboBox_name);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_name, 760, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_name, 460, SpringLayout.WEST, getContentPane());
		
							// Read-only display of the trait's name string, written by set; a new
							// name is chosen in comboBox_name and applied with replace.
							textField_name = new JTextField();
							textField_name.setEditable(false);
							
												getContentPane().add(textField_name);
												springLayout.putConstraint(SpringLayout.EAST, textField_name, 425, SpringLayout.WEST, getContentPane());
												springLayout.putConstraint(SpringLayout.WEST, textField_name, 125, SpringLayout.WEST, getContentPane());
												springLayout.putConstraint(SpringLayout.NORTH, textField_name, 50, SpringLayout.NORTH, getContentPane());
												
												// Placed 5 pixels below the name radio's bottom edge
												// and 20 pixels tall: with that edge at y 74 it
												// spans y 79 to 99.
												textField_kind = new JTextField();
												getContentPane().add(textField_kind);
												springLayout.putConstraint(SpringLayout.EAST, textField_kind, 425, SpringLayout.WEST, getContentPane());
												springLayout.putConstraint(SpringLayout.WEST, textField_kind, 125, SpringLayout.WEST, getContentPane());
												springLayout.putConstraint(SpringLayout.SOUTH, textField_kind, 25, SpringLayout.SOUTH, nameRadioButton);
												springLayout.putConstraint(SpringLayout.NORTH, textField_kind, 5, SpringLayout.SOUTH, nameRadioButton);
												
												// Read-only, spanning y 493 to 513; its horizontal
												// edges are tied further down to
												// formattedTextField_function.
												textField_metadata_count = new JTextField();
												textField_metadata_count.setEditable(false);
												getContentPane().add(textField_metadata_count);
												springLayout.putConstraint(SpringLayout.SOUTH, textField_metadata_count, 513, SpringLayout.NORTH, getContentPane());
												springLayout.putConstraint(SpringLayout.NORTH, textField_metadata_count, 493, SpringLayout.NORTH, getContentPane());
												
												// Lists the current trait's metadata entries, and
												// its selected position is what the bottom remove
												// handler deletes. It sits 5 to 305 pixels right of
												// the metadata radio's right edge, at y 533 to 558.
												comboBox_metadata = new JComboBox();
												getContentPane().add(comboBox_metadata);
												springLayout.putConstraint(SpringLayout.SOUTH, comboBox_metadata, 558, SpringLayout.NORTH, getContentPane());
												springLayout.putConstraint(SpringLayout.NORTH, comboBox_metadata, 533, SpringLayout.NORTH, getContentPane());
												springLayout.putConstraint(SpringLayout.EAST, comboBox_metadata, 305, SpringLayout.EAST, metadataRadioButton);
												springLayout.putConstraint(SpringLayout.WEST, comboBox_metadata, 5, SpringLayout.EAST, metadataRadioButton);
		
		// Orange header strip across the top 35 pixels, from x 5 to 774. It holds the trait list
		// and the buttons that add or remove whole traits, laid out by its own springLayout_1.
		panel = new JPanel();
		panel.setBackground(Color.ORANGE);
		springLayout_1 = new SpringLayout();
		panel.setLayout(springLayout_1);
		getContentPane().add(panel);
		// The name radio is placed against the header panel's left edge: that edge is at x 5, so a
		// pad of 5 to 85 gives the radio x 10 to 90.
		springLayout.putConstraint(SpringLayout.EAST, nameRadioButton, 85, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, nameRadioButton, 5, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.SOUTH, panel, 35, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel, 0, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, panel, 774, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel, 5, SpringLayout.WEST, getContentPane());
		
		traits_infoLabel = new JLabel();
		traits_infoLabel.setText("traits_info");
		panel.add(traits_infoLabel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, traits_infoLabel, 26, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, traits_infoLabel, 10, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, traits_infoLabel, 71, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, traits_infoLabel, 5, SpringLayout.WEST, panel);
		
		dodajButton_1 = new JButton();
		// Inserts a new TraitInfo built from the current trait's name, kind, data, metadata count
		// and metadata through addTraitBeside, next to the current trait. Any exception from
		// building or inserting it is printed and otherwise ignored.
		dodajButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						try {
							doabc.getAbcData().addTraitBeside(trait, new TraitInfo(doabc.getAbcData(), trait.getName(), trait.getKind(), trait.getData(), trait.getMetadata_count(), trait.getMetadata()));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// init runs whether the insert succeeded or not, clearing and refilling
						// every list from the current model.
						init();
			}
		});
		dodajButton_1.setText("Dodaj");
		// The literal label is overwritten at once by the localized text for the key add from
		// Internatiolizer.msgs.
		dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
		panel.add(dodajButton_1);
		springLayout_1.putConstraint(SpringLayout.EAST, dodajButton_1, 166, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, dodajButton_1, 76, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, dodajButton_1, 31, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton_1, 5, SpringLayout.NORTH, panel);
		
		usunButton_1 = new JButton();
		// Removes the current trait from the ABC data through removeTrait, then reruns init so the
		// top list and lookup lists are rebuilt.
		usunButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						doabc.getAbcData().removeTrait(trait);
						init();
			}
		});
		usunButton_1.setText("Usu\ufffd");
		// The label actually shown is the localized text for the key remove.
		usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
		panel.add(usunButton_1);
		springLayout_1.putConstraint(SpringLayout.EAST, usunButton_1, 95, SpringLayout.EAST, dodajButton_1);
		springLayout_1.putConstraint(SpringLayout.WEST, usunButton_1, 5, SpringLayout.EAST, dodajButton_1);
		springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton_1, 31, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, usunButton_1, 5, SpringLayout.NORTH, panel);
		
		// The trait list spans x 315 to 764 and y 6 to 31 inside the header panel, to the right of
		// the two buttons.
		comboBox = new JComboBox();
		panel.add(comboBox);
		springLayout_1.putConstraint(SpringLayout.SOUTH, comboBox, 31, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, comboBox, 6, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox, 764, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox, 315, SpringLayout.WEST, panel);
		// Each change of selection stores the chosen TraitInfo in trait and redraws through set.
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trait = (TraitInfo)comboBox.getSelectedItem();
				// The null check matters because init clears this list, leaving it with no
				// selection for a moment, and set dereferences trait immediately. When init then
				// adds the first trait to the empty list, the combo box selects it and this
				// listener runs again with that entry.
				if(trait != null) set();
				
			}
		});
		
		// Gray strip at the bottom, x 192 to 587 and y 563 to 602, holding the add, remove and
		// replace buttons that act on the field chosen with the radio buttons.
		panel_1 = new JPanel();
		panel_1.setBackground(Color.GRAY);
		springLayout_2 = new SpringLayout();
		panel_1.setLayout(springLayout_2);
		getContentPane().add(panel_1);
		springLayout.putConstraint(SpringLayout.EAST, panel_1, 587, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_1, 192, SpringLayout.WEST, getContentPane());
		// The metadata radio's bottom is at y 557 and its top is pinned 29 pixels above the gray
		// strip's top at 563, giving y 534.
		springLayout.putConstraint(SpringLayout.SOUTH, metadataRadioButton, 557, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, metadataRadioButton, -29, SpringLayout.NORTH, panel_1);
		springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 602, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_1, 563, SpringLayout.NORTH, getContentPane());
		
		modyfikacjeLabel = new JLabel();
		modyfikacjeLabel.setText("Modyfikacje");
		// The label actually shown is the localized text for the key modification.
		modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
		panel_1.add(modyfikacjeLabel);
		springLayout_2.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 26, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10, SpringLayout.NORTH, panel_1);
		
		dodajButton = new JButton();
		// Starts disabled; of the radio handlers, only the metadata one enables it.
		dodajButton.setEnabled(false);
		panel_1.add(dodajButton);
		springLayout_2.putConstraint(SpringLayout.EAST, modyfikacjeLabel, -5, SpringLayout.WEST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 7, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, dodajButton, 185, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, dodajButton, 95, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, dodajButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel_1);
		dodajButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Writes the position chosen in comboBox_name as the trait's name index, but only
				// while name is selected; for any other selection the handler only redraws through
				// set. Example: choosing the fifth multiname writes index 4.
				if(nameRadioButton.isSelected())
				{
					trait.setName(comboBox_name.getSelectedIndex());
				}
				set();
			}
		});
		dodajButton.setActionCommand("");
		dodajButton.setText("Dodaj");
		// The label actually shown is the localized text for the key add.
		dodajButton.setText(Internatiolizer.msgs.getString("add"));
		
		usunButton = new JButton();
		panel_1.add(usunButton);
		springLayout_2.putConstraint(SpringLayout.EAST, usunButton, 96, SpringLayout.EAST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.WEST, usunButton, 5, SpringLayout.EAST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, usunButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, usunButton, 5, SpringLayout.NORTH, panel_1);
		// Starts disabled; like dodajButton it is enabled only by the metadata radio handler.
		usunButton.setEnabled(false);
		usunButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Deletes the metadata entry at the position chosen in comboBox_metadata, then set
				// refills that list. With three entries and the second chosen, index 1 is removed
				// and two remain; an entry must be chosen, since with none the position is -1 and
				// ArrayList.remove throws.
				if(metadataRadioButton.isSelected())
				{
					trait.getMetadata().remove(comboBox_metadata.getSelectedIndex());
				}
				set();
			}
		});
		usunButton.setText("Usu\ufffd");
		// The label actually shown is the localized text for the key remove.
		usunButton.setText(Internatiolizer.msgs.getString("remove"));
		
		zamienButton = new JButton();
		// Starts disabled; the name, type_name, vindex, classi, function, method and metadata
		// radio handlers enable it, while kind and vkind disable it.
		zamienButton.setEnabled(false);
		panel_1.add(zamienButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, zamienButton, 5, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, zamienButton, 375, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, zamienButton, 284, SpringLayout.WEST, panel_1);
		zamienButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Writes one field of the trait, chosen by the selected radio: for name,
				// type_name, classi, function and method, a combo box's selected position becomes
				// the new index, and for vindex the typed text is parsed. The casts on getData
				// match what set enables: type_name and vindex only for kinds 0x00 and 0x06,
				// classi only for 0x04, function only for 0x05 and method only for 0x01 to 0x03.
				if(nameRadioButton.isSelected())
				{
					// comboBox_name lists the multinames in pool order, so position 2 in the list
					// is written as name index 2; the type_name branch below does the same with
					// comboBox_type_name.
					trait.setName(comboBox_name.getSelectedIndex());
				}else if(type_nameRadioButton.isSelected())
				{
					((Trait_Slot_Const)trait.getData()).setType_name(comboBox_type_name.getSelectedIndex());
				}else if(vindexRadioButton.isSelected())
				{
					Trait_Slot_Const data = (Trait_Slot_Const)trait.getData();
					// The vindex text must parse as a decimal int: 3 sets vindex 3, which set then
					// uses to select the fourth entry of the matching pool list, while non-numeric
					// text makes parseInt throw before set runs.
					data.setVindex(Integer.parseInt(formattedTextField_vindex.getText()));
				}else if(classiRadioButton.isSelected())
				{
					Trait_class data = (Trait_class)trait.getData();
					// comboBox_classi lists ENclass_info in order, so the chosen position is
					// written as the class_info index.
					data.setClassi(comboBox_classi.getSelectedIndex());
				}else if(functionRadioButton.isSelected())
				{
					Trait_function data = (Trait_function)trait.getData();
					// comboBox_function lists ENmethod_info in order, so the chosen position is
					// the method_info index of the function.
					data.setFunction(comboBox_function.getSelectedIndex());
				}else if(methodRadioButton.isSelected())
				{
					Trait_method_getter_setter data = (Trait_method_getter_setter)trait.getData();
					// comboBox_method lists the same ENmethod_info entries, so method, getter and
					// setter traits and function traits share one index space.
					data.setMethod(comboBox_method.getSelectedIndex());
				}else if(metadataRadioButton.isSelected())
				{
					
				}
				set();
			}
		});
		zamienButton.setText("Zamień");
		// The label actually shown is the localized text for the key replace.
		zamienButton.setText(Internatiolizer.msgs.getString("replace"));
		// comboBox_name's top edge is placed at y 48, two pixels above the name text field's top
		// at 50.
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_name, 48, SpringLayout.NORTH, getContentPane());
		
				// The three attribute boxes are stacked in one column from x 125: ATTR_Final ends
				// at y 127, and each following box starts at the bottom of the one above and is 24
				// pixels tall.
				attr_finalCheckBox = new JCheckBox();
				attr_finalCheckBox.setText("ATTR_Final");
				
									getContentPane().add(attr_finalCheckBox);
									springLayout.putConstraint(SpringLayout.WEST, attr_finalCheckBox, 125, SpringLayout.WEST, getContentPane());
									springLayout.putConstraint(SpringLayout.SOUTH, attr_finalCheckBox, 127, SpringLayout.NORTH, getContentPane());
									
									attr_overrideCheckBox = new JCheckBox();
									attr_overrideCheckBox.setText("ATTR_Override");
									
														getContentPane().add(attr_overrideCheckBox);
														// ATTR_Override takes the 24 pixels below
														// ATTR_Final's bottom edge, y 127 to 151, and is 118
														// pixels wide from the same left edge.
														springLayout.putConstraint(SpringLayout.SOUTH, attr_overrideCheckBox, 24, SpringLayout.SOUTH, attr_finalCheckBox);
														springLayout.putConstraint(SpringLayout.NORTH, attr_overrideCheckBox, 0, SpringLayout.SOUTH, attr_finalCheckBox);
														springLayout.putConstraint(SpringLayout.EAST, attr_overrideCheckBox, 118, SpringLayout.WEST, attr_finalCheckBox);
														springLayout.putConstraint(SpringLayout.WEST, attr_overrideCheckBox, 0, SpringLayout.WEST, attr_finalCheckBox);
														
														attr_metadataCheckBox = new JCheckBox();
														attr_metadataCheckBox.setText("ATTR_Metadata");
														
																			getContentPane().add(attr_metadataCheckBox);
																			// ATTR_Metadata follows the same rule below
																			// ATTR_Override, giving y 151 to 175.
																			springLayout.putConstraint(SpringLayout.SOUTH, attr_metadataCheckBox, 24, SpringLayout.SOUTH, attr_overrideCheckBox);
																			springLayout.putConstraint(SpringLayout.NORTH, attr_metadataCheckBox, 0, SpringLayout.SOUTH, attr_overrideCheckBox);
																			springLayout.putConstraint(SpringLayout.EAST, attr_metadataCheckBox, 118, SpringLayout.WEST, attr_overrideCheckBox);
																			springLayout.putConstraint(SpringLayout.WEST, attr_metadataCheckBox, 0, SpringLayout.WEST, attr_overrideCheckBox);
																			
																			slot_idLabel = new JLabel();
																			// The slot_id label spans y 188 to 204; its
																			// horizontal edges are tied further down to the
																			// type_name radio's left edge, 5 to 43 pixels right
																			// of it.
																			slot_idLabel.setText("slot_id");
																			
																								getContentPane().add(slot_idLabel);
																								springLayout.putConstraint(SpringLayout.SOUTH, slot_idLabel, 204, SpringLayout.NORTH, getContentPane());
																								springLayout.putConstraint(SpringLayout.NORTH, slot_idLabel, 188, SpringLayout.NORTH, getContentPane());
																								
																								formattedTextField_slot_id = new JFormattedTextField();
																								// Read-only; set fills it from the slot id of slot,
																								// const, class and function traits, and the empty
																								// action listener leaves Enter presses without
																								// effect here.
																								formattedTextField_slot_id.setEditable(false);
																								formattedTextField_slot_id.addActionListener(new ActionListener() {
																									public void actionPerformed(ActionEvent arg0) {
																									}
																								});
																								
																													getContentPane().add(formattedTextField_slot_id);
																													springLayout.putConstraint(SpringLayout.EAST, formattedTextField_slot_id, 425, SpringLayout.WEST, getContentPane());
																													springLayout.putConstraint(SpringLayout.WEST, formattedTextField_slot_id, 125, SpringLayout.WEST, getContentPane());
																													springLayout.putConstraint(SpringLayout.NORTH, formattedTextField_slot_id, 186, SpringLayout.NORTH, getContentPane());
																													
																													type_nameRadioButton = new JRadioButton();
																													buttonGroup.add(type_nameRadioButton);
																													// Selecting type_name enables only replace, which
																													// then writes comboBox_type_name's position as the
																													// slot's type name.
																													type_nameRadioButton.addActionListener(new ActionListener() {
																														public void actionPerformed(ActionEvent e) {
																															dodajButton.setEnabled(false);
																															usunButton.setEnabled(false);
																															zamienButton.setEnabled(true);
																														}
																													});
																													type_nameRadioButton.setText("type_name");
																													
																																		getContentPane().add(type_nameRadioButton);
																																		springLayout.putConstraint(SpringLayout.EAST, slot_idLabel, 43, SpringLayout.WEST, type_nameRadioButton);
																																		springLayout.putConstraint(SpringLayout.WEST, slot_idLabel, 5, SpringLayout.WEST, type_nameRadioButton);
																																		// The type_name radio shares the name radio's left
																																		// edge and is 88 pixels wide; it spans y 223 to 247.
																																		springLayout.putConstraint(SpringLayout.EAST, type_nameRadioButton, 88, SpringLayout.WEST, nameRadioButton);
																																		springLayout.putConstraint(SpringLayout.WEST, type_nameRadioButton, 0, SpringLayout.WEST, nameRadioButton);
																																		springLayout.putConstraint(SpringLayout.SOUTH, type_nameRadioButton, 247, SpringLayout.NORTH, getContentPane());
																																		springLayout.putConstraint(SpringLayout.NORTH, type_nameRadioButton, 223, SpringLayout.NORTH, getContentPane());
																																		
																																		// set puts the MultinameInfo found at the slot's
																																		// type_name index into this field with setValue.
																																		formattedTextField_type_name = new JFormattedTextField();
																																		
																																							getContentPane().add(formattedTextField_type_name);
																																							springLayout.putConstraint(SpringLayout.EAST, formattedTextField_type_name, 425, SpringLayout.WEST, getContentPane());
																																							springLayout.putConstraint(SpringLayout.WEST, formattedTextField_type_name, 125, SpringLayout.WEST, getContentPane());
																																							springLayout.putConstraint(SpringLayout.NORTH, formattedTextField_type_name, 225, SpringLayout.NORTH, getContentPane());
																																							
																																							// comboBox_type_name spans x 460 to 760 with its
																																							// bottom at y 248, and it anchors the left edge of
																																							// the vindex, classi, function and method combo
																																							// boxes below.
																																							comboBox_type_name = new JComboBox();
																																							
																																												getContentPane().add(comboBox_type_name);
																																												springLayout.putConstraint(SpringLayout.EAST, comboBox_type_name, 760, SpringLayout.WEST, getContentPane());
																																												springLayout.putConstraint(SpringLayout.WEST, comboBox_type_name, 460, SpringLayout.WEST, getContentPane());
																																												springLayout.putConstraint(SpringLayout.SOUTH, comboBox_type_name, 248, SpringLayout.NORTH, getContentPane());
																																												
																																												// The vindex radio spans y 257 to 292 and shares the
																																												// type_name radio's left edge.
																																												vindexRadioButton = new JRadioButton();
																																												buttonGroup.add(vindexRadioButton);
																																												vindexRadioButton.addActionListener(new ActionListener() {
																																													public void actionPerformed(ActionEvent e) {
																																														dodajButton.setEnabled(false);
																																														usunButton.setEnabled(false);
																																														zamienButton.setEnabled(true);
																																													}
																																												});
																																												vindexRadioButton.setText("vindex");
																																												
																																																	getContentPane().add(vindexRadioButton);
																																																	springLayout.putConstraint(SpringLayout.SOUTH, vindexRadioButton, 292, SpringLayout.NORTH, getContentPane());
																																																	springLayout.putConstraint(SpringLayout.NORTH, vindexRadioButton, 257, SpringLayout.NORTH, getContentPane());
																																																	springLayout.putConstraint(SpringLayout.EAST, vindexRadioButton, 62, SpringLayout.WEST, type_nameRadioButton);
																																																	springLayout.putConstraint(SpringLayout.WEST, vindexRadioButton, 0, SpringLayout.WEST, type_nameRadioButton);
																																																	
																																																	// Holds the slot's raw value index as text; the
																																																	// replace handler parses it, so this is the one
																																																	// field whose typed content is written back into the
																																																	// trait.
																																																	formattedTextField_vindex = new JFormattedTextField();
																																																	
																																																	getContentPane().add(formattedTextField_vindex);
																																																	springLayout.putConstraint(SpringLayout.EAST, formattedTextField_vindex, 425, SpringLayout.WEST, getContentPane());
																																																	springLayout.putConstraint(SpringLayout.WEST, formattedTextField_vindex, 125, SpringLayout.WEST, getContentPane());
																																																	
																																																	// Left edge aligned with comboBox_type_name and 300
																																																	// pixels wide, so x 460 to 760, at y 262 to 287.
																																																	comboBox_vindex = new JComboBox();
																																																	getContentPane().add(comboBox_vindex);
																																																	springLayout.putConstraint(SpringLayout.EAST, comboBox_vindex, 300, SpringLayout.WEST, comboBox_type_name);
																																																	springLayout.putConstraint(SpringLayout.WEST, comboBox_vindex, 0, SpringLayout.WEST, comboBox_type_name);
																																																	springLayout.putConstraint(SpringLayout.SOUTH, comboBox_vindex, 287, SpringLayout.NORTH, getContentPane());
																																																	springLayout.putConstraint(SpringLayout.NORTH, comboBox_vindex, 262, SpringLayout.NORTH, getContentPane());
																																																	// The vindex field's top is at y 264, inside the
																																																	// vindex radio's row.
																																																	springLayout.putConstraint(SpringLayout.NORTH, formattedTextField_vindex, 264, SpringLayout.NORTH, getContentPane());
																																																	
																																																	classiRadioButton = new JRadioButton();
																																																	buttonGroup.add(classiRadioButton);
																																																	// Selecting classi enables only replace, which then
																																																	// writes comboBox_classi's position as the class
																																																	// index.
																																																	classiRadioButton.addActionListener(new ActionListener() {
																																																		public void actionPerformed(ActionEvent arg0) {
																																																			dodajButton.setEnabled(false);
																																																			usunButton.setEnabled(false);
																																																			zamienButton.setEnabled(true);
																																																		}
																																																	});
																																																	classiRadioButton.setText("classi");
																																																	
																																																						getContentPane().add(classiRadioButton);
																																																						// The classi radio spans y 340 to 361; its
																																																						// horizontal edges are tied further down to the
																																																						// vkind radio.
																																																						springLayout.putConstraint(SpringLayout.SOUTH, classiRadioButton, 361, SpringLayout.NORTH, getContentPane());
																																																						springLayout.putConstraint(SpringLayout.NORTH, classiRadioButton, 340, SpringLayout.NORTH, getContentPane());
																																																						
																																																						// Top-aligned with the classi radio and 20 pixels
																																																						// tall; set shows the ClassInfo at the trait's
																																																						// classi index with setValue.
																																																						formattedTextField_classi = new JFormattedTextField();
																																																						
																																																											getContentPane().add(formattedTextField_classi);
																																																											springLayout.putConstraint(SpringLayout.SOUTH, formattedTextField_classi, 20, SpringLayout.NORTH, classiRadioButton);
																																																											springLayout.putConstraint(SpringLayout.NORTH, formattedTextField_classi, 0, SpringLayout.NORTH, classiRadioButton);
																																																											
																																																											// Spans y 337 to 364 in the 460-to-760 column,
																																																											// chained through comboBox_vindex to
																																																											// comboBox_type_name.
																																																											comboBox_classi = new JComboBox();
																																																											getContentPane().add(comboBox_classi);
																																																											springLayout.putConstraint(SpringLayout.EAST, comboBox_classi, 300, SpringLayout.WEST, comboBox_vindex);
																																																											springLayout.putConstraint(SpringLayout.WEST, comboBox_classi, 0, SpringLayout.WEST, comboBox_vindex);
																																																											springLayout.putConstraint(SpringLayout.SOUTH, comboBox_classi, 364, SpringLayout.NORTH, getContentPane());
																																																											springLayout.putConstraint(SpringLayout.NORTH, comboBox_classi, 337, SpringLayout.NORTH, getContentPane());
																																																											
																																																											methodRadioButton = new JRadioButton();
																																																											buttonGroup.add(methodRadioButton);
																																																											// Selecting method enables only replace, which then
																																																											// writes comboBox_method's position as the method
																																																											// index.
																																																											methodRadioButton.addActionListener(new ActionListener() {
																																																												public void actionPerformed(ActionEvent e) {
																																																													dodajButton.setEnabled(false);
																																																													usunButton.setEnabled(false);
																																																													zamienButton.setEnabled(true);
																																																												}
																																																											});
																																																											methodRadioButton.setText("method");
																																																											
																																																																getContentPane().add(methodRadioButton);
																																																																
																																																																// Spans y 453 to 473, with x tied to
																																																																// textField_metadata_count; set shows the MethodInfo
																																																																// at the trait's method index with setValue.
																																																																formattedTextField_method = new JFormattedTextField();
																																																																
																																																																					getContentPane().add(formattedTextField_method);
																																																																					springLayout.putConstraint(SpringLayout.EAST, formattedTextField_method, 300, SpringLayout.WEST, textField_metadata_count);
																																																																					springLayout.putConstraint(SpringLayout.WEST, formattedTextField_method, 0, SpringLayout.WEST, textField_metadata_count);
																																																																					springLayout.putConstraint(SpringLayout.SOUTH, formattedTextField_method, 473, SpringLayout.NORTH, getContentPane());
																																																																					springLayout.putConstraint(SpringLayout.NORTH, formattedTextField_method, 453, SpringLayout.NORTH, getContentPane());
																																																																					// Top at y 451; its horizontal edges are tied
																																																																					// further down to comboBox_function.
																																																																					comboBox_method = new JComboBox();
																																																																					
																																																																										getContentPane().add(comboBox_method);
																																																																										springLayout.putConstraint(SpringLayout.NORTH, comboBox_method, 451, SpringLayout.NORTH, getContentPane());
																																																																										// The method radio's bottom is at y 475, and its
																																																																										// horizontal edges follow the function radio.
																																																																										springLayout.putConstraint(SpringLayout.SOUTH, methodRadioButton, 475, SpringLayout.NORTH, getContentPane());
																																																																										
																																																																										functionRadioButton = new JRadioButton();
																																																																										buttonGroup.add(functionRadioButton);
																																																																										// Selecting function enables only replace, which
																																																																										// then writes comboBox_function's position as the
																																																																										// function index.
																																																																										functionRadioButton.addActionListener(new ActionListener() {
																																																																											public void actionPerformed(ActionEvent e) {
																																																																												dodajButton.setEnabled(false);
																																																																												usunButton.setEnabled(false);
																																																																												zamienButton.setEnabled(true);
																																																																											}
																																																																										});
																																																																										functionRadioButton.setText("function");
																																																																										
																																																																															getContentPane().add(functionRadioButton);
																																																																															springLayout.putConstraint(SpringLayout.EAST, methodRadioButton, 68, SpringLayout.WEST, functionRadioButton);
																																																																															springLayout.putConstraint(SpringLayout.WEST, methodRadioButton, 0, SpringLayout.WEST, functionRadioButton);
																																																																															springLayout.putConstraint(SpringLayout.EAST, functionRadioButton, 71, SpringLayout.WEST, classiRadioButton);
																																																																															springLayout.putConstraint(SpringLayout.WEST, functionRadioButton, 0, SpringLayout.WEST, classiRadioButton);
																																																																															// The function radio spans y 379 to 401 and shares
																																																																															// the classi radio's left edge.
																																																																															springLayout.putConstraint(SpringLayout.SOUTH, functionRadioButton, 401, SpringLayout.NORTH, getContentPane());
																																																																															springLayout.putConstraint(SpringLayout.NORTH, functionRadioButton, 379, SpringLayout.NORTH, getContentPane());
																																																																															// Its bottom is at y 400, and its horizontal edges
																																																																															// follow formattedTextField_classi; set shows the
																																																																															// MethodInfo at the function index here.
																																																																															formattedTextField_function = new JFormattedTextField();
																																																																															
																																																																																				getContentPane().add(formattedTextField_function);
																																																																																				// The metadata count field's edges chain to the
																																																																																				// function field, which chains to the classi field,
																																																																																				// then the vkind field, then the vindex field at x
																																																																																				// 125 to 425; so all these fields end up at x 125 to
																																																																																				// 425, and the method field, tied to the count
																																																																																				// field, does too.
																																																																																				springLayout.putConstraint(SpringLayout.EAST, textField_metadata_count, 300, SpringLayout.WEST, formattedTextField_function);
																																																																																				springLayout.putConstraint(SpringLayout.WEST, textField_metadata_count, 0, SpringLayout.WEST, formattedTextField_function);
																																																																																				springLayout.putConstraint(SpringLayout.SOUTH, formattedTextField_function, 400, SpringLayout.NORTH, getContentPane());
																																																																																				springLayout.putConstraint(SpringLayout.EAST, formattedTextField_function, 300, SpringLayout.WEST, formattedTextField_classi);
																																																																																				springLayout.putConstraint(SpringLayout.WEST, formattedTextField_function, 0, SpringLayout.WEST, formattedTextField_classi);
																																																																																				// Chains to comboBox_classi and so to the 460-to-760
																																																																																				// column; its bottom is at y 403.
																																																																																				comboBox_function = new JComboBox();
																																																																																				getContentPane().add(comboBox_function);
																																																																																				springLayout.putConstraint(SpringLayout.EAST, comboBox_method, 300, SpringLayout.WEST, comboBox_function);
																																																																																				springLayout.putConstraint(SpringLayout.WEST, comboBox_method, 0, SpringLayout.WEST, comboBox_function);
																																																																																				springLayout.putConstraint(SpringLayout.SOUTH, comboBox_function, 403, SpringLayout.NORTH, getContentPane());
																																																																																				springLayout.putConstraint(SpringLayout.EAST, comboBox_function, 300, SpringLayout.WEST, comboBox_classi);
																																																																																				springLayout.putConstraint(SpringLayout.WEST, comboBox_function, 0, SpringLayout.WEST, comboBox_classi);
																																																																																				
																																																																																				vkindRadioButton = new JRadioButton();
																																																																																				// The vkind radio starts disabled; set enables it
																																																																																				// only for a slot or const trait whose vindex is
																																																																																				// above zero.
																																																																																				vkindRadioButton.setEnabled(false);
																																																																																				buttonGroup.add(vkindRadioButton);
																																																																																				// Selecting vkind disables all three bottom buttons,
																																																																																				// so the value kind can be viewed but not changed
																																																																																				// from this window.
																																																																																				vkindRadioButton.addActionListener(new ActionListener() {
																																																																																					public void actionPerformed(ActionEvent arg0) {
																																																																																						dodajButton.setEnabled(false);
																																																																																						usunButton.setEnabled(false);
																																																																																						zamienButton.setEnabled(false);
																																																																																					}
																																																																																				});
																																																																																				vkindRadioButton.setText("vkind");
																																																																																				
																																																																																									getContentPane().add(vkindRadioButton);
																																																																																									// The classi radio's left edge follows the vkind
																																																																																									// radio, which follows the vindex radio, keeping the
																																																																																									// whole radio column aligned with the name radio.
																																																																																									springLayout.putConstraint(SpringLayout.EAST, classiRadioButton, 81, SpringLayout.WEST, vkindRadioButton);
																																																																																									springLayout.putConstraint(SpringLayout.WEST, classiRadioButton, 0, SpringLayout.WEST, vkindRadioButton);
																																																																																									// The vkind radio spans y 297 to 324, 55 pixels
																																																																																									// wide.
																																																																																									springLayout.putConstraint(SpringLayout.SOUTH, vkindRadioButton, 324, SpringLayout.NORTH, getContentPane());
																																																																																									springLayout.putConstraint(SpringLayout.NORTH, vkindRadioButton, 297, SpringLayout.NORTH, getContentPane());
																																																																																									springLayout.putConstraint(SpringLayout.EAST, vkindRadioButton, 55, SpringLayout.WEST, vindexRadioButton);
																																																																																									springLayout.putConstraint(SpringLayout.WEST, vkindRadioButton, 0, SpringLayout.WEST, vindexRadioButton);
																																																																																									
																																																																																									metadata_countLabel = new JLabel();
																																																																																									// The metadata_count label starts at y 495 and is 93
																																																																																									// pixels wide from the method radio's left edge.
																																																																																									metadata_countLabel.setText("metadata_count");
																																																																																									
																																																																																														getContentPane().add(metadata_countLabel);
																																																																																														// The metadata radio shares the metadata_count
																																																																																														// label's left edge and is 110 pixels wide.
																																																																																														springLayout.putConstraint(SpringLayout.EAST, metadataRadioButton, 110, SpringLayout.WEST, metadata_countLabel);
																																																																																														springLayout.putConstraint(SpringLayout.WEST, metadataRadioButton, 0, SpringLayout.WEST, metadata_countLabel);
																																																																																														springLayout.putConstraint(SpringLayout.EAST, metadata_countLabel, 93, SpringLayout.WEST, methodRadioButton);
																																																																																														springLayout.putConstraint(SpringLayout.WEST, metadata_countLabel, 0, SpringLayout.WEST, methodRadioButton);
																																																																																														springLayout.putConstraint(SpringLayout.NORTH, metadata_countLabel, 495, SpringLayout.NORTH, getContentPane());
																																																																																														
																																																																																														// Spans y 300 to 320 in the 125-to-425 text column,
																																																																																														// chained to formattedTextField_vindex.
																																																																																														formattedTextField_vkind = new JFormattedTextField();
																																																																																														
																																																																																																			getContentPane().add(formattedTextField_vkind);
																																																																																																			springLayout.putConstraint(SpringLayout.EAST, formattedTextField_classi, 300, SpringLayout.WEST, formattedTextField_vkind);
																																																																																																			springLayout.putConstraint(SpringLayout.WEST, formattedTextField_classi, 0, SpringLayout.WEST, formattedTextField_vkind);
																																																																																																			springLayout.putConstraint(SpringLayout.SOUTH, formattedTextField_vkind, 320, SpringLayout.NORTH, getContentPane());
																																																																																																			springLayout.putConstraint(SpringLayout.NORTH, formattedTextField_vkind, 300, SpringLayout.NORTH, getContentPane());
																																																																																																			springLayout.putConstraint(SpringLayout.EAST, formattedTextField_vkind, 300, SpringLayout.WEST, formattedTextField_vindex);
																																																																																																			springLayout.putConstraint(SpringLayout.WEST, formattedTextField_vkind, 0, SpringLayout.WEST, formattedTextField_vindex);
																																																																																																			
																																																																																																			disp_idLabel = new JLabel();
																																																																																																			// The disp_id label starts at y 422, 5 pixels right
																																																																																																			// of the function radio's left edge.
																																																																																																			disp_idLabel.setText("disp_id");
																																																																																																			
																																																																																																								getContentPane().add(disp_idLabel);
																																																																																																								springLayout.putConstraint(SpringLayout.NORTH, disp_idLabel, 422, SpringLayout.NORTH, getContentPane());
																																																																																																								springLayout.putConstraint(SpringLayout.WEST, disp_idLabel, 5, SpringLayout.WEST, functionRadioButton);
																																																																																																								
																																																																																																								// set fills it only for method, getter and setter
																																																																																																								// traits; its empty action listener leaves Enter
																																																																																																								// presses without effect.
																																																																																																								formattedTextField_disp_id = new JFormattedTextField();
																																																																																																								formattedTextField_disp_id.addActionListener(new ActionListener() {
																																																																																																									public void actionPerformed(ActionEvent e) {
																																																																																																									}
																																																																																																								});
																																																																																																								
																																																																																																												getContentPane().add(formattedTextField_disp_id);
																																																																																																												// Bottom at y 440, horizontally chained to the
																																																																																																												// function field, so x 125 to 425.
																																																																																																												springLayout.putConstraint(SpringLayout.SOUTH, formattedTextField_disp_id, 440, SpringLayout.NORTH, getContentPane());
																																																																																																												springLayout.putConstraint(SpringLayout.EAST, formattedTextField_disp_id, 300, SpringLayout.WEST, formattedTextField_function);
																																																																																																												springLayout.putConstraint(SpringLayout.WEST, formattedTextField_disp_id, 0, SpringLayout.WEST, formattedTextField_function);
																																																																																																												
																																																																																																												// Shares comboBox_method's left and right edges and
																																																																																																												// starts at y 533, level with comboBox_metadata.
																																																																																																												comboBox_metadata_2 = new JComboBox();
																																																																																																												
																																																																																																													getContentPane().add(comboBox_metadata_2);
																																																																																																													springLayout.putConstraint(SpringLayout.EAST, comboBox_metadata_2, 0, SpringLayout.EAST, comboBox_method);
																																																																																																													springLayout.putConstraint(SpringLayout.WEST, comboBox_metadata_2, 0, SpringLayout.WEST, comboBox_method);
																																																																																																													springLayout.putConstraint(SpringLayout.NORTH, comboBox_metadata_2, 533, SpringLayout.NORTH, getContentPane());
																																																																																																													
																																																																																																													// Placed directly below comboBox_name, 5 to 30
																																																																																																													// pixels under its bottom edge and sharing its x 460
																																																																																																													// to 760; set lists the TraitKind names in it.
																																																																																																													comboBox_kind = new JComboBox();
																																																																																																													getContentPane().add(comboBox_kind);
																																																																																																													springLayout.putConstraint(SpringLayout.EAST, comboBox_kind, 0, SpringLayout.EAST, comboBox_name);
																																																																																																													springLayout.putConstraint(SpringLayout.WEST, comboBox_kind, 0, SpringLayout.WEST, comboBox_name);
																																																																																																													springLayout.putConstraint(SpringLayout.SOUTH, comboBox_kind, 30, SpringLayout.SOUTH, comboBox_name);
																																																																																																													springLayout.putConstraint(SpringLayout.NORTH, comboBox_kind, 5, SpringLayout.SOUTH, comboBox_name);
																																																																																																													
																																																																																																													kindRadioButton = new JRadioButton();
																																																																																																													buttonGroup.add(kindRadioButton);
																																																																																																													// Selecting kind disables all three bottom buttons,
																																																																																																													// so the kind byte can be viewed but not changed
																																																																																																													// from this window.
																																																																																																													kindRadioButton.addActionListener(new ActionListener() {
																																																																																																														public void actionPerformed(ActionEvent e) {
																																																																																																															dodajButton.setEnabled(false);
																																																																																																															usunButton.setEnabled(false);
																																																																																																															zamienButton.setEnabled(false);
																																																																																																														}
																																																																																																													});
																																																																																																													kindRadioButton.setText("kind");
																																																																																																													
																																																																																																																getContentPane().add(kindRadioButton);
																																																																																																																// The kind radio sits in the 24 pixels below the
																																																																																																																// name radio's bottom edge, 49 pixels wide from the
																																																																																																																// same left edge.
																																																																																																																springLayout.putConstraint(SpringLayout.SOUTH, kindRadioButton, 24, SpringLayout.SOUTH, nameRadioButton);
																																																																																																																springLayout.putConstraint(SpringLayout.NORTH, kindRadioButton, 0, SpringLayout.SOUTH, nameRadioButton);
																																																																																																																springLayout.putConstraint(SpringLayout.EAST, kindRadioButton, 49, SpringLayout.WEST, nameRadioButton);
																																																																																																																springLayout.putConstraint(SpringLayout.WEST, kindRadioButton, 0, SpringLayout.WEST, nameRadioButton);
																																																																																																																
																																																																																																																// Left edge from comboBox_vindex and right edge from
																																																																																																																// comboBox_classi, both in the 460-to-760 column;
																																																																																																																// top at y 298.
																																																																																																																comboBox_vkind = new JComboBox();
																																																																																																																
																																																																																																																			getContentPane().add(comboBox_vkind);
																																																																																																																			springLayout.putConstraint(SpringLayout.EAST, comboBox_vkind, 0, SpringLayout.EAST, comboBox_classi);
																																																																																																																			springLayout.putConstraint(SpringLayout.WEST, comboBox_vkind, 0, SpringLayout.WEST, comboBox_vindex);
																																																																																																																			springLayout.putConstraint(SpringLayout.NORTH, comboBox_vkind, 298, SpringLayout.NORTH, getContentPane());
		// init runs last, once every combo box it clears and fills exists; refilling the top list
		// there also brings set into play through that list's listener.
		this.init();
	
	}
	
	/**
	 * Rebuilds the lookup lists from the current model: names and type names from the pool's
	 * multinames, the trait list from ENtraits_info, classes from class_info, functions and
	 * methods from method_info, and value kinds from ConstantKind. Each list is cleared before
	 * refilling, so repeated calls after the top add and remove buttons leave no duplicates.
	 * Because list positions equal model indexes, the replace handler can write a selected
	 * position straight into the trait.
	 */
	public void init()
	{
		// Read from doabc on every call instead of a stored field, so each rebuild uses what
		// getAbcData returns at that moment.
		AbcFile abc = doabc.getAbcData();
		
		ArrayList<MultinameInfo> multinames = cpool.getMultinames();
		// comboBox_kind, comboBox_vindex and comboBox_metadata are not cleared here because set
		// rebuilds them for each trait it shows.
		comboBox_name.removeAllItems();
		comboBox_type_name.removeAllItems();
		// Clearing the top list removes its selection, which fires its listener with a null item
		// that the listener skips.
		comboBox.removeAllItems();
		comboBox_classi.removeAllItems();
		comboBox_function.removeAllItems();
		comboBox_method.removeAllItems();
		comboBox_vkind.removeAllItems();
		// Both name lists receive the multinames in the same order, so position i in either list
		// is multiname i of the pool.
		for(int i = 0; i < multinames.size(); ++i)
		{
			comboBox_name.addItem(multinames.get(i));
			comboBox_type_name.addItem(multinames.get(i));
		}
		
		// Selects the first multiname when the pool has any, so the name list has a selection.
		if(comboBox_name.getItemCount() > 0)
			comboBox_name.setSelectedIndex(0);
		
		// Adding the first trait to the emptied top list makes the combo box select it, so after
		// init trait is the first entry of ENtraits_info and set has drawn it; with an empty list
		// nothing is drawn.
		for(int i = 0; i < ENtraits_info.size(); ++i)
			comboBox.addItem(ENtraits_info.get(i));
		
		// Class entries are added in ENclass_info order, matching the classi indexes the trait
		// stores.
		for(ClassInfo cla : abc.ENclass_info)
			comboBox_classi.addItem(cla);
		
		// Function and method lists are filled from the same method_info entries, since both trait
		// types index that one list.
		for(MethodInfo method : abc.ENmethod_info)
		{
			comboBox_function.addItem(method);
			comboBox_method.addItem(method);
		}
		
		// One entry per ConstantKind constant, in declaration order.
		for(ConstantKind kind : ConstantKind.values())
			comboBox_vkind.addItem(kind);
	}
	
	/**
	 * Redraws the window for trait, which must be non-null: it splits the kind byte into a low
	 * nibble that picks the trait type and a high nibble of attribute bits, fills and enables that
	 * type's fields, disables the others, then reloads the metadata list. Example: kind 0x51 gives
	 * kindLow 0x01 and kindHigh 0x50, so ATTR_Final and ATTR_Metadata are checked, ATTR_Override
	 * is not, and the method branch runs.
	 */
	public void set()
	{
		// The kind list is rebuilt on every call, so it always holds all TraitKind names
		// regardless of which trait is shown.
		TraitKind [] kinds = TraitKind.values();
		comboBox_kind.removeAllItems();
		
		for(TraitKind kind : kinds)
		{
			comboBox_kind.addItem(kind.name());
		}
		
		// The name and kind text fields are rewritten for every trait before the type-specific
		// branches.
		textField_name.setText(trait.getName_string() + "");
		textField_kind.setText(trait.getTraitKind().name());
		
		// The low nibble selects the trait type: 0x00 and 0x06 are slot and const, 0x01 to 0x03
		// method, getter and setter, 0x04 class and 0x05 function, matching the data class cast to
		// in each branch below.
		int kindLow			= this.trait.getKind() & 0x0f;
		// The high nibble is kept in place rather than shifted, so it is tested against 0x10, 0x20
		// and 0x40 directly.
		int kindHigh	=	this.trait.getKind() & 0xf0;
		
		// atrybuty
		
		attr_finalCheckBox.setSelected(false);
		attr_overrideCheckBox.setSelected(false);
		attr_metadataCheckBox.setSelected(false);
		
		// All three boxes were cleared just before, so a bit missing from this kind leaves its box
		// unchecked instead of keeping the previous trait's state; for kind 0x36, kindHigh 0x30
		// checks ATTR_Final and ATTR_Override only.
		if((kindHigh & 0x10) != 0)
			attr_finalCheckBox.setSelected(true);
		
		if((kindHigh & 0x20) != 0)
			attr_overrideCheckBox.setSelected(true);
		
		if((kindHigh & 0x40) != 0)
			attr_metadataCheckBox.setSelected(true);
		
		// Slot and const traits share one data class: show slot id, type name and value kind,
		// enable the type_name and vindex controls, and disable class, function, method and
		// disp_id controls.
		if(kindLow == 0x00 || kindLow == 0x06)
		{
			Trait_Slot_Const tsc = ((Trait_Slot_Const)trait.getData());
			
			formattedTextField_slot_id.setText(""+tsc.getSlot_id());
			// type_name indexes the pool's multiname list, the same list comboBox_name and
			// comboBox_type_name were filled from.
			formattedTextField_type_name.setValue(cpool.getMultinames().get(tsc.getType_name()));
			// Read once here and compared against each ConstantKind value below to choose the pool
			// list for comboBox_vindex.
			int vkind = tsc.getVkind();
			formattedTextField_vkind.setText(tsc.getVkind_string());
			
			formattedTextField_vindex.setEnabled(true);
			vindexRadioButton.setEnabled(true);
			
			// The vkind controls are enabled only when vindex is above zero.
			if(tsc.getVindex() > 0)
			{
				formattedTextField_vkind.setEnabled(true);
				vkindRadioButton.setEnabled(true);
			}
			
			formattedTextField_slot_id.setEnabled(true);
			formattedTextField_type_name.setEnabled(true);
			type_nameRadioButton.setEnabled(true);
			
			formattedTextField_classi.setEnabled(false);
			classiRadioButton.setEnabled(false);
			formattedTextField_function.setEnabled(false);
			functionRadioButton.setEnabled(false);
			formattedTextField_method.setEnabled(false);
			methodRadioButton.setEnabled(false);
			formattedTextField_disp_id.setEnabled(false);
			
			// the field holds the index that Replace reads, the list beside it shows a pooled value
			formattedTextField_vindex.setText(""+tsc.getVindex());
			// Rebuilt for each slot or const trait: vkind picks the pool list that fills it, and
			// the selected position is vindex itself, so vindex must be below that list's size or
			// setSelectedIndex throws IllegalArgumentException. Example: vkind Int with vindex 2
			// lists the pool ints and selects the third.
			comboBox_vindex.removeAllItems();
			if(vkind == ConstantKind.CONSTANT_Int.value)
			{
				// CONSTANT_Int values come from the pool's int list.
				for(Integer i : cpool.getInts())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_UInt.value)
			{
				// CONSTANT_UInt values come from the pool's uint list, held as Integer objects.
				for(Integer i : cpool.getUints())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_Double.value)
			{
				// CONSTANT_Double values come from the pool's double list.
				for(Double i : cpool.getDoubles())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_Utf8.value)
			{
				// CONSTANT_Utf8 values come from the pool's string list as StringInfo entries.
				for(StringInfo i : cpool.getStrings())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_True.value)
			{
				// True and False carry no pool entry here: the list shows only that kind's own
				// value, and no position is selected from vindex.
				comboBox_vindex.removeAllItems();
				comboBox_vindex.addItem(ConstantKind.CONSTANT_True.value);
				formattedTextField_vindex.setText(tsc.getVindex()+"");
			}
			else if(vkind == ConstantKind.CONSTANT_False.value)
			{
				comboBox_vindex.removeAllItems();
				comboBox_vindex.addItem(ConstantKind.CONSTANT_False.value);
				formattedTextField_vindex.setText(tsc.getVindex()+"");
			}
			else if(vkind == ConstantKind.CONSTANT_Null.value)
			{
				// Null and Undefined leave the list empty; only the vindex text is written.
				comboBox_vindex.removeAllItems();
				formattedTextField_vindex.setText(tsc.getVindex()+"");
			}
			else if(vkind == ConstantKind.CONSTANT_Undefined.value)
			{
				comboBox_vindex.removeAllItems();
				formattedTextField_vindex.setText(tsc.getVindex()+"");
			}
			else if(vkind == ConstantKind.CONSTANT_Namespace.value)
			{
				// The seven namespace kinds, CONSTANT_Namespace through CONSTANT_PrivateNs, all
				// index the pool's namespace list, so each branch fills it the same way; a vkind
				// matching none of the branches leaves the list empty.
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_PackageNamespace.value)
			{
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_PackageInternalNs.value)
			{
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_ProtectedNamespace.value)
			{
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_ExplicitNamespace.value)
			{
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_StaticProtectedNs.value)
			{
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			else if(vkind == ConstantKind.CONSTANT_PrivateNs.value)
			{
				for(NamespaceInfo i : cpool.getNamespaces())
					comboBox_vindex.addItem(i);
				comboBox_vindex.setSelectedIndex(tsc.getVindex());
			}
			
		}else if(kindLow == 0x01 || kindLow == 0x02 || kindLow == 0x03)
		{
			// Method, getter and setter traits share one data class: show disp_id and the method,
			// enable the disp_id and method controls, and disable slot id, type name, value,
			// vkind, class and function controls.
			AbcFile abc = doabc.getAbcData();
			Trait_method_getter_setter tmgs = ((Trait_method_getter_setter)trait.getData());
			formattedTextField_disp_id.setText(tmgs.getDisp_id() + "");
			// The method index points into abc.ENmethod_info, the same list comboBox_method was
			// filled from, so display and replace use one index space.
			formattedTextField_method.setValue(abc.ENmethod_info.get(tmgs.getMethod()));
			
			formattedTextField_disp_id.setEnabled(true);
			formattedTextField_method.setEnabled(true);
			methodRadioButton.setEnabled(true);
			
			formattedTextField_slot_id.setEnabled(false);
			formattedTextField_type_name.setEnabled(false);
			type_nameRadioButton.setEnabled(false);
			formattedTextField_vindex.setEnabled(false);
			vindexRadioButton.setEnabled(false);
			formattedTextField_vkind.setEnabled(false);
			vkindRadioButton.setEnabled(false);
			formattedTextField_classi.setEnabled(false);
			classiRadioButton.setEnabled(false);
			formattedTextField_function.setEnabled(false);
			functionRadioButton.setEnabled(false);
			
		}else if(kindLow == 0x04)
		{
			// Class traits: show slot id and the class, enable those controls and the classi
			// radio, and disable type name, value, vkind, function, disp_id and method controls.
			AbcFile abc = doabc.getAbcData();
			Trait_class tc = ((Trait_class)trait.getData());
			
			formattedTextField_slot_id.setText(tc.getSlot_id()+"");
			// classi indexes abc.ENclass_info, the list comboBox_classi was filled from.
			formattedTextField_classi.setValue(abc.ENclass_info.get(tc.getClassi()));
			
			formattedTextField_slot_id.setEnabled(true);
			formattedTextField_classi.setEnabled(true);
			classiRadioButton.setEnabled(true);
			
			formattedTextField_type_name.setEnabled(false);
			type_nameRadioButton.setEnabled(false);
			formattedTextField_vindex.setEnabled(false);
			vindexRadioButton.setEnabled(false);
			formattedTextField_vkind.setEnabled(false);
			vkindRadioButton.setEnabled(false);
			formattedTextField_function.setEnabled(false);
			functionRadioButton.setEnabled(false);
			formattedTextField_disp_id.setEnabled(false);
			formattedTextField_method.setEnabled(false);
			methodRadioButton.setEnabled(false);
			
		}else if(kindLow == 0x05)
		{
			// Function traits: show slot id and the function, enable those controls and the
			// function radio, and disable type name, value, vkind, class, disp_id and method
			// controls.
			Trait_function tf = ((Trait_function)trait.getData());
			AbcFile abc = doabc.getAbcData();
			
			formattedTextField_slot_id.setText(tf.getSlot_id()+"");
			// The function index points into abc.ENmethod_info, the same list that backs
			// comboBox_function and comboBox_method.
			formattedTextField_function.setValue(abc.ENmethod_info.get(tf.getFunction()));
			
			formattedTextField_slot_id.setEnabled(true);
			formattedTextField_function.setEnabled(true);
			functionRadioButton.setEnabled(true);
			
			
			formattedTextField_type_name.setEnabled(false);
			type_nameRadioButton.setEnabled(false);
			formattedTextField_vindex.setEnabled(false);
			vindexRadioButton.setEnabled(false);
			formattedTextField_vkind.setEnabled(false);
			vkindRadioButton.setEnabled(false);
			formattedTextField_classi.setEnabled(false);
			classiRadioButton.setEnabled(false);
			formattedTextField_disp_id.setEnabled(false);
			formattedTextField_method.setEnabled(false);
			methodRadioButton.setEnabled(false);
		}
		
		// Runs for every kind after the type branch, so a low nibble above 0x06, which matches no
		// branch, still updates name, kind, attributes and metadata while leaving the type fields
		// as they were.
		this.textField_metadata_count.setText(this.trait.getMetadata_count() + "");
		// The metadata list is cleared and refilled in list order, so positions match the indexes
		// the bottom remove handler deletes.
		comboBox_metadata.removeAllItems();
		for(int i = 0; i < this.trait.getMetadata().size(); ++i)
			comboBox_metadata.addItem(this.trait.getMetadata().get(i));
	}
}
