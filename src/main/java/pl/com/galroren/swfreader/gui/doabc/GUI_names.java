/*
 * Builds an internal frame for browsing and editing four lists in the CpoolInfo passed to the
 * constructor: strings, namespaces, multinames and namespace sets. A radio-button group chooses
 * which list the shared add, remove and replace buttons act on. Choosing an entry in a list's
 * combo box stores it in string_info, ns, multiname or nsSet. It then copies that entry's values
 * into the editing widgets through setStringInfo, setNamespace, setMultiname or setNsSetInfo, and
 * setId shows its id. Each add, remove or replace writes to the pool and then calls init, which
 * clears and refills every combo box so the view follows the new pool contents. The editing
 * widgets pass references as combo box positions, so those positions must match pool indexes.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.UIManager;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultiname;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultinameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQNameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * Every widget is placed by SpringLayout constraints given in pixels from the content pane or from
 * neighbouring widgets, so moving one component can also shift the others anchored to it.
 */
public class GUI_names extends JInternalFrame
{
	private JTextField textField_id = new JTextField();
	private JLabel idLabel;
	private JComboBox comboBox_kind_multiname_info;
	private JComboBox comboBox_nsSet_multiname_info;
	private JLabel ns_setLabel;
	private JComboBox comboBox_name_multiname_info;
	private JComboBox comboBox_ns_multiname_info;
	private JLabel nsLabel_1;
	private JLabel nameLabel_2;
	private JButton zamienButton;
	private JComboBox comboBox_kind_namespace_info;
	private SpringLayout springLayout_6;
	private JPanel panel_5;
	private SpringLayout springLayout_5;
	private JPanel panel_4;
	private SpringLayout springLayout_4;
	private JPanel panel_2;
	private JPanel panel_3;
	private SpringLayout springLayout_2;
	private JPanel panel_1;
	private SpringLayout springLayout_1;
	private JLabel modyfikacjeLabel;
	private JPanel panel;
	/**
	 * Pool edited by every listener. It is set once in the constructor and read again on each
	 * init.
	 */
	private CpoolInfo cpool;
	/**
	 * String last chosen in comboBox_string_info; the remove and replace actions in string mode
	 * act on it. It stays null until that box's listener runs.
	 */
	private StringInfo string_info;
	/**
	 * Multiname last chosen in comboBox_multiname_info, read by setMultiname and by the remove and
	 * replace actions in multiname mode.
	 */
	private MultinameInfo multiname;
	/**
	 * Namespace set last chosen in comboBox_ns_set_info, read by setNsSetInfo and by the remove
	 * action in ns_set mode.
	 */
	private NsSetInfo nsSet;
	/**
	 * Namespace last chosen in comboBox_namespace_info, read by setNamespace and by the remove and
	 * replace actions in namespace mode.
	 */
	private NamespaceInfo ns;
	/**
	 * Holds the four mode radio buttons so that at most one is selected. The action listeners test
	 * them in a fixed order, starting with strings.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Lists every pool namespace as a candidate to append to the working set in
	 * comboBox_ns_ns_set_info.
	 */
	private JComboBox comboBox_add_ns_set_info;
	private JButton dodajButton_1;
	private JButton usunButton_1;
	private JComboBox comboBox_name_namespace_info;
	private JComboBox comboBox_5;
	/**
	 * Working list of namespaces for the set being viewed or built. The add action in ns_set mode
	 * turns its items, in order, into the namespace ids of a new NsSetInfo.
	 */
	private JComboBox comboBox_ns_ns_set_info;
	private JLabel nsLabel;
	/**
	 * Read-only display of the selected set's count.
	 */
	private JTextField textField_count_ns_set_info;
	private JLabel countLabel;
	private JComboBox comboBox_ns_set_info;
	private JRadioButton ns_set_infoRadioButton;

	private JLabel nameLabel_1;
	private JLabel kindLabel_1;
	private JComboBox comboBox_namespace_info;
	private JRadioButton namespace_infoRadioButton;
	private JComboBox comboBox_multiname_info;
	private JRadioButton multiname_infoRadioButton;
	private JRadioButton string_infoRadioButton;
	private JLabel kindLabel;
	private JLabel nameLabel;
	private JButton usunButton;
	private JButton dodajButton;
	/**
	 * Editable text for a string entry. It shows the selected string and supplies the text for add
	 * and replace.
	 */
	private JTextField textField_name_string_info;
	private JComboBox comboBox_string_info;
	/**
	 * Layout of the content pane; every top-level widget is placed by constraints on it.
	 */
	private SpringLayout springLayout = new SpringLayout();
	public GUI_names(CpoolInfo cpool)
	{
		// Title "names". In JInternalFrame's constructor order the flags make the frame not
		// resizable, closable, not maximizable and iconifiable.
		super("names",false,true, false, true);
				
		this.cpool = cpool;
		
		getContentPane().setLayout(springLayout);
		// The frame has a fixed 830 by 495 size at (100,100). This matters because the frame
		// cannot be resized and all constraints are absolute pixel offsets.
		setBounds(100, 100, 830, 495);
		
		textField_name_string_info = new JTextField();
		getContentPane().add(textField_name_string_info);
		// Both horizontal edges are anchored to the pane's west side, which fixes the width at 350
		// − 60 = 290 pixels.
		springLayout.putConstraint(SpringLayout.EAST, textField_name_string_info, 350, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_name_string_info, 60, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, textField_name_string_info, 100, SpringLayout.NORTH, getContentPane());
		
		nameLabel = new JLabel();
		nameLabel.setText("name");
		getContentPane().add(nameLabel);
		springLayout.putConstraint(SpringLayout.NORTH, nameLabel, 82, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, nameLabel, 15, SpringLayout.WEST, getContentPane());
		
		kindLabel = new JLabel();
		kindLabel.setText("kind");
		getContentPane().add(kindLabel);
		// kindLabel gets only vertical constraints here. Its horizontal ones are set later against
		// nameLabel_2, once that label exists.
		springLayout.putConstraint(SpringLayout.SOUTH, kindLabel, 70, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, kindLabel, 54, SpringLayout.NORTH, getContentPane());
		
		kindLabel_1 = new JLabel();
		kindLabel_1.setText("kind");
		getContentPane().add(kindLabel_1);
		springLayout.putConstraint(SpringLayout.NORTH, kindLabel_1, 265, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, kindLabel_1, 30, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, kindLabel_1, 6, SpringLayout.WEST, getContentPane());
		
		nameLabel_1 = new JLabel();
		nameLabel_1.setText("name");
		getContentPane().add(nameLabel_1);
		springLayout.putConstraint(SpringLayout.EAST, nameLabel_1, 35, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, nameLabel_1, 3, SpringLayout.WEST, getContentPane());
		
		// countLabel is positioned further down: vertically against the pane, horizontally against
		// ns_setLabel.
		countLabel = new JLabel();
		countLabel.setText("count");
		getContentPane().add(countLabel);
		
		textField_count_ns_set_info = new JTextField();
		textField_count_ns_set_info.setEditable(false);
		getContentPane().add(textField_count_ns_set_info);
		springLayout.putConstraint(SpringLayout.NORTH, textField_count_ns_set_info, 263, SpringLayout.NORTH, getContentPane());
		
		nsLabel = new JLabel();
		nsLabel.setText("ns");
		getContentPane().add(nsLabel);
		springLayout.putConstraint(SpringLayout.NORTH, nsLabel, 301, SpringLayout.NORTH, getContentPane());
		// nsLabel hangs off countLabel's west edge, so moving countLabel also moves this label and
		// the combo box anchored to it.
		springLayout.putConstraint(SpringLayout.EAST, nsLabel, 66, SpringLayout.WEST, countLabel);
		springLayout.putConstraint(SpringLayout.WEST, nsLabel, 0, SpringLayout.WEST, countLabel);
		
		comboBox_ns_ns_set_info = new JComboBox();
		getContentPane().add(comboBox_ns_ns_set_info);
		springLayout.putConstraint(SpringLayout.EAST, textField_count_ns_set_info, 745, SpringLayout.WEST, getContentPane());
		// The count field's west edge is tied to comboBox_ns_ns_set_info, created just above, so
		// the two line up on the left.
		springLayout.putConstraint(SpringLayout.WEST, textField_count_ns_set_info, 0, SpringLayout.WEST, comboBox_ns_ns_set_info);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_ns_ns_set_info, 322, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_ns_ns_set_info, 297, SpringLayout.NORTH, getContentPane());
		// Spans from 5 to 250 pixels past nsLabel's east edge, 245 pixels wide.
		springLayout.putConstraint(SpringLayout.EAST, comboBox_ns_ns_set_info, 250, SpringLayout.EAST, nsLabel);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_ns_ns_set_info, 5, SpringLayout.EAST, nsLabel);
		
		comboBox_5 = new JComboBox();
		getContentPane().add(comboBox_5);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_5, 440, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_5, 5, SpringLayout.EAST, comboBox_ns_ns_set_info);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_5, 476, SpringLayout.NORTH, getContentPane());
		
		comboBox_name_namespace_info = new JComboBox();
		getContentPane().add(comboBox_name_namespace_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_name_namespace_info, 295, SpringLayout.EAST, nameLabel);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_name_namespace_info, 5, SpringLayout.EAST, nameLabel);
		
		comboBox_add_ns_set_info = new JComboBox();
		getContentPane().add(comboBox_add_ns_set_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_add_ns_set_info, 745, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_add_ns_set_info, 0, SpringLayout.WEST, comboBox_ns_ns_set_info);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_add_ns_set_info, 340, SpringLayout.NORTH, getContentPane());
		// The bottom of comboBox_name_namespace_info rests on the top of comboBox_add_ns_set_info,
		// so this constraint has to wait until that box exists.
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_name_namespace_info, 0, SpringLayout.NORTH, comboBox_add_ns_set_info);
		
		panel = new JPanel();
		panel.setBackground(Color.GRAY);
		springLayout_1 = new SpringLayout();
		panel.setLayout(springLayout_1);
		getContentPane().add(panel);
		// Gray button bar holding the pool-wide actions: 490 pixels wide (210 to 700) and 35 tall
		// (420 to 455).
		springLayout.putConstraint(SpringLayout.EAST, panel, 700, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel, 210, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, panel, 455, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel, 420, SpringLayout.NORTH, getContentPane());
		
		modyfikacjeLabel = new JLabel();
		modyfikacjeLabel.setText("Modyfikacje");
		// The second setText replaces the literal with the text Internatiolizer.msgs gives for
		// "modification". The buttons below follow the same pattern with their own keys.
		modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
		panel.add(modyfikacjeLabel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 26, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, modyfikacjeLabel, 73, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 5, SpringLayout.WEST, panel);
		
		dodajButton = new JButton();
		// Starts disabled and is enabled by a mode radio button, so its action only runs after a
		// mode has been chosen.
		dodajButton.setEnabled(false);
		panel.add(dodajButton);
		springLayout_1.putConstraint(SpringLayout.EAST, dodajButton, 180, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, dodajButton, 90, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, dodajButton, 31, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel);
		dodajButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only one branch runs, because the ButtonGroup allows one selected mode.
				if(string_infoRadioButton.isSelected())
				{
					// The field's current text becomes a new string entry; an empty field is
					// passed on as it is.
					cpool.addString(textField_name_string_info.getText());
				}
				else if(namespace_infoRadioButton.isSelected())
				{
					// The name is passed as the selected position in comboBox_name_namespace_info.
					// setNamespace fills that box with cpool.getStrings() in list order, so the
					// position is the string's pool index. With nothing selected the position is
					// -1.
					cpool.addNamespace(new NamespaceInfo(cpool, (NamespaceKindType) comboBox_kind_namespace_info.getSelectedItem(), comboBox_name_namespace_info.getSelectedIndex()));
				}
				else if(multiname_infoRadioButton.isSelected())
				{
					// Dispatches on the kind enum by identity. Each kind and its A variant share
					// one branch because they take the same operands. A kind outside the five
					// pairs adds nothing.
					MultinameKindType kind = (MultinameKindType) comboBox_kind_multiname_info.getSelectedItem();
					
					if(kind == MultinameKindType.CONSTANT_QName || kind == MultinameKindType.CONSTANT_QNameA)
					{
						// Namespace and name are combo box positions. They stand for pool indexes
						// because init fills these boxes in pool order.
						int ns = comboBox_ns_multiname_info.getSelectedIndex();
						int strin = comboBox_name_multiname_info.getSelectedIndex();
						MultinameKindQName data = new MultinameKindQName(cpool, ns, strin);
						
						cpool.addMultiname(new MultinameInfo(cpool, data, kind));
					}
					else if(kind == MultinameKindType.CONSTANT_RTQName || kind == MultinameKindType.CONSTANT_RTQNameA)
					{
						int strin = comboBox_name_multiname_info.getSelectedIndex();
						MultinameKindRTQName data = new MultinameKindRTQName(cpool, strin);
						
						cpool.addMultiname(new MultinameInfo(cpool, data, kind));
					}
					else if(kind == MultinameKindType.CONSTANT_RTQNameL || kind == MultinameKindType.CONSTANT_RTQNameLA)
					{
						// RTQNameL data is built from no operands, so no combo box is read.
						MultinameKindRTQNameL data = new MultinameKindRTQNameL();
						
						cpool.addMultiname(new MultinameInfo(cpool, data, kind));
					}
					else if(kind == MultinameKindType.CONSTANT_Multiname || kind == MultinameKindType.CONSTANT_MultinameA)
					{
						int strin = comboBox_name_multiname_info.getSelectedIndex();
						// Uses the position in comboBox_nsSet_multiname_info, which init fills in
						// cpool.getNsset() order.
						int nsSet = comboBox_nsSet_multiname_info.getSelectedIndex();
						MultinameKindMultiname data = new MultinameKindMultiname(cpool, strin, nsSet);
						
						cpool.addMultiname(new MultinameInfo(cpool, data, kind));
					}
					else if(kind == MultinameKindType.CONSTANT_MultinameL || kind == MultinameKindType.CONSTANT_MultinameLA)
					{
						int nsSet = comboBox_nsSet_multiname_info.getSelectedIndex();
						MultinameKindMultinameL data = new MultinameKindMultinameL(cpool, nsSet);
						
						cpool.addMultiname(new MultinameInfo(cpool, data, kind));
					}
				}
				else if(ns_set_infoRadioButton.isSelected())
				{
					// Collects the ids of the namespaces currently listed in
					// comboBox_ns_ns_set_info, in list order. A namespace appended twice appears
					// twice.
					ArrayList<Integer> al = new ArrayList<Integer>();
					
					for(int i=0; i<comboBox_ns_ns_set_info.getItemCount(); i++)
					{
						NamespaceInfo n = (NamespaceInfo) comboBox_ns_ns_set_info.getItemAt(i);
						al.add(n.getId());
					}
					
					// The third argument is the number of sets before adding; with 3 sets it is 3.
					cpool.addNsSetInfo(new NsSetInfo(cpool, al, cpool.getNsset().size()));
				}
				
				// Refills every combo box from the pool so the new entry shows. This also resets
				// the current selections.
				init();
			}
		});
		dodajButton.setText("Dodaj");
		dodajButton.setText(Internatiolizer.msgs.getString("add"));
		
		usunButton = new JButton();
		usunButton.setEnabled(false);
		panel.add(usunButton);
		springLayout_1.putConstraint(SpringLayout.EAST, usunButton, 275, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, usunButton, 185, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton, 31, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, usunButton, 5, SpringLayout.NORTH, panel);
		usunButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Removes by the id of the entry last chosen in the matching combo box, not by
				// what the editing widgets currently show.
				if(string_infoRadioButton.isSelected())
				{
					cpool.removeString(string_info.getId());
				}
				else if(namespace_infoRadioButton.isSelected())
				{
					cpool.removeNamespace(ns.getId());
				}
				else if(multiname_infoRadioButton.isSelected())
				{
					cpool.removeMultiname(multiname.getId());
				}
				else if(ns_set_infoRadioButton.isSelected())
				{  
					cpool.removeNsSetInfo(nsSet.getId());
				}
				
				// Refills the boxes so the removed entry disappears from every list.
				init();
			}
		});
		usunButton.setText("Usu\ufffd");
		usunButton.setText(Internatiolizer.msgs.getString("remove"));
		
		zamienButton = new JButton();
		zamienButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Replace edits the selected entry in place instead of adding one. In string mode
				// it overwrites the entry's text with the field's text.
				if(string_infoRadioButton.isSelected())
				{
					string_info.setString(textField_name_string_info.getText());
				}
				else if(namespace_infoRadioButton.isSelected())
				{
					// Sets kind and name on the selected namespace. The name is the chosen
					// StringInfo's id, where the add action uses the combo position.
					ns.setKind((NamespaceKindType)comboBox_kind_namespace_info.getSelectedItem());
					ns.setName(((StringInfo)comboBox_name_namespace_info.getSelectedItem()).getId());
				}
				else if(multiname_infoRadioButton.isSelected())
				{
					// Compares the kind's numeric value rather than the enum itself, matching how
					// setMultiname reads multiname.getKind().
					int kindInt = ((MultinameKindType) comboBox_kind_multiname_info.getSelectedItem()).value;
					
					if(kindInt == MultinameKindType.CONSTANT_QName.value || kindInt == MultinameKindType.CONSTANT_QNameA.value)
					{
						int ns = comboBox_ns_multiname_info.getSelectedIndex();
						int strin = comboBox_name_multiname_info.getSelectedIndex();
						MultinameKindQName data = new MultinameKindQName(cpool, ns, strin);
						multiname.setData(data);
					}
					else if(kindInt == MultinameKindType.CONSTANT_RTQName.value || kindInt == MultinameKindType.CONSTANT_RTQNameA.value)
					{
						int strin = comboBox_name_multiname_info.getSelectedIndex();
						MultinameKindRTQName data = new MultinameKindRTQName(cpool, strin);
						multiname.setData(data);
					}
					else if(kindInt == MultinameKindType.CONSTANT_RTQNameL.value || kindInt == MultinameKindType.CONSTANT_RTQNameLA.value)
					{
						MultinameKindRTQNameL data = new MultinameKindRTQNameL();
						multiname.setData(data);
					}
					else if(kindInt == MultinameKindType.CONSTANT_Multiname.value || kindInt == MultinameKindType.CONSTANT_MultinameA.value)
					{
						int strin = comboBox_name_multiname_info.getSelectedIndex();
						int nsSet = comboBox_nsSet_multiname_info.getSelectedIndex();
						MultinameKindMultiname data = new MultinameKindMultiname(cpool, strin, nsSet);
						multiname.setData(data);
					}
					else if(kindInt == MultinameKindType.CONSTANT_MultinameL.value || kindInt == MultinameKindType.CONSTANT_MultinameLA.value)
					{
						int nsSet = comboBox_nsSet_multiname_info.getSelectedIndex();
						MultinameKindMultinameL data = new MultinameKindMultinameL(cpool, nsSet);
						multiname.setData(data);
					}
					// The kind is stored after the data. A kind outside the five pairs still
					// changes the kind but keeps the old data.
					multiname.setKind(kindInt);
				}
				else if(ns_set_infoRadioButton.isSelected())
				{
					// ns_set_infoRadioButton keeps this button disabled in ns_set mode. This
					// branch builds a set from the listed namespaces and adds it, the same way the
					// add action does.
					ArrayList<Integer> al = new ArrayList<Integer>();
					
					for(int i=0; i<comboBox_ns_ns_set_info.getItemCount(); i++)
					{
						NamespaceInfo n = (NamespaceInfo) comboBox_ns_ns_set_info.getItemAt(i);
						al.add(n.getId());
					}
					
					cpool.addNsSetInfo(new NsSetInfo(cpool, al, cpool.getNsset().size()));
				}
						
				// Refills all boxes so the edited entry's new text shows in its list.
				init();
			}
		});
		zamienButton.setEnabled(false);
		zamienButton.setText("Zamie\ufffd");
		zamienButton.setText(Internatiolizer.msgs.getString("replace"));
		panel.add(zamienButton);
		springLayout_1.putConstraint(SpringLayout.EAST, zamienButton, 370, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, zamienButton, 280, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel);
		
		// Reorders two lists for browsing only: strings by their text, multinames by their
		// toString. The pool and comboBox_name_multiname_info keep pool order, and the next init
		// restores pool order in these two boxes as well.
		JButton sortujButton = new JButton();
		sortujButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				// Clearing fires the box's listener with no selection, which its null check skips.
				// Adding the first sorted item then selects it, because the model selects its
				// first element.
				comboBox_string_info.removeAllItems();
				ArrayList<StringInfo> strings = new ArrayList<StringInfo>();
				strings.addAll(cpool.getStrings());
				Collections.sort(strings, new StringInfoComparator());
				
				for(StringInfo s : strings)
				{
					comboBox_string_info.addItem(s);
				}
				
				ArrayList<MultinameInfo> multinamses = new ArrayList<MultinameInfo>();
				multinamses.addAll(cpool.getMultinames());
				Collections.sort(multinamses, new MultinameInfoComparator());
				
				comboBox_multiname_info.removeAllItems();
				
				for(MultinameInfo m : multinamses)
				{
					comboBox_multiname_info.addItem(m);
				}
			}
		});
		sortujButton.setText("Sort");
		sortujButton.setText(Internatiolizer.msgs.getString("sort"));
		panel.add(sortujButton);
		// Placed 5 to 111 pixels past zamienButton's east edge, so it is 106 pixels wide.
		springLayout_1.putConstraint(SpringLayout.EAST, sortujButton, 111, SpringLayout.EAST, zamienButton);
		springLayout_1.putConstraint(SpringLayout.WEST, sortujButton, 5, SpringLayout.EAST, zamienButton);
		springLayout_1.putConstraint(SpringLayout.NORTH, sortujButton, 5, SpringLayout.NORTH, panel);
		
		panel_1 = new JPanel();
		panel_1.setBackground(Color.ORANGE);
		springLayout_2 = new SpringLayout();
		panel_1.setLayout(springLayout_2);
		getContentPane().add(panel_1);
		// panel_1 spans 5 to 40 pixels from the top, in the same band as panel_2.
		springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 40, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_1, 5, SpringLayout.NORTH, getContentPane());
		
		string_infoRadioButton = new JRadioButton();
		// Choosing strings mode enables all three pool actions.
		string_infoRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) 
			{
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		string_infoRadioButton.setBackground(Color.ORANGE);
		panel_1.add(string_infoRadioButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, string_infoRadioButton, 29, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, string_infoRadioButton, 5, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, string_infoRadioButton, 95, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, string_infoRadioButton, 9, SpringLayout.WEST, panel_1);
		buttonGroup.add(string_infoRadioButton);
		string_infoRadioButton.setText("string_info");
		
		comboBox_string_info = new JComboBox();
		panel_1.add(comboBox_string_info);
		springLayout_2.putConstraint(SpringLayout.SOUTH, comboBox_string_info, 30, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, comboBox_string_info, 5, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, comboBox_string_info, 363, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, comboBox_string_info, 128, SpringLayout.WEST, panel_1);
		// Runs whenever the selection changes. That includes removeAllItems, which leaves the
		// selection null, hence the null check.
		comboBox_string_info.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) 
			{
				string_info = (StringInfo)comboBox_string_info.getSelectedItem();
				
				if(string_info != null)
				{
					// Fills the text field from the string_info just assigned, then shows its id.
					setStringInfo();
					setId(string_info);
				}
			}
		});
		
		panel_3 = new JPanel();
		panel_3.setBackground(Color.ORANGE);
		SpringLayout springLayout_3 = new SpringLayout();
		panel_3.setLayout(springLayout_3);
		getContentPane().add(panel_3);
		// panel_1 is anchored to panel_3, so it spans 10 to 378 pixels, since panel_3 starts at 5.
		springLayout.putConstraint(SpringLayout.EAST, panel_1, 373, SpringLayout.WEST, panel_3);
		springLayout.putConstraint(SpringLayout.WEST, panel_1, 5, SpringLayout.WEST, panel_3);
		springLayout.putConstraint(SpringLayout.EAST, panel_3, 373, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_3, 5, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, panel_3, 245, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_3, 210, SpringLayout.NORTH, getContentPane());
		
		namespace_infoRadioButton = new JRadioButton();
		namespace_infoRadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		namespace_infoRadioButton.setBackground(Color.ORANGE);
		panel_3.add(namespace_infoRadioButton);
		springLayout_3.putConstraint(SpringLayout.SOUTH, namespace_infoRadioButton, 30, SpringLayout.NORTH, panel_3);
		springLayout_3.putConstraint(SpringLayout.WEST, namespace_infoRadioButton, 5, SpringLayout.WEST, panel_3);
		buttonGroup.add(namespace_infoRadioButton);
		namespace_infoRadioButton.setText("namespace_info");
		
		comboBox_namespace_info = new JComboBox();
		panel_3.add(comboBox_namespace_info);
		springLayout_3.putConstraint(SpringLayout.EAST, comboBox_namespace_info, 358, SpringLayout.WEST, panel_3);
		springLayout_3.putConstraint(SpringLayout.WEST, comboBox_namespace_info, 5, SpringLayout.EAST, namespace_infoRadioButton);
		springLayout_3.putConstraint(SpringLayout.SOUTH, comboBox_namespace_info, 31, SpringLayout.NORTH, panel_3);
		comboBox_namespace_info.addActionListener(new ActionListener() 
		{
			// Runs on every selection change, including the null selection left by clearing the
			// box.
			public void actionPerformed(ActionEvent e) 
			{
				ns = (NamespaceInfo)comboBox_namespace_info.getSelectedItem();
				
				if(ns != null)
				{
					// setNamespace refills the name box from the pool on each selection, then
					// selects the entry's name and kind.
					setNamespace();
					setId(ns);
				}
			}
		});
		
		panel_2 = new JPanel();
		panel_2.setBackground(Color.ORANGE);
		springLayout_4 = new SpringLayout();
		panel_2.setLayout(springLayout_4);
		getContentPane().add(panel_2);
		// panel_2 spans 405 to 758 pixels across and 5 to 40 down.
		springLayout.putConstraint(SpringLayout.EAST, panel_2, 758, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_2, 405, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, panel_2, 40, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_2, 5, SpringLayout.NORTH, getContentPane());
		
		multiname_infoRadioButton = new JRadioButton();
		multiname_infoRadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		multiname_infoRadioButton.setBackground(Color.ORANGE);
		panel_2.add(multiname_infoRadioButton);
		springLayout_4.putConstraint(SpringLayout.SOUTH, multiname_infoRadioButton, 29, SpringLayout.NORTH, panel_2);
		springLayout_4.putConstraint(SpringLayout.NORTH, multiname_infoRadioButton, 5, SpringLayout.NORTH, panel_2);
		springLayout_4.putConstraint(SpringLayout.EAST, multiname_infoRadioButton, 123, SpringLayout.WEST, panel_2);
		springLayout_4.putConstraint(SpringLayout.WEST, multiname_infoRadioButton, 10, SpringLayout.WEST, panel_2);
		buttonGroup.add(multiname_infoRadioButton);
		multiname_infoRadioButton.setText("multiname_info");
		
		comboBox_multiname_info = new JComboBox();
		panel_2.add(comboBox_multiname_info);
		springLayout_4.putConstraint(SpringLayout.SOUTH, comboBox_multiname_info, 30, SpringLayout.NORTH, panel_2);
		springLayout_4.putConstraint(SpringLayout.NORTH, comboBox_multiname_info, 5, SpringLayout.NORTH, panel_2);
		springLayout_4.putConstraint(SpringLayout.EAST, comboBox_multiname_info, 348, SpringLayout.WEST, panel_2);
		springLayout_4.putConstraint(SpringLayout.WEST, comboBox_multiname_info, 150, SpringLayout.WEST, panel_2);
		comboBox_multiname_info.addActionListener(new ActionListener() 
		{
			// Like the other list listeners, it ignores the null selection left when init clears
			// the box.
			public void actionPerformed(ActionEvent e) 
			{
				multiname = (MultinameInfo)comboBox_multiname_info.getSelectedItem();
				
				if(multiname != null)
				{
					setMultiname();				
					setId(multiname);
				}
			}
		});
		
		panel_4 = new JPanel();
		panel_4.setBackground(Color.ORANGE);
		springLayout_5 = new SpringLayout();
		panel_4.setLayout(springLayout_5);
		getContentPane().add(panel_4);
		springLayout.putConstraint(SpringLayout.SOUTH, panel_4, 245, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_4, 210, SpringLayout.NORTH, getContentPane());
		// panel_4 follows panel_2 horizontally (410 to 763) and sits in panel_3's vertical band
		// (210 to 245).
		springLayout.putConstraint(SpringLayout.EAST, panel_4, 358, SpringLayout.WEST, panel_2);
		springLayout.putConstraint(SpringLayout.WEST, panel_4, 5, SpringLayout.WEST, panel_2);
		
		ns_set_infoRadioButton = new JRadioButton();
		ns_set_infoRadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// ns_set mode leaves replace disabled, so only add and remove apply.
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(false);
			}
		});
		ns_set_infoRadioButton.setBackground(Color.ORANGE);
		panel_4.add(ns_set_infoRadioButton);
		springLayout_5.putConstraint(SpringLayout.SOUTH, ns_set_infoRadioButton, 29, SpringLayout.NORTH, panel_4);
		springLayout_5.putConstraint(SpringLayout.NORTH, ns_set_infoRadioButton, 5, SpringLayout.NORTH, panel_4);
		springLayout_5.putConstraint(SpringLayout.EAST, ns_set_infoRadioButton, 97, SpringLayout.WEST, panel_4);
		springLayout_5.putConstraint(SpringLayout.WEST, ns_set_infoRadioButton, 5, SpringLayout.WEST, panel_4);
		buttonGroup.add(ns_set_infoRadioButton);
		ns_set_infoRadioButton.setText("ns_set_info");
		
		comboBox_ns_set_info = new JComboBox();
		panel_4.add(comboBox_ns_set_info);
		springLayout_5.putConstraint(SpringLayout.SOUTH, comboBox_ns_set_info, 30, SpringLayout.NORTH, panel_4);
		springLayout_5.putConstraint(SpringLayout.NORTH, comboBox_ns_set_info, 5, SpringLayout.NORTH, panel_4);
		springLayout_5.putConstraint(SpringLayout.EAST, comboBox_ns_set_info, 348, SpringLayout.WEST, panel_4);
		springLayout_5.putConstraint(SpringLayout.WEST, comboBox_ns_set_info, 128, SpringLayout.WEST, panel_4);
		comboBox_ns_set_info.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Stores the chosen set; a null selection from clearing the box is skipped.
				nsSet = (NsSetInfo)comboBox_ns_set_info.getSelectedItem();
				
				if(nsSet != null)
				{	
					setNsSetInfo();				
					setId(nsSet);
				}
			}
		});
		
		panel_5 = new JPanel();
		panel_5.setBackground(UIManager.getColor("textHighlight"));
		springLayout_6 = new SpringLayout();
		panel_5.setLayout(springLayout_6);
		getContentPane().add(panel_5);
		// Negative offsets place the small button panel to the left of comboBox_add_ns_set_info,
		// from 85 to 5 pixels before that box's west edge, so 80 pixels wide. It starts 5 pixels
		// below nsLabel.
		springLayout.putConstraint(SpringLayout.EAST, panel_5, -5, SpringLayout.WEST, comboBox_add_ns_set_info);
		springLayout.putConstraint(SpringLayout.WEST, panel_5, -85, SpringLayout.WEST, comboBox_add_ns_set_info);
		springLayout.putConstraint(SpringLayout.SOUTH, panel_5, 74, SpringLayout.SOUTH, nsLabel);
		springLayout.putConstraint(SpringLayout.NORTH, panel_5, 5, SpringLayout.SOUTH, nsLabel);
		// nameLabel_1 takes its vertical place from panel_5's top and is 16 pixels tall.
		springLayout.putConstraint(SpringLayout.SOUTH, nameLabel_1, 16, SpringLayout.NORTH, panel_5);
		springLayout.putConstraint(SpringLayout.NORTH, nameLabel_1, 0, SpringLayout.NORTH, panel_5);
		
		usunButton_1 = new JButton();
		panel_5.add(usunButton_1);
		usunButton_1.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Removes the highlighted namespace from the working list only. It needs a
				// selection, because the selected position is passed to removeItemAt directly.
				comboBox_ns_ns_set_info.removeItemAt(comboBox_ns_ns_set_info.getSelectedIndex());
			}
		});
		usunButton_1.setText("Usu\ufffd");
		usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
		
		dodajButton_1 = new JButton();
		panel_5.add(dodajButton_1);
		springLayout_6.putConstraint(SpringLayout.EAST, usunButton_1, 0, SpringLayout.EAST, dodajButton_1);
		// usunButton_1 sits 5 pixels under dodajButton_1, right-aligned with it and 66 pixels
		// wide.
		springLayout_6.putConstraint(SpringLayout.WEST, usunButton_1, -66, SpringLayout.EAST, dodajButton_1);
		springLayout_6.putConstraint(SpringLayout.SOUTH, usunButton_1, 31, SpringLayout.SOUTH, dodajButton_1);
		springLayout_6.putConstraint(SpringLayout.NORTH, usunButton_1, 5, SpringLayout.SOUTH, dodajButton_1);
		springLayout_6.putConstraint(SpringLayout.SOUTH, dodajButton_1, 31, SpringLayout.NORTH, panel_5);
		springLayout_6.putConstraint(SpringLayout.NORTH, dodajButton_1, 5, SpringLayout.NORTH, panel_5);
		springLayout_6.putConstraint(SpringLayout.EAST, dodajButton_1, 71, SpringLayout.WEST, panel_5);
		springLayout_6.putConstraint(SpringLayout.WEST, dodajButton_1, 5, SpringLayout.WEST, panel_5);
		dodajButton_1.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				// Appends the chosen namespace object to the working list. The same namespace can
				// be appended more than once, and nothing reaches the pool until the add action
				// runs.
				comboBox_ns_ns_set_info.addItem(comboBox_add_ns_set_info.getSelectedItem());
			}
		});
		dodajButton_1.setText("Dodaj");
		dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
		
		// Filled with the enum values here; init then clears and refills it.
		comboBox_kind_namespace_info = new JComboBox(NamespaceKindType.values());
		getContentPane().add(comboBox_kind_namespace_info);
		springLayout.putConstraint(SpringLayout.NORTH, countLabel, 265, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_kind_namespace_info, 290, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, comboBox_kind_namespace_info, 295, SpringLayout.EAST, nameLabel);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_kind_namespace_info, 5, SpringLayout.EAST, nameLabel);
				
		nameLabel_2 = new JLabel();
		nameLabel_2.setText("name");
		getContentPane().add(nameLabel_2);
		springLayout.putConstraint(SpringLayout.SOUTH, nameLabel_2, 110, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, nameLabel_2, 94, SpringLayout.NORTH, getContentPane());
		// kindLabel's horizontal place follows nameLabel_2's west edge, now that nameLabel_2
		// exists.
		springLayout.putConstraint(SpringLayout.EAST, kindLabel, 24, SpringLayout.WEST, nameLabel_2);
		springLayout.putConstraint(SpringLayout.WEST, kindLabel, 0, SpringLayout.WEST, nameLabel_2);
		springLayout.putConstraint(SpringLayout.EAST, nameLabel_2, 452, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, nameLabel_2, 420, SpringLayout.WEST, getContentPane());
		
		nsLabel_1 = new JLabel();
		nsLabel_1.setText("ns");
		getContentPane().add(nsLabel_1);
		springLayout.putConstraint(SpringLayout.EAST, nsLabel_1, 14, SpringLayout.WEST, nameLabel_2);
		springLayout.putConstraint(SpringLayout.WEST, nsLabel_1, 0, SpringLayout.WEST, nameLabel_2);
		springLayout.putConstraint(SpringLayout.SOUTH, nsLabel_1, 150, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, nsLabel_1, 134, SpringLayout.NORTH, getContentPane());
				
		comboBox_ns_multiname_info = new JComboBox();
		getContentPane().add(comboBox_ns_multiname_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_ns_multiname_info, 730, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_ns_multiname_info, 480, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_ns_multiname_info, 155, SpringLayout.NORTH, getContentPane());
		
		comboBox_name_multiname_info = new JComboBox();
		getContentPane().add(comboBox_name_multiname_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_name_multiname_info, 730, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_name_multiname_info, 480, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_name_multiname_info, 90, SpringLayout.NORTH, getContentPane());
		
		ns_setLabel = new JLabel();
		ns_setLabel.setText("ns_set");
		getContentPane().add(ns_setLabel);
		// countLabel sits 5 to 37 pixels right of ns_setLabel's west edge.
		springLayout.putConstraint(SpringLayout.EAST, countLabel, 37, SpringLayout.WEST, ns_setLabel);
		springLayout.putConstraint(SpringLayout.WEST, countLabel, 5, SpringLayout.WEST, ns_setLabel);
		springLayout.putConstraint(SpringLayout.EAST, ns_setLabel, 40, SpringLayout.WEST, nsLabel_1);
		springLayout.putConstraint(SpringLayout.WEST, ns_setLabel, 0, SpringLayout.WEST, nsLabel_1);
		springLayout.putConstraint(SpringLayout.NORTH, ns_setLabel, 170, SpringLayout.NORTH, getContentPane());
		
		comboBox_nsSet_multiname_info = new JComboBox();
		getContentPane().add(comboBox_nsSet_multiname_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_nsSet_multiname_info, 730, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_nsSet_multiname_info, 480, SpringLayout.WEST, getContentPane());
		// Shares ns_setLabel's top and is 25 pixels tall.
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_nsSet_multiname_info, 25, SpringLayout.NORTH, ns_setLabel);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_nsSet_multiname_info, 0, SpringLayout.NORTH, ns_setLabel);
		
		// Starts with every multiname kind; init clears and refills it the same way.
		comboBox_kind_multiname_info = new JComboBox(MultinameKindType.values());
		getContentPane().add(comboBox_kind_multiname_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_kind_multiname_info, 730, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_kind_multiname_info, 480, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_kind_multiname_info, 50, SpringLayout.NORTH, getContentPane());
		
		idLabel = new JLabel();
		idLabel.setText("ID:");
		getContentPane().add(idLabel);
		springLayout.putConstraint(SpringLayout.NORTH, idLabel, 430, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, idLabel, 5, SpringLayout.WEST, kindLabel_1);
		
		// Display only; setId writes the value.
		textField_id.setEditable(false);
		getContentPane().add(textField_id);
		springLayout.putConstraint(SpringLayout.EAST, textField_id, 80, SpringLayout.EAST, idLabel);
		springLayout.putConstraint(SpringLayout.WEST, textField_id, 5, SpringLayout.EAST, idLabel);
		springLayout.putConstraint(SpringLayout.NORTH, textField_id, 428, SpringLayout.NORTH, getContentPane());

		// First fill from the pool. It must come after every combo box init touches has been
		// created.
		init();
	}
	
	/**
	 * Orders entries by their string with String.compareTo, which compares UTF-16 code units, so
	 * uppercase letters sort before lowercase.
	 */
	class StringInfoComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			return ((StringInfo)o1).getUtf8_string().compareTo(((StringInfo)o2).getUtf8_string());
		}
	}
	
	/**
	 * Orders multinames by their toString text, so the order follows whatever that text shows.
	 */
	class MultinameInfoComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			return ((MultinameInfo)o1).toString().compareTo(((MultinameInfo)o2).toString());
		}
	}
	
	/**
	 * Rebuilds every combo box from the pool's current lists, in pool order, so a box position
	 * equals a pool index. Strings fill two boxes, namespaces three, and sets two. Both kind boxes
	 * are reset to their enum values. Any exception is printed and stops the rebuild at the point
	 * where it happened.
	 */
	public void init()
	{
		try
		{
			// Each removeAllItems fires the box's listener with a null selection, which the
			// listeners skip.
			comboBox_string_info.removeAllItems();
			comboBox_name_multiname_info.removeAllItems();
			
			for(StringInfo s : cpool.getStrings())
			{
				comboBox_string_info.addItem(s);
				comboBox_name_multiname_info.addItem(s);
			}
			
			// Selects the first string, running its listener to fill the text field and id. With
			// no strings this index is out of range and JComboBox throws. The boxes after this
			// point then keep their old contents.
			comboBox_string_info.setSelectedIndex(0);
	
			comboBox_namespace_info.removeAllItems();
			comboBox_ns_multiname_info.removeAllItems();
			
			// Adding the first namespace selects it automatically, which runs setNamespace through
			// the box's listener.
			for(NamespaceInfo n : cpool.getNamespaces())
			{	
				comboBox_namespace_info.addItem(n);
				comboBox_ns_multiname_info.addItem(n);
			}
	
			comboBox_multiname_info.removeAllItems();
			
			for(MultinameInfo m : cpool.getMultinames())
			{
				comboBox_multiname_info.addItem(m);
			}
			
			comboBox_ns_set_info.removeAllItems();
			comboBox_nsSet_multiname_info.removeAllItems();
			
			for(NsSetInfo ns : cpool.getNsset())
			{
				comboBox_ns_set_info.addItem(ns);
				comboBox_nsSet_multiname_info.addItem(ns);
			}
			
			comboBox_add_ns_set_info.removeAllItems();
			
			for(NamespaceInfo ns : cpool.getNamespaces())
			{
				comboBox_add_ns_set_info.addItem(ns);
			}
			
			// Rebuilding the kind boxes drops their current selection back to the first kind.
			comboBox_kind_namespace_info.removeAllItems();
			
			for(NamespaceKindType nsKind : NamespaceKindType.values())
			{
				comboBox_kind_namespace_info.addItem(nsKind);
			}
			
			comboBox_kind_multiname_info.removeAllItems();
			
			for(MultinameKindType multiKind : MultinameKindType.values())
			{
				comboBox_kind_multiname_info.addItem(multiKind);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the selected string's text. Concatenating with "" turns a null text into the word
	 * null.
	 */
	public void setStringInfo()
	{
		textField_name_string_info.setText(""+string_info.getUtf8_string());
	}
	
	/**
	 * Needs ns to be set. It refills the name box from the pool so positions match pool indexes,
	 * then selects ns.getName() as a position; for example, a name of 4 selects the fifth string.
	 * The kind loop selects the entry whose value equals ns.getKind(). With no match, the previous
	 * kind selection stays.
	 */
	public void setNamespace()
	{
		comboBox_name_namespace_info.removeAllItems();
		
		for(StringInfo s : cpool.getStrings())
		{
			comboBox_name_namespace_info.addItem(s);
		}
		
		comboBox_name_namespace_info.setSelectedIndex(ns.getName());
		
		for(int i=0; i<(comboBox_kind_namespace_info).getItemCount(); i++)
		{
			if(((NamespaceKindType)comboBox_kind_namespace_info.getItemAt(i)).value  == ns.getKind())
			{
				comboBox_kind_namespace_info.setSelectedIndex(i);
			}
		}
	}
	
	/**
	 * Copies multiname into the kind, name, namespace and set boxes. The kind box is matched by
	 * value, as in setNamespace. The data is then cast to the class for that kind and its operands
	 * are selected as positions; for example, a QName with ns 2 and name 7 selects the third
	 * namespace and the eighth string. Boxes the kind does not use keep their previous selection.
	 */
	public void setMultiname()
	{
		int kindInt = multiname.getKind();
		for(int i=0; i<comboBox_kind_multiname_info.getItemCount(); i++)
		{
			if(((MultinameKindType)comboBox_kind_multiname_info.getItemAt(i)).value == multiname.getKind())
			{
				comboBox_kind_multiname_info.setSelectedIndex(i);
			}
		}
		
		if(kindInt == MultinameKindType.CONSTANT_QName.value || kindInt == MultinameKindType.CONSTANT_QNameA.value)
		{
			comboBox_name_multiname_info.setSelectedIndex(((MultinameKindQName) multiname.getData()).getName());
			comboBox_ns_multiname_info.setSelectedIndex(((MultinameKindQName) multiname.getData()).getNs());
		}
		else if(kindInt == MultinameKindType.CONSTANT_RTQName.value || kindInt == MultinameKindType.CONSTANT_RTQNameA.value)
		{
			comboBox_name_multiname_info.setSelectedIndex(((MultinameKindRTQName) multiname.getData()).getName());
		}
		else if(kindInt == MultinameKindType.CONSTANT_RTQNameL.value || kindInt == MultinameKindType.CONSTANT_RTQNameLA.value)
		{
			// RTQNameL carries neither a name nor a namespace to select
		}
		else if(kindInt == MultinameKindType.CONSTANT_Multiname.value || kindInt == MultinameKindType.CONSTANT_MultinameA.value)
		{
			comboBox_name_multiname_info.setSelectedIndex(((MultinameKindMultiname) multiname.getData()).getName());
			comboBox_nsSet_multiname_info.setSelectedIndex(((MultinameKindMultiname) multiname.getData()).getNs_set());
		}
		else if(kindInt == MultinameKindType.CONSTANT_MultinameL.value || kindInt == MultinameKindType.CONSTANT_MultinameLA.value)
		{
			comboBox_nsSet_multiname_info.setSelectedIndex(((MultinameKindMultinameL) multiname.getData()).getNs_set());
		}
	}
	
	/**
	 * Shows nsSet's count and replaces the working list with the namespaces its indexes point to,
	 * looked up by position in cpool.getNamespaces(). An index past the end of that list throws.
	 */
	public void setNsSetInfo()
	{
		textField_count_ns_set_info.setText(""+nsSet.getCount());
		
		comboBox_ns_ns_set_info.removeAllItems();
		
		for(Integer i : nsSet.getNs())
		{
			comboBox_ns_ns_set_info.addItem(cpool.getNamespaces().get(i));
		}
	}
	
	/**
	 * Resets the kind box to its first entry and enables only the operand boxes that kind uses:
	 * name and namespace for QName, name for RTQName, none for RTQNameL, name and set for
	 * Multiname, set for MultinameL. If the kind box is empty, nothing changes.
	 */
	public void kindInit()
	{
		if(comboBox_kind_multiname_info.getItemCount() > 0)
		{
			comboBox_kind_multiname_info.setSelectedIndex(0);
			int kindInt = ((MultinameKindType) comboBox_kind_multiname_info.getSelectedItem()).value;
			
			if(kindInt == MultinameKindType.CONSTANT_QName.value || kindInt == MultinameKindType.CONSTANT_QNameA.value)
			{
				comboBox_name_multiname_info.setEnabled(true);
				comboBox_ns_multiname_info.setEnabled(true);
				comboBox_nsSet_multiname_info.setEnabled(false);
			}
			else if(kindInt == MultinameKindType.CONSTANT_RTQName.value || kindInt == MultinameKindType.CONSTANT_RTQNameA.value)
			{
				comboBox_name_multiname_info.setEnabled(true);
				comboBox_ns_multiname_info.setEnabled(false);
				comboBox_nsSet_multiname_info.setEnabled(false);
			}
			else if(kindInt == MultinameKindType.CONSTANT_RTQNameL.value || kindInt == MultinameKindType.CONSTANT_RTQNameLA.value)
			{
				comboBox_name_multiname_info.setEnabled(false);
				comboBox_ns_multiname_info.setEnabled(false);
				comboBox_nsSet_multiname_info.setEnabled(false);
			}
			else if(kindInt == MultinameKindType.CONSTANT_Multiname.value || kindInt == MultinameKindType.CONSTANT_MultinameA.value)
			{
				comboBox_name_multiname_info.setEnabled(true);
				comboBox_ns_multiname_info.setEnabled(false);
				comboBox_nsSet_multiname_info.setEnabled(true);
			}
			else if(kindInt == MultinameKindType.CONSTANT_MultinameL.value || kindInt == MultinameKindType.CONSTANT_MultinameLA.value)
			{
				comboBox_name_multiname_info.setEnabled(false);
				comboBox_ns_multiname_info.setEnabled(false);
				comboBox_nsSet_multiname_info.setEnabled(true);
			}
		}
	}

	/**
	 * Shows the id of a set, multiname, namespace or string in the id field. Any other object, or
	 * null, shows 0.
	 */
	private void setId(Object o)
	{
		int id = 0;

		if(o instanceof NsSetInfo)
		{
			NsSetInfo ns = (NsSetInfo)o;
			id = ns.getId();
		}
		else if(o instanceof MultinameInfo)
		{
			MultinameInfo m = (MultinameInfo)o;
			id = m.getId();
		}
		else if(o instanceof NamespaceInfo)
		{
			NamespaceInfo n = (NamespaceInfo)o;
			id = n.getId();
		}
		else if(o instanceof StringInfo)
		{
			StringInfo s = (StringInfo)o;
			id = s.getId();
		}
		
		textField_id.setText(""+id);
	}
}
