/*
 * Builds a Swing internal frame for viewing and editing the instance_info entries of one DoABC
 * tag's ABC data. The constructor lays out every widget with SpringLayout and ends by calling
 * init(), which fills the entry selector and the candidate combo boxes from the constant pool and
 * the ABC method and instance lists. Selecting an entry stores it in the instance field and calls
 * set(), which resolves that entry's indices into constant-pool objects for the read-only fields.
 * The radio buttons pick which field the add, remove and replace buttons act on, and each edit
 * through them is followed by set() so the display tracks the changed entry. The top-strip buttons
 * add or remove whole entries and then rerun init().
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Editor frame for one DoABC tag; its left column shows the selected entry's current values, its
 * right column offers replacement candidates, and the bottom panel applies a change to whichever
 * field's radio button is selected.
 */
public class GUI_instance_info extends JInternalFrame {
    public static final Logger LOGGER = LoggerFactory.getLogger(GUI_instance_info.class);

    /**
     * Opens a GUI_traits_info frame on the selected entry's trait list.
     */
    private JButton traitButton;
    /**
     * Candidate multinames for adding to or replacing an entry in the interface list; filled by
     * init() from the constant pool.
     */
    private JComboBox comboBox_interface_2;
    private JLabel instance_infoLabel;
    /**
     * Removes the entry chosen in comboBox_instance_info from the ABC data.
     */
    private JButton usunButton_1;
    /**
     * Builds an InstanceInfo from the values currently shown in the left-column fields.
     */
    private JButton dodajButton_1;
    private SpringLayout springLayout_2;
    private JPanel panel_1;
    private JLabel modyfikacjeLabel;
    private SpringLayout springLayout_1;
    private JPanel panel;
    private JRadioButton iinitRadioButton;
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Constant pool taken once in the constructor; init() and set() resolve every name, namespace
     * and interface index through this reference, so a stored index n is shown as the object at
     * position n of its list.
     */
    private CpoolInfo cpool;
    private AbstractSWF swf;
    /**
     * Candidate method entries for iinit, in the order of abc.ENmethod_info, so the selected
     * item's id is its method index.
     */
    private JComboBox comboBox_iinit;
    private JButton zamienButton;
    private JButton usunButton;
    private JButton dodajButton;
    /**
     * Candidate traits for add and replace; init() fills it from the trait list of whichever entry
     * is selected at that moment, and set() does not refresh it.
     */
    private JComboBox comboBox_traits_info_2;
    private JComboBox comboBox_protectedNs;
    private JComboBox comboBox_flags;
    private JComboBox comboBox_super_name;
    private JComboBox comboBox_name;
    /**
     * Current traits of the selected entry, in list order, so its selected index is the position
     * passed to removeTinfo and changeTinfo.
     */
    private JComboBox comboBox_traits_info_1;
    private JFormattedTextField textField_trait_count;
    private JFormattedTextField textField_iinit;
    /**
     * Current interfaces of the selected entry, resolved to multinames; its selected index is the
     * list position used by remove and replace.
     */
    private JComboBox comboBox_interface_1;
    private JFormattedTextField textField_intrf_count;
    private JFormattedTextField textField_protectedNs;
    private JFormattedTextField textField_flags;
    private JFormattedTextField textField_super_name;
    private JFormattedTextField textField_name;
    private JRadioButton traits_infoRadioButton;
    private JLabel trait_countLabel;
    private JRadioButton interfaceRadioButton;
    private JLabel intrf_countLabel;
    private JRadioButton protectednsRadioButton;
    private JRadioButton flagsRadioButton;
    private JRadioButton super_nameRadioButton;
    private JRadioButton nameRadioButton;
    /**
     * The entry being edited; assigned only by the comboBox_instance_info listener, and every edit
     * handler and set() read it, so they require a selection to have been made.
     */
    private InstanceInfo instance;
    private JComboBox comboBox_instance_info;
    private SpringLayout springLayout;
    /**
     * Source of the ABC data; handlers call getAbcData() each time rather than caching the
     * AbcFile.
     */
    private DoABC doabc;

    /**
     * Builds every widget, wires each handler to the shared fields, and only at the end calls
     * init(), because init() and the selection listener it triggers write into text fields and
     * combo boxes that must already exist.
     */
    public GUI_instance_info(final AbstractSWF swf, final IGUIswfReader gui,DoABC doab) {
        // The four flags make the internal frame resizable, closable, maximizable and iconifiable.
        super("instance_info",true,true,true,true);
        // When the frame is iconified it is brought back to the front of its desktop layer.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameIconified(InternalFrameEvent arg0) {
                toFront();
            }
        });

        this.swf=swf;
        doabc=doab;
        // The AbcFile is read here only to fetch the constant pool; later code asks doabc for it
        // again.
        AbcFile abc= doabc.getAbcData();
        cpool=abc.getConstant_pool();



        springLayout = new SpringLayout();
        // All positions below are pixel offsets from the content pane's edges; in the left column
        // text fields span x 130 to 420, and in the right column combo boxes span x 470 to 760.
        getContentPane().setLayout(springLayout);
        // The fixed 806 by 605 size fits the widest constraint, panel_1 ending at x 791, plus the
        // frame border.
        setSize(806,605);

        nameRadioButton = new JRadioButton();
        // For single-valued fields only replace is offered; add and remove stay disabled because
        // there is no list to grow or shrink.
        nameRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zamienButton.setEnabled(true);
                usunButton.setEnabled(false);
                dodajButton.setEnabled(false);
            }
        });
        buttonGroup.add(nameRadioButton);
        nameRadioButton.setText("name");
        getContentPane().add(nameRadioButton);
        // Only the horizontal span is set here; the vertical placement is tied to textField_name
        // further down, once that field exists.
        springLayout.putConstraint(SpringLayout.EAST, nameRadioButton, 65, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, nameRadioButton, 8, SpringLayout.WEST, getContentPane());

        super_nameRadioButton = new JRadioButton();
        super_nameRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zamienButton.setEnabled(true);
                usunButton.setEnabled(false);
                dodajButton.setEnabled(false);
            }
        });
        buttonGroup.add(super_nameRadioButton);
        super_nameRadioButton.setText("super_name");
        getContentPane().add(super_nameRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, super_nameRadioButton, 105, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, super_nameRadioButton, 8, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, super_nameRadioButton, 122, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, super_nameRadioButton, 98, SpringLayout.NORTH, getContentPane());

        flagsRadioButton = new JRadioButton();
        flagsRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zamienButton.setEnabled(true);
                usunButton.setEnabled(false);
                dodajButton.setEnabled(false);
            }
        });
        buttonGroup.add(flagsRadioButton);
        flagsRadioButton.setText("flags");
        getContentPane().add(flagsRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, flagsRadioButton, 61, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, flagsRadioButton, 8, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, flagsRadioButton, 182, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, flagsRadioButton, 158, SpringLayout.NORTH, getContentPane());

        // The protectedNs field is editable only when the flags say the entry has a protected
        // namespace.
        protectednsRadioButton = new JRadioButton();
        protectednsRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getFlags turns the displayed flag text back into a number; the bit with value 8
                // decides the case, so a value of 9 gives 9 & 8 = 8 and enables replace and add,
                // while 1 gives 0 and disables all three buttons.
                String text=textField_flags.getText();
                if(text!=null&&(instance.getFlags(text)&8)!=0){
                    zamienButton.setEnabled(true);
                    usunButton.setEnabled(false);
                    dodajButton.setEnabled(true);
                }else{
                    zamienButton.setEnabled(false);
                    usunButton.setEnabled(false);
                    dodajButton.setEnabled(false);
                }
            }
        });
        buttonGroup.add(protectednsRadioButton);
        protectednsRadioButton.setText("protectedNs");
        getContentPane().add(protectednsRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, protectednsRadioButton, 103, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, protectednsRadioButton, 8, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, protectednsRadioButton, 242, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, protectednsRadioButton, 218, SpringLayout.NORTH, getContentPane());

        intrf_countLabel = new JLabel();
        intrf_countLabel.setText("intrf_count");
        getContentPane().add(intrf_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, intrf_countLabel, 294, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, intrf_countLabel, 278, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, intrf_countLabel, 92, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, intrf_countLabel, 30, SpringLayout.WEST, getContentPane());

        interfaceRadioButton = new JRadioButton();
        // Interfaces form a list, so add, remove and replace are all enabled.
        interfaceRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                zamienButton.setEnabled(true);
                usunButton.setEnabled(true);
                dodajButton.setEnabled(true);
            }
        });
        buttonGroup.add(interfaceRadioButton);
        interfaceRadioButton.setText("interface");
        getContentPane().add(interfaceRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, interfaceRadioButton, 84, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, interfaceRadioButton, 8, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, interfaceRadioButton, 354, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, interfaceRadioButton, 330, SpringLayout.NORTH, getContentPane());

        trait_countLabel = new JLabel();
        trait_countLabel.setText("trait_count");
        getContentPane().add(trait_countLabel);
        // trait_countLabel shares intrf_countLabel's left edge and is 62 pixels wide, the same
        // width intrf_countLabel gets from 30 to 92.
        springLayout.putConstraint(SpringLayout.EAST, trait_countLabel, 62, SpringLayout.WEST, intrf_countLabel);
        springLayout.putConstraint(SpringLayout.WEST, trait_countLabel, 0, SpringLayout.WEST, intrf_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, trait_countLabel, 465, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, trait_countLabel, 449, SpringLayout.NORTH, getContentPane());

        traits_infoRadioButton = new JRadioButton();
        // Traits form a list, so add, remove and replace are all enabled.
        traits_infoRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zamienButton.setEnabled(true);
                usunButton.setEnabled(true);
                dodajButton.setEnabled(true);
            }
        });
        buttonGroup.add(traits_infoRadioButton);
        traits_infoRadioButton.setText("traits_info");
        getContentPane().add(traits_infoRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, traits_infoRadioButton, 91, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, traits_infoRadioButton, 8, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, traits_infoRadioButton, 525, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, traits_infoRadioButton, 501, SpringLayout.NORTH, getContentPane());

        // Read-only display; set() stores the resolved MultinameInfo as the field's value, which
        // the top-strip add handler later reads back with getValue().
        textField_name = new JFormattedTextField();
        textField_name.setEditable(false);
        getContentPane().add(textField_name);
        // Only the bottom edge is fixed at y 70, so the top is derived from the field's preferred
        // height.
        springLayout.putConstraint(SpringLayout.SOUTH, textField_name, 70, SpringLayout.NORTH, getContentPane());
        // The name radio button is aligned to the top of textField_name and is 26 pixels tall.
        springLayout.putConstraint(SpringLayout.SOUTH, nameRadioButton, 26, SpringLayout.NORTH, textField_name);
        springLayout.putConstraint(SpringLayout.NORTH, nameRadioButton, 0, SpringLayout.NORTH, textField_name);

        textField_super_name = new JFormattedTextField();
        textField_super_name.setEditable(false);
        getContentPane().add(textField_super_name);
        // textField_name takes its horizontal span from textField_super_name: 130 plus 290 gives
        // the same 130 to 420 as the other left-column fields.
        springLayout.putConstraint(SpringLayout.EAST, textField_name, 290, SpringLayout.WEST, textField_super_name);
        springLayout.putConstraint(SpringLayout.WEST, textField_name, 0, SpringLayout.WEST, textField_super_name);
        springLayout.putConstraint(SpringLayout.EAST, textField_super_name, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_super_name, 130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_super_name, 100, SpringLayout.NORTH, getContentPane());

        textField_flags = new JFormattedTextField();
        textField_flags.setEditable(false);
        getContentPane().add(textField_flags);
        springLayout.putConstraint(SpringLayout.EAST, textField_flags, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_flags, 130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, textField_flags, 180, SpringLayout.NORTH, getContentPane());

        textField_protectedNs = new JFormattedTextField();
        textField_protectedNs.setEditable(false);
        getContentPane().add(textField_protectedNs);
        springLayout.putConstraint(SpringLayout.EAST, textField_protectedNs, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_protectedNs, 130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_protectedNs, 220, SpringLayout.NORTH, getContentPane());

        textField_intrf_count = new JFormattedTextField();
        textField_intrf_count.setEditable(false);
        getContentPane().add(textField_intrf_count);
        springLayout.putConstraint(SpringLayout.EAST, textField_intrf_count, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_intrf_count, 130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_intrf_count, 276, SpringLayout.NORTH, getContentPane());

        comboBox_interface_1 = new JComboBox();
        getContentPane().add(comboBox_interface_1);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_interface_1, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_interface_1, 130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_interface_1, 355, SpringLayout.NORTH, getContentPane());

        textField_iinit = new JFormattedTextField();
        textField_iinit.setEditable(false);
        getContentPane().add(textField_iinit);
        springLayout.putConstraint(SpringLayout.EAST, textField_iinit, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_iinit, 130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_iinit, 391, SpringLayout.NORTH, getContentPane());

        textField_trait_count = new JFormattedTextField();
        textField_trait_count.setEditable(false);
        getContentPane().add(textField_trait_count);
        springLayout.putConstraint(SpringLayout.EAST, textField_trait_count, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_trait_count, 130, SpringLayout.WEST, getContentPane());
        // The field's bottom is aligned with the bottom of trait_countLabel, y 465.
        springLayout.putConstraint(SpringLayout.SOUTH, textField_trait_count, 0, SpringLayout.SOUTH, trait_countLabel);

        // No vertical constraint yet; its bottom is tied to the panel's top once the panel exists.
        comboBox_traits_info_1 = new JComboBox();
        getContentPane().add(comboBox_traits_info_1);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_traits_info_1, 420, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_traits_info_1, 130, SpringLayout.WEST, getContentPane());

        comboBox_name = new JComboBox();
        getContentPane().add(comboBox_name);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_name, 760, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_name, 470, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_name, 48, SpringLayout.NORTH, getContentPane());

        comboBox_super_name = new JComboBox();
        getContentPane().add(comboBox_super_name);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_super_name, 760, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_super_name, 470, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_super_name, 98, SpringLayout.NORTH, getContentPane());

        comboBox_flags = new JComboBox();
        getContentPane().add(comboBox_flags);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_flags, 760, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_flags, 470, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_flags, 158, SpringLayout.NORTH, getContentPane());

        comboBox_protectedNs = new JComboBox();
        getContentPane().add(comboBox_protectedNs);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_protectedNs, 760, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_protectedNs, 470, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_protectedNs, 218, SpringLayout.NORTH, getContentPane());

        // Its top edge is set later, at y 500, next to the panel constraints.
        comboBox_traits_info_2 = new JComboBox();
        getContentPane().add(comboBox_traits_info_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_traits_info_2, 760, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_traits_info_2, 470, SpringLayout.WEST, getContentPane());

        comboBox_iinit = new JComboBox();
        getContentPane().add(comboBox_iinit);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_iinit, 760, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_iinit, 470, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_iinit, 389, SpringLayout.NORTH, getContentPane());

        iinitRadioButton = new JRadioButton();
        // Joining the shared ButtonGroup keeps at most one field selected, which is what the
        // if/else chains in the button handlers rely on.
        buttonGroup.add(iinitRadioButton);
        iinitRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zamienButton.setEnabled(true);
                usunButton.setEnabled(false);
                dodajButton.setEnabled(false);
            }
        });
        iinitRadioButton.setText("iinit");
        getContentPane().add(iinitRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, iinitRadioButton, 53, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, iinitRadioButton, 8, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, iinitRadioButton, 413, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, iinitRadioButton, 390, SpringLayout.NORTH, getContentPane());

        panel = new JPanel();
        panel.setBackground(Color.GRAY);

        springLayout_1 = new SpringLayout();
        panel.setLayout(springLayout_1);
        getContentPane().add(panel);
        // The modification panel spans x 144 to 653; vertically it runs from 5 to 42 pixels below
        // the traits_info radio button, whose bottom is at 525, so y 530 to 567.
        springLayout.putConstraint(SpringLayout.EAST, panel, 653, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, panel, 144, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_traits_info_2, 500, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, panel, 42, SpringLayout.SOUTH, traits_infoRadioButton);
        springLayout.putConstraint(SpringLayout.NORTH, panel, 5, SpringLayout.SOUTH, traits_infoRadioButton);
        // With a gap of -5 the bottom of comboBox_traits_info_1 ends 5 pixels above the panel's
        // top, at y 525.
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_traits_info_1, -5, SpringLayout.NORTH, panel);

        dodajButton = new JButton();
        panel.add(dodajButton);
        springLayout_1.putConstraint(SpringLayout.EAST, dodajButton, 182, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, dodajButton, 92, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel);
        // Disabled until a radio button enables it; each radio handler decides which of the three
        // buttons are usable.
        dodajButton.setEnabled(false);
        dodajButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // Only the list fields have an add branch; any other selection leaves the entry
                // unchanged, though set() still refreshes the display.
                if(traits_infoRadioButton.isSelected()){
                    instance.addTinfo((TraitInfo)comboBox_traits_info_2.getSelectedItem());

                }else if(interfaceRadioButton.isSelected()){
                   // The selected multiname's id is its position in the constant pool's multiname
                   // list, and that index is what the interface list stores.
                   instance.addAl_interface(
                           ((MultinameInfo)comboBox_interface_2.getSelectedItem()).getId());
               }
                set();
            }
        });
        dodajButton.setText("Dodaj");
        // The message-bundle label replaces the literal text set on the line above.
        dodajButton.setText(Internatiolizer.msgs.getString("add"));

        usunButton = new JButton();
        panel.add(usunButton);
        springLayout_1.putConstraint(SpringLayout.EAST, usunButton, 95, SpringLayout.EAST, dodajButton);
        springLayout_1.putConstraint(SpringLayout.WEST, usunButton, 5, SpringLayout.EAST, dodajButton);
        springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton, 31, SpringLayout.NORTH, panel);
        usunButton.setEnabled(false);
        usunButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(traits_infoRadioButton.isSelected()){
                     // The index comes from the left combo, which set() fills in list order, so it
                     // addresses the same position in the entry's trait list; it is -1 when
                     // nothing is selected and is passed on as is.
                     instance.removeTinfo( comboBox_traits_info_1.getSelectedIndex());

                } else if(interfaceRadioButton.isSelected()){
                    // As for traits, the left combo's position matches the entry's interface list
                    // order.
                    instance.removeAl_interface( comboBox_interface_1.getSelectedIndex());
                }
                set();
            }
        });
        usunButton.setText("Usu\ufffd");
        usunButton.setText(Internatiolizer.msgs.getString("remove"));

        zamienButton = new JButton();
        panel.add(zamienButton);
        springLayout_1.putConstraint(SpringLayout.EAST, zamienButton, 95, SpringLayout.EAST, usunButton);
        springLayout_1.putConstraint(SpringLayout.WEST, zamienButton, 5, SpringLayout.EAST, usunButton);
        springLayout_1.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel);
        zamienButton.setEnabled(false);
        // Dispatches on the selected radio button; each branch reads the right-column choice,
        // reduces it to an index or flag string, and writes it into the selected entry before
        // set() redraws every field from it.
        zamienButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(nameRadioButton.isSelected()){
                    instance.setName(((MultinameInfo)comboBox_name.getSelectedItem()).getId());
                } else if(super_nameRadioButton.isSelected()){
                    instance.setSuper_name(((MultinameInfo)comboBox_super_name.getSelectedItem()).getId());
                } else if(flagsRadioButton.isSelected()){
                    // Flags are passed as the chosen string from getFlagsKind(), not as a number;
                    // InstanceInfo converts it.
                    instance.setFlags((String)comboBox_flags.getSelectedItem());
                } else if(protectednsRadioButton.isSelected()){
                    // The namespace's id is its index in the constant pool's namespace list, the
                    // same index set() later resolves for display.
                    instance.setProtectedNs(((NamespaceInfo)comboBox_protectedNs.getSelectedItem()).getId());
                } else if(interfaceRadioButton.isSelected()){
                    // Replaces the interface at the left combo's position with the id of the
                    // multiname chosen on the right.
                    instance.changeAl_interface(comboBox_interface_1.getSelectedIndex(),((MultinameInfo)comboBox_interface_2.getSelectedItem()).getId());
                } else if(iinitRadioButton.isSelected()){
                    // Stores the method's id, which set() resolves back through abc.ENmethod_info.
                    instance.setIinit(((MethodInfo)comboBox_iinit.getSelectedItem()).getId());
                } else if(traits_infoRadioButton.isSelected()){
                    // Replaces the trait at the left combo's position with the TraitInfo object
                    // chosen on the right.
                    instance.changeTinfo(comboBox_traits_info_1.getSelectedIndex(), (TraitInfo) comboBox_traits_info_2.getSelectedItem());
                }
                set();
            }
        });
        zamienButton.setText("Zamie\ufffd");
        zamienButton.setText(Internatiolizer.msgs.getString("replace"));

        modyfikacjeLabel = new JLabel();
        panel.add(modyfikacjeLabel);
        springLayout_1.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 10, SpringLayout.WEST, panel);
        modyfikacjeLabel.setText("Modyfikacje");
        modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));

        traitButton = new JButton();
        traitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty trait list opens no frame and only logs a message.
                if (instance.getTinfo().size() > 0) {
                    // The new frame is built on a later pass of the event queue, after this click
                    // has finished.
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                AbcFile abc= doabc.getAbcData();
                                // The traits frame gets the entry's own trait list and the current
                                // constant pool, so it works on the same data this frame shows.
                                GUI_traits_info frame = new GUI_traits_info(abc.getConstant_pool(),swf,instance.getTinfo(),doabc);
                                // The frame is added to the main window's content pane so it
                                // appears alongside this internal frame.
                                gui.getFrame().getContentPane().add(frame);
                                frame.setVisible(true);
                                frame.toFront();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    LOGGER.info("Blad");
                }
            }
        });
        traitButton.setText("Trait");
        panel.add(traitButton);
        springLayout_1.putConstraint(SpringLayout.EAST, traitButton, 95, SpringLayout.EAST, zamienButton);
        springLayout_1.putConstraint(SpringLayout.WEST, traitButton, 5, SpringLayout.EAST, zamienButton);
        springLayout_1.putConstraint(SpringLayout.SOUTH, traitButton, 31, SpringLayout.NORTH, panel);

        panel_1 = new JPanel();


        springLayout_2 = new SpringLayout();
        panel_1.setLayout(springLayout_2);
        panel_1.setBackground(Color.ORANGE);
        getContentPane().add(panel_1);
        // panel_1 is the top strip, y 5 to 40 and x 5 to 791, holding the entry selector and the
        // entry add and remove buttons.
        springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 40, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, panel_1, 5, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, panel_1, 791, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, panel_1, 5, SpringLayout.WEST, getContentPane());

        comboBox_instance_info = new JComboBox();
        panel_1.add(comboBox_instance_info);
        springLayout_2.putConstraint(SpringLayout.EAST, comboBox_instance_info, 780, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, comboBox_instance_info, 430, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.SOUTH, comboBox_instance_info, 30, SpringLayout.NORTH, panel_1);
        // init() empties and refills this combo, so this listener also runs with a null selection
        // after removeAllItems; the guard skips set() then. Adding the first item to an empty
        // combo selects it, which sets instance and calls set() during init().
        comboBox_instance_info.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                instance = (InstanceInfo) comboBox_instance_info.getSelectedItem();
                if (instance != null) set();
            }
        });

        dodajButton_1 = new JButton();
        // Relies on set() having filled the left-column fields, since the values are read back
        // from them rather than from the entry.
        dodajButton_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                int name = ((MultinameInfo)textField_name.getValue()).getId();
                int super_name = ((MultinameInfo)textField_super_name.getValue()).getId();
                String flags = textField_flags.getText();
                // Null stands for no protected namespace, matching set(), which stores null when
                // the entry's index is -1.
                Integer protectedNs = null;
                if (textField_protectedNs.getValue() != null) {
                    protectedNs=((NamespaceInfo)textField_protectedNs.getValue()).getId();
                }
                // The counts are parsed from the text that set() wrote from getIntrf_count() and
                // getTrait_count().
                int intrf_count = Integer.parseInt(textField_intrf_count.getText());
                ArrayList<Integer> al_interface = null;
                // A count of zero leaves the list null; otherwise the list is built from every
                // item in the left interface combo, in order, as multiname indices.
                if (intrf_count >0) {
                    al_interface = new ArrayList<Integer>();
                    for (int i=0;i< comboBox_interface_1.getItemCount();i++) {
                        al_interface.add(((MultinameInfo)comboBox_interface_1.getItemAt(i)).getId());
                    }
                }
                int iinit = ((MethodInfo)textField_iinit.getValue()).getId();
                int trait_count = Integer.parseInt(textField_trait_count.getText());
                ArrayList<TraitInfo> tinfo = null;
                // Same rule as the interfaces: a zero count gives a null list, otherwise all
                // traits shown in the left combo are copied in order.
                if (trait_count>0) {
                    tinfo = new ArrayList<TraitInfo>();
                    for (int i=0;i< comboBox_traits_info_1.getItemCount();i++) {
                        tinfo.add((TraitInfo) comboBox_traits_info_1.getItemAt(i));
                    }
                }
                // The new InstanceInfo gets the AbcFile as its first argument; this handler keeps
                // no reference to the object it creates.
                new InstanceInfo(doabc.getAbcData(),name, super_name, flags, protectedNs, intrf_count, al_interface, iinit, trait_count, tinfo);
                // Reloading rebuilds every combo from the ABC data and selects the first entry
                // again.
                init();
            }
        });
        dodajButton_1.setText("Dodaj");
        dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
        panel_1.add(dodajButton_1);
        springLayout_2.putConstraint(SpringLayout.EAST, dodajButton_1, 180, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, dodajButton_1, 95, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, dodajButton_1, 5, SpringLayout.NORTH, panel_1);

        usunButton_1 = new JButton();
        usunButton_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // The selector combo lists abc.ENinstance_info in order, so its selected index is
                // the position passed to removeClass.
                doabc.getAbcData().removeClass(comboBox_instance_info.getSelectedIndex());
                init();
            }
        });
        usunButton_1.setText("Usu\ufffd");
        usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
        panel_1.add(usunButton_1);
        springLayout_2.putConstraint(SpringLayout.EAST, usunButton_1, 270, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, usunButton_1, 185, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.SOUTH, usunButton_1, 31, SpringLayout.NORTH, panel_1);

        instance_infoLabel = new JLabel();
        panel_1.add(instance_infoLabel);
        springLayout_2.putConstraint(SpringLayout.SOUTH, instance_infoLabel, 26, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, instance_infoLabel, 10, SpringLayout.WEST, panel_1);
        instance_infoLabel.setText("instance_info");

        comboBox_interface_2 = new JComboBox();
        getContentPane().add(comboBox_interface_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_interface_2, 0, SpringLayout.EAST, comboBox_iinit);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_interface_2, 0, SpringLayout.WEST, comboBox_iinit);
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_interface_2, 330, SpringLayout.NORTH, getContentPane());
        // Called last so that every combo box and text field touched by init() and by the
        // selection listener already exists.
        init();

    }

    /**
     * Rebuilds the entry selector and every right-column candidate list from the current ABC data
     * and constant pool; the first entry ends up selected, which runs set() through the selector's
     * listener.
     */
    public void init() {
        ArrayList<MultinameInfo> multinames = cpool.getMultinames();
        cpool.getStrings_string();
        ArrayList<NamespaceInfo> namespaces = cpool.getNamespaces();

        AbcFile abc= doabc.getAbcData();
        // Clearing before refilling keeps each list from gathering duplicates when init() runs
        // again after an entry is added or removed.
        comboBox_instance_info.removeAllItems();
        comboBox_name.removeAllItems();
        comboBox_super_name.removeAllItems();
        comboBox_interface_2.removeAllItems();
        comboBox_protectedNs.removeAllItems();
        comboBox_iinit.removeAllItems();
        comboBox_traits_info_2.removeAllItems();

        // The loop variable shadows the instance field only inside this loop; the field is set by
        // the selector's listener as items are added.
        for (InstanceInfo instance:abc.ENinstance_info) {
            comboBox_instance_info.addItem(instance);
        }
        // Ensures the first entry is the selected one after a reload, whatever was selected
        // before.
        comboBox_instance_info.setSelectedIndex(0);

        // The same multinames feed three candidate combos, in constant-pool order, so each item's
        // position matches the index the handlers store.
        for (MultinameInfo m: multinames) {
            comboBox_name.addItem(m);
            comboBox_super_name.addItem(m);
            comboBox_interface_2.addItem(m);
        }
        for (NamespaceInfo name:namespaces) {
            comboBox_protectedNs.addItem(name);
        }
        for (MethodInfo method:abc.ENmethod_info) {
            comboBox_iinit.addItem(method);
        }
        // Uses the field, which now holds the first entry, so the trait candidates are that
        // entry's own traits; choosing another entry later does not change this list.
        for (TraitInfo trait: instance.getTinfo()) {
            comboBox_traits_info_2.addItem(trait);
        }
    }

    /**
     * Redraws the left column from the selected entry, resolving its stored indices through the
     * constant pool and the method list; for example, a name index of 3 is shown as
     * getMultinames().get(3). Requires instance to be non-null.
     */
    public void set() {
            textField_name.setValue(cpool.getMultinames().get(instance.getName()));
            textField_super_name.setValue(cpool.getMultinames().get(instance.getSuper_name()));
            textField_flags.setText(instance.getFlags_string());
            // -1 marks an entry without a protected namespace; the field's value is cleared then
            // rather than resolved.
            if (instance.getProtectedNs()!=-1) {
                textField_protectedNs.setValue(cpool.getNamespaces().get(instance.getProtectedNs()));
            } else {
                textField_protectedNs.setValue(null);
            }
            textField_intrf_count.setText(instance.getIntrf_count()+"");
            // The left list combos are cleared and rebuilt so their positions match the entry's
            // list order after any add, remove or replace.
            comboBox_interface_1.removeAllItems();
            for (Integer inter: instance.getAl_interface()) {
                comboBox_interface_1.addItem(cpool.getMultinames().get(inter));
            }

            AbcFile abc= doabc.getAbcData();

            textField_iinit.setValue(abc.ENmethod_info.get(instance.getIinit()));

            textField_trait_count.setText(instance.getTrait_count()+"");
            comboBox_traits_info_1.removeAllItems();
            for (TraitInfo trait: instance.getTinfo()) {
                comboBox_traits_info_1.addItem(trait);
            }

            // Offers the flag strings from getFlagsKind() in that map's iteration order; this list
            // is rebuilt on every set() call.
            comboBox_flags.removeAllItems();
            Iterator<String> iter=instance.getFlagsKind().values().iterator();
            while(iter.hasNext()) {
                comboBox_flags.addItem(iter.next());
            }
    }
    /**
     * Returns this frame.
     */
    public GUI_instance_info getThis() {
        return this;
    }
}
