/*
 * Builds an internal frame that shows a CpoolInfo's seven pools (int, uint, double, string,
 * namespace, ns set, multiname) and lets the user add, remove or replace one entry of the chosen
 * kind. The constructor lays out every control with absolute SpringLayout offsets and then calls
 * set() to fill the count fields and combos from cpool. Choosing a kind's radio button enables the
 * three edit buttons. Each edit handler reads the selected kind and its inputs, calls the matching
 * cpool mutator on the stored object, and then calls set() and init() to rebuild every list from
 * cpool.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * Graficzny widok cpool_info
 */
public class GUI_cpool_info extends javax.swing.JInternalFrame {
    /**
     * Groups all seven kind radio buttons, so choosing one clears the previous choice. The edit
     * handlers therefore see at most one selected kind.
     */
    private javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
    private SpringLayout springLayout_1;
    private JLabel modyfikacjeLabel;
    private JPanel panel;
    /**
     * Used only by nazwyButton's listener, which calls showNames() on it.
     */
    private IGUIswfReader gui;
    private javax.swing.JButton nazwyButton;
    /**
     * The pool this frame edits in place. Every handler mutates it and then re-reads it, so the
     * combos always reflect cpool's current contents rather than a separate copy.
     */
    private CpoolInfo cpool;
    /**
     * The four *_2 combos hold cpool's own StringInfo, NamespaceInfo, NsSetInfo and MultinameInfo
     * objects, not display strings. The add and replace handlers cast their selected item to that
     * type, so anything else put into these combos would fail the cast.
     */
    private JComboBox comboBox_multiname_info_2;
    private JComboBox comboBox_ns_set_info_2;
    private JComboBox comboBox_namespace_info_2;
    private JComboBox comboBox_string_info_2;
    /**
     * Editable inputs for the number pools. Their text is parsed only when the add or replace
     * button is pressed, never while typing.
     */
    private JTextField textField_double;
    private JTextField textField_uinteger;
    private JTextField textField_integer;
    private javax.swing.JButton zamienButton;
    private javax.swing.JButton dodajButton;
    private javax.swing.JButton usunButton;
    /**
     * The *_1 combos, like comboBox_integer, comboBox_uinteger and comboBox_double, list the
     * current entries in pool order. Their selected index is what the remove and replace handlers
     * pass to cpool as the position to act on.
     */
    private javax.swing.JComboBox comboBox_multiname_info_1;
    /**
     * The *_count text fields are read-only and show whatever cpool's count getters return. They
     * are rewritten on every refresh.
     */
    private javax.swing.JTextField textField_multiname_count;
    private javax.swing.JComboBox comboBox_ns_set_info_1;
    private javax.swing.JTextField textField_ns_set_count;
    private javax.swing.JComboBox comboBox_namespace_info_1;
    private javax.swing.JTextField textField_namespace_count;
    private javax.swing.JComboBox comboBox_string_info_1;
    private javax.swing.JTextField textField_string_count;
    private javax.swing.JComboBox comboBox_double;
    private javax.swing.JTextField textField_double_count;
    private javax.swing.JComboBox comboBox_uinteger;
    private javax.swing.JTextField textField_uint_count;
    private javax.swing.JComboBox comboBox_integer;
    private javax.swing.JTextField textField_int_count;
    private javax.swing.JRadioButton multiname_infoRadioButton;
    private javax.swing.JLabel multiname_countLabel;
    private javax.swing.JRadioButton ns_set_infoRadioButton;
    private javax.swing.JLabel ns_set_countLabel;
    private javax.swing.JRadioButton namespace_infoRadioButton;
    private javax.swing.JLabel namespace_countLabel;
    private javax.swing.JRadioButton string_infoRadioButton;
    private javax.swing.JLabel string_countLabel;
    private javax.swing.JRadioButton doubleRadioButton;
    private javax.swing.JLabel double_countLabel;
    private javax.swing.JRadioButton uintegerRadioButton;
    private javax.swing.JLabel uint_countLabel;
    private javax.swing.JRadioButton integerRadioButton;
    private javax.swing.JLabel int_countLabel;
    /**
     * Lays out the content pane. Almost every constraint is a fixed pixel offset from the pane's
     * north or west edge, so moving a row means editing its numbers by hand. For example,
     * putConstraint(NORTH, c, 19, NORTH, pane) puts c's top edge at y 19.
     */
    private SpringLayout springLayout;

    /**
     * Creates the controls in a fixed order. Every count field and combo must exist before set()
     * runs further down, because set() writes to all of them. The radio listeners refer to the
     * edit buttons, which are only created later; this works because the listeners read those
     * fields when they fire, after construction has finished.
     */
    public GUI_cpool_info(final CpoolInfo cpool, final IGUIswfReader g) {
        // Passes the title and turns on resizable, closable, maximizable and iconifiable, in the
        // order JInternalFrame's constructor takes them.
        super("cpool_info", true, true, true, true);
        // Whenever the frame is iconified, the listener calls toFront() so the frame is raised
        // among its sibling frames. It does not undo the iconification.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameIconified(final InternalFrameEvent e) {
                toFront();
            }
        });
        // Leaves room for the button panel placed lower down, which ends at x 770 and y 620,
        // inside the 876 by 661 frame.
        setSize(876, 661);
        this.cpool = cpool;
        this.gui = g;
        springLayout = new SpringLayout();
        getContentPane().setLayout(springLayout);

        // Each kind takes two rows: a count label, then a radio button 35 px lower, with 78 px
        // from one kind to the next. The int label spans y 19–35 and its radio y 54–78; the uint
        // label then starts at 97, the double label at 175, and so on down to the multiname radio
        // at 522–546.
        int_countLabel = new JLabel();
        int_countLabel.setText("int_count");
        getContentPane().add(int_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, int_countLabel, 35,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, int_countLabel, 19,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, int_countLabel, 63,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, int_countLabel, 10,
                SpringLayout.WEST, getContentPane());

        integerRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(integerRadioButton);
        // All seven radio listeners do the same thing: enable the add, remove and replace buttons.
        // The buttons start disabled, and no shown code disables them again, so after the first
        // choice they stay enabled while the user switches kinds.
        integerRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });

        integerRadioButton.setText("integer");
        getContentPane().add(integerRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, integerRadioButton, 78,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, integerRadioButton, 54,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, integerRadioButton, 75,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, integerRadioButton, 10,
                SpringLayout.WEST, getContentPane());

        uint_countLabel = new JLabel();
        uint_countLabel.setText("uint_count");
        getContentPane().add(uint_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, uint_countLabel, 113,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, uint_countLabel, 97,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, uint_countLabel, 70,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, uint_countLabel, 10,
                SpringLayout.WEST, getContentPane());

        uintegerRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(uintegerRadioButton);
        uintegerRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });
        uintegerRadioButton.setText("uinteger");
        getContentPane().add(uintegerRadioButton);
        springLayout
                .putConstraint(SpringLayout.SOUTH, uintegerRadioButton, 156,
                        SpringLayout.NORTH, getContentPane());
        springLayout
                .putConstraint(SpringLayout.NORTH, uintegerRadioButton, 132,
                        SpringLayout.NORTH, getContentPane());
        springLayout
                .putConstraint(SpringLayout.EAST, uintegerRadioButton, 80,
                        SpringLayout.WEST, getContentPane());
        springLayout
                .putConstraint(SpringLayout.WEST, uintegerRadioButton, 8,
                        SpringLayout.WEST, getContentPane());

        double_countLabel = new JLabel();
        double_countLabel.setText("double_count");
        getContentPane().add(double_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, double_countLabel, 191,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, double_countLabel, 175,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, double_countLabel, 85,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, double_countLabel, 8,
                SpringLayout.WEST, getContentPane());

        doubleRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(doubleRadioButton);
        doubleRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });
        doubleRadioButton.setText("double");
        getContentPane().add(doubleRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, doubleRadioButton, 234,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, doubleRadioButton, 210,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, doubleRadioButton, 73,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, doubleRadioButton, 10,
                SpringLayout.WEST, getContentPane());

        string_countLabel = new JLabel();
        string_countLabel.setText("string_count");
        getContentPane().add(string_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, string_countLabel, 269,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, string_countLabel, 253,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, string_countLabel, 82,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, string_countLabel, 10,
                SpringLayout.WEST, getContentPane());

        string_infoRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(string_infoRadioButton);
        string_infoRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });

        string_infoRadioButton.setText("string_info");
        getContentPane().add(string_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, string_infoRadioButton,
                312, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, string_infoRadioButton,
                288, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, string_infoRadioButton,
                96, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, string_infoRadioButton,
                10, SpringLayout.WEST, getContentPane());

        namespace_countLabel = new JLabel();
        namespace_countLabel.setText("namespace_count");
        getContentPane().add(namespace_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, namespace_countLabel,
                347, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, namespace_countLabel,
                331, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, namespace_countLabel,
                116, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, namespace_countLabel, 10,
                SpringLayout.WEST, getContentPane());

        namespace_infoRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(namespace_infoRadioButton);
        namespace_infoRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });
        namespace_infoRadioButton.setText("namespace_info");
        getContentPane().add(namespace_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, namespace_infoRadioButton,
                390, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, namespace_infoRadioButton,
                366, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, namespace_infoRadioButton,
                130, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, namespace_infoRadioButton,
                10, SpringLayout.WEST, getContentPane());

        ns_set_countLabel = new JLabel();
        ns_set_countLabel.setText("ns_set_count");
        getContentPane().add(ns_set_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, ns_set_countLabel, 425,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, ns_set_countLabel, 409,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, ns_set_countLabel, 88,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, ns_set_countLabel, 10,
                SpringLayout.WEST, getContentPane());

        ns_set_infoRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(ns_set_infoRadioButton);
        ns_set_infoRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });

        ns_set_infoRadioButton.setText("ns_set_info");
        getContentPane().add(ns_set_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, ns_set_infoRadioButton,
                468, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, ns_set_infoRadioButton,
                444, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, ns_set_infoRadioButton,
                102, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, ns_set_infoRadioButton,
                10, SpringLayout.WEST, getContentPane());

        multiname_countLabel = new JLabel();
        multiname_countLabel.setText("multiname_count");
        getContentPane().add(multiname_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, multiname_countLabel,
                503, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, multiname_countLabel,
                487, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, multiname_countLabel,
                109, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, multiname_countLabel, 10,
                SpringLayout.WEST, getContentPane());

        multiname_infoRadioButton = new javax.swing.JRadioButton();
        buttonGroup.add(multiname_infoRadioButton);
        multiname_infoRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dodajButton.setEnabled(true);
                usunButton.setEnabled(true);
                zamienButton.setEnabled(true);
            }
        });
        multiname_infoRadioButton.setText("multiname_info");
        getContentPane().add(multiname_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, multiname_infoRadioButton,
                546, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, multiname_infoRadioButton,
                522, SpringLayout.NORTH, getContentPane());
        // This radio has no EAST constraint, so SpringLayout uses its preferred width. The
        // multiname combo to its right follows that width.
        springLayout.putConstraint(SpringLayout.WEST, multiname_infoRadioButton,
                10, SpringLayout.WEST, getContentPane());

        // Starts the middle column at the east edge of namespace_infoRadioButton, which is x 130.
        // With the east edge at 415 the column is 285 px wide, so the widest radio label sets
        // where the column begins.
        textField_int_count = new JTextField();
        textField_int_count.setEditable(false);
        getContentPane().add(textField_int_count);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_int_count, 37,
                SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, textField_int_count, 415,
                SpringLayout.WEST, getContentPane());
        // Anchoring to the radio rather than the pane means that changing
        // namespace_infoRadioButton's east offset moves the whole middle column.
        springLayout.putConstraint(SpringLayout.WEST, textField_int_count, 0,
                SpringLayout.EAST, namespace_infoRadioButton);

        comboBox_integer = new JComboBox();
        getContentPane().add(comboBox_integer);
        // Each combo copies both horizontal edges of the count field above it. Its vertical offset
        // matches its kind's radio row, for example a south edge at 79 against the integer radio's
        // 78.
        springLayout.putConstraint(SpringLayout.EAST, comboBox_integer, 0,
                SpringLayout.EAST, textField_int_count);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_integer, 0,
                SpringLayout.WEST, textField_int_count);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_integer, 79,
                SpringLayout.NORTH, getContentPane());

        textField_uint_count = new JTextField();
        textField_uint_count.setEditable(false);
        getContentPane().add(textField_uint_count);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_uint_count,
                115, SpringLayout.NORTH, getContentPane());
        // Each later count field chains its west edge to the control above it and puts its east
        // edge 285 px further right. This keeps the column at x 130–415: for example 130 + 285 =
        // 415.
        springLayout.putConstraint(SpringLayout.EAST, textField_uint_count, 285,
                SpringLayout.WEST, comboBox_integer);
        springLayout.putConstraint(SpringLayout.WEST, textField_uint_count, 0,
                SpringLayout.WEST, comboBox_integer);

        comboBox_uinteger = new JComboBox();
        getContentPane().add(comboBox_uinteger);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_uinteger, 0,
                SpringLayout.EAST, textField_uint_count);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_uinteger, 0,
                SpringLayout.WEST, textField_uint_count);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_uinteger, 157,
                SpringLayout.NORTH, getContentPane());

        textField_double_count = new JTextField();
        textField_double_count.setEditable(false);
        getContentPane().add(textField_double_count);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_double_count,
                193, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, textField_double_count,
                285, SpringLayout.WEST, comboBox_uinteger);
        springLayout.putConstraint(SpringLayout.WEST, textField_double_count,
                0, SpringLayout.WEST, comboBox_uinteger);

        comboBox_double = new JComboBox();
        getContentPane().add(comboBox_double);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_double, 0,
                SpringLayout.EAST, textField_double_count);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_double, 0,
                SpringLayout.WEST, textField_double_count);
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_double, 210,
                SpringLayout.NORTH, getContentPane());

        textField_string_count = new JTextField();
        textField_string_count.setEditable(false);
        getContentPane().add(textField_string_count);
        springLayout.putConstraint(SpringLayout.EAST, textField_string_count,
                285, SpringLayout.WEST, comboBox_double);
        springLayout.putConstraint(SpringLayout.WEST, textField_string_count, 0,
                SpringLayout.WEST, comboBox_double);
        springLayout.putConstraint(SpringLayout.NORTH, textField_string_count,
                251, SpringLayout.NORTH, getContentPane());

        comboBox_string_info_1 = new JComboBox();
        getContentPane().add(comboBox_string_info_1);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_string_info_1, 0,
                SpringLayout.EAST, textField_string_count);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_string_info_1, 0,
                SpringLayout.WEST, textField_string_count);
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_string_info_1, 288,
                SpringLayout.NORTH, getContentPane());

        textField_namespace_count = new JTextField();
        textField_namespace_count.setEditable(false);
        getContentPane().add(textField_namespace_count);
        springLayout.putConstraint(SpringLayout.EAST, textField_namespace_count,
                285, SpringLayout.WEST, comboBox_string_info_1);
        springLayout.putConstraint(SpringLayout.WEST, textField_namespace_count, 0,
                SpringLayout.WEST, comboBox_string_info_1);
        springLayout.putConstraint(SpringLayout.NORTH, textField_namespace_count,
                329, SpringLayout.NORTH, getContentPane());

        comboBox_namespace_info_1 = new JComboBox();
        getContentPane().add(comboBox_namespace_info_1);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_namespace_info_1, 0,
                SpringLayout.EAST, textField_namespace_count);
        // Anchored to the namespace radio directly rather than to the count field above, which
        // gives the same west edge of x 130.
        springLayout.putConstraint(SpringLayout.WEST, comboBox_namespace_info_1, 0,
                SpringLayout.EAST, namespace_infoRadioButton);
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_namespace_info_1, 366,
                SpringLayout.NORTH, getContentPane());

        textField_ns_set_count = new JTextField();
        textField_ns_set_count.setEditable(false);
        getContentPane().add(textField_ns_set_count);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_ns_set_count,
                427, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, textField_ns_set_count,
                285, SpringLayout.WEST, comboBox_namespace_info_1);
        springLayout.putConstraint(SpringLayout.WEST, textField_ns_set_count,
                0, SpringLayout.WEST, comboBox_namespace_info_1);

        comboBox_ns_set_info_1 = new JComboBox();
        getContentPane().add(comboBox_ns_set_info_1);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_ns_set_info_1, 0,
                SpringLayout.EAST, textField_ns_set_count);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_ns_set_info_1, 0,
                SpringLayout.WEST, textField_ns_set_count);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_ns_set_info_1,
                469, SpringLayout.NORTH, getContentPane());

        textField_multiname_count = new JTextField();
        textField_multiname_count.setEditable(false);
        getContentPane().add(textField_multiname_count);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_multiname_count,
                505, SpringLayout.NORTH, getContentPane());
        // Uses 287 instead of 285, so this field ends 2 px further right than the others in the
        // column.
        springLayout.putConstraint(SpringLayout.EAST, textField_multiname_count,
                287, SpringLayout.WEST, comboBox_ns_set_info_1);
        springLayout.putConstraint(SpringLayout.WEST, textField_multiname_count,
                0, SpringLayout.WEST, comboBox_ns_set_info_1);

        comboBox_multiname_info_1 = new JComboBox();
        getContentPane().add(comboBox_multiname_info_1);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_multiname_info_1, 0,
                SpringLayout.EAST, comboBox_ns_set_info_1);
        // The west edge sits 5 px right of the multiname radio's preferred-width east edge. The
        // east edge matches the ns set combo above.
        springLayout.putConstraint(SpringLayout.WEST, comboBox_multiname_info_1, 5,
                SpringLayout.EAST, multiname_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_multiname_info_1,
                547, SpringLayout.NORTH, getContentPane());

        // Starts the right-hand input column at x 445–735. The fields and combos below it copy
        // this west edge but end at 730.
        textField_integer = new JTextField();
        getContentPane().add(textField_integer);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_integer,
                76, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, textField_integer,
                735, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_integer,
                445, SpringLayout.WEST, getContentPane());

        textField_uinteger = new JTextField();
        getContentPane().add(textField_uinteger);
        springLayout.putConstraint(SpringLayout.EAST, textField_uinteger, 730,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_uinteger, 0,
                SpringLayout.WEST, textField_integer);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_uinteger, 154,
                SpringLayout.NORTH, getContentPane());

        textField_double = new JTextField();
        getContentPane().add(textField_double);
        springLayout.putConstraint(SpringLayout.EAST, textField_double, 730,
                SpringLayout.WEST, getContentPane());

        springLayout.putConstraint(SpringLayout.WEST, textField_double, 0,
                SpringLayout.WEST, textField_uinteger);
        springLayout.putConstraint(SpringLayout.SOUTH, textField_double, 232,
                SpringLayout.NORTH, getContentPane());

        // The *_2 combos line up with their kind's radio row: north 288 for strings and 366 for
        // namespaces, and south 469 and 547 for ns sets and multinames.
        comboBox_string_info_2 = new JComboBox();
        getContentPane().add(comboBox_string_info_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_string_info_2,
                730, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_string_info_2, 0,
                SpringLayout.WEST, textField_double);
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_string_info_2, 288,
                SpringLayout.NORTH, getContentPane());

        comboBox_namespace_info_2 = new JComboBox();
        getContentPane().add(comboBox_namespace_info_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_namespace_info_2,
                730, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_namespace_info_2, 0,
                SpringLayout.WEST, comboBox_string_info_2);
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_namespace_info_2, 366,
                SpringLayout.NORTH, getContentPane());

        comboBox_ns_set_info_2 = new JComboBox();
        getContentPane().add(comboBox_ns_set_info_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_ns_set_info_2, 730,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_ns_set_info_2, 0,
                SpringLayout.WEST, comboBox_namespace_info_2);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_ns_set_info_2, 469,
                SpringLayout.NORTH, getContentPane());

        comboBox_multiname_info_2 = new JComboBox();
        getContentPane().add(comboBox_multiname_info_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_multiname_info_2, 730,
                SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_multiname_info_2, 0,
                SpringLayout.WEST, comboBox_ns_set_info_2);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_multiname_info_2, 547,
                SpringLayout.NORTH, getContentPane());
        set();
        // A gray strip at x 257–770, y 585–620 that holds the label and the four buttons. It has
        // its own SpringLayout, so the offsets inside it are relative to the panel, not the frame.
        panel = new JPanel();

        panel.setBackground(Color.GRAY);
        springLayout_1 = new SpringLayout();
        panel.setLayout(springLayout_1);
        getContentPane().add(panel);
        springLayout
                .putConstraint(SpringLayout.EAST, panel, 770, SpringLayout.WEST,
                        getContentPane());
        springLayout
                .putConstraint(SpringLayout.WEST, panel, 257, SpringLayout.WEST,
                        getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, panel,
                620, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, panel,
                585, SpringLayout.NORTH, getContentPane());

        modyfikacjeLabel = new JLabel();
        modyfikacjeLabel.setText("Modyfikacje");
        // The label text is looked up under the key "modification" from Internatiolizer.msgs and
        // replaces the literal set just before it.
        modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
        panel.add(modyfikacjeLabel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 26,
                SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10,
                SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.EAST, modyfikacjeLabel, 73,
                SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 5,
                SpringLayout.WEST, panel);

        // Buttons inside the panel sit at y 5–31. Their x ranges are: add 85–175, remove 180–270,
        // replace 5 px after remove at 275–365, and names 370–460.
        dodajButton = new javax.swing.JButton();
        panel.add(dodajButton);
        springLayout_1.putConstraint(SpringLayout.EAST, dodajButton, 175,
                SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, dodajButton, 85,
                SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, dodajButton, 31,
                SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton, 5,
                SpringLayout.NORTH, panel);
        // Adds one entry to the pool of the selected kind. The value comes from the right-hand
        // input of that kind: parsed text for numbers, or the selected object for the other kinds.
        dodajButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                // The chain has no else branch. The button is enabled only from a radio listener,
                // so by the time it fires one kind is selected.
                if (integerRadioButton.isSelected()) {
                    // Integer.parseInt accepts only an optional sign and digits within the int
                    // range. "42" gives 42, while " 42", "" or "2147483648" throw
                    // NumberFormatException; the exception leaves the handler before set() and
                    // init(), so the lists are not refreshed.
                    cpool.addInt(Integer.parseInt(textField_integer.getText()));
                } else if (uintegerRadioButton.isSelected()) {
                    // parseUnsignedInt accepts 0 to 4294967295 and rejects a leading minus sign.
                    // Values above 2147483647 are stored with the same 32 bits as a negative int,
                    // so "4294967295" becomes -1 and set() then lists it as -1.
                    cpool.addUint(Integer.parseUnsignedInt(textField_uinteger.getText()));
                } else if (doubleRadioButton.isSelected()) {
                    // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity".
                    // Text it cannot read throws NumberFormatException, as with the int fields.
                    cpool.addDouble(Double.parseDouble(textField_double.getText()));
                } else if (string_infoRadioButton.isSelected()) {
                    // The selected item is one of cpool's own StringInfo objects, put there by
                    // set() or init(). getSelectedItem returns null when the combo is empty, and
                    // that null is passed on unchanged.
                    cpool.addString((StringInfo) comboBox_string_info_2.getSelectedItem());
                } else if (namespace_infoRadioButton.isSelected()) {
                    cpool.addNamespace((NamespaceInfo) comboBox_namespace_info_2.getSelectedItem());
                } else if (ns_set_infoRadioButton.isSelected()) {
                    cpool.addNsSetInfo((NsSetInfo) comboBox_ns_set_info_2.getSelectedItem());
                } else if (multiname_infoRadioButton.isSelected()) {
                    cpool.addMultiname((MultinameInfo) comboBox_multiname_info_2.getSelectedItem());
                }
                set();
                // Repopulates the *_2 value combos and the namespace, ns set and multiname counts
                // again from cpool, after set() has run.
                init();
            }

        });

        // Starts disabled so the handler cannot run before any kind has been chosen.
        dodajButton.setEnabled(false);
        dodajButton.setText("Dodaj");
        dodajButton.setText(Internatiolizer.msgs.getString("add"));

        usunButton = new javax.swing.JButton();
        panel.add(usunButton);
        springLayout_1.putConstraint(SpringLayout.EAST, usunButton, 270,
                SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, usunButton, 180,
                SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton, 31,
                SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, usunButton, 5,
                SpringLayout.NORTH, panel);
        // Removes the entry at the position selected in the kind's left-hand listing. It passes
        // only an index, never the value.
        usunButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                if (integerRadioButton.isSelected()) {
                    // getSelectedIndex returns -1 when the combo is empty, and that -1 goes to
                    // cpool unchanged. Because every refresh reselects the first item, pressing
                    // remove twice in a row acts on index 0 the second time unless the user picks
                    // again.
                    cpool.removeInt(comboBox_integer.getSelectedIndex());
                } else if (uintegerRadioButton.isSelected()) {
                    cpool.removeUint(comboBox_uinteger.getSelectedIndex());
                } else if (doubleRadioButton.isSelected()) {
                    cpool.removeDouble(comboBox_double.getSelectedIndex());
                } else if (string_infoRadioButton.isSelected()) {
                    cpool.removeString(comboBox_string_info_1.getSelectedIndex());
                } else if (namespace_infoRadioButton.isSelected()) {
                    cpool.removeNamespace(comboBox_namespace_info_1.getSelectedIndex());
                } else if (ns_set_infoRadioButton.isSelected()) {
                    cpool.removeNsSetInfo(comboBox_ns_set_info_1.getSelectedIndex());
                } else if (multiname_infoRadioButton.isSelected()) {
                    cpool.removeMultiname(comboBox_multiname_info_1.getSelectedIndex());
                }
                set();
                init();
            }

        });

        usunButton.setEnabled(false);
        usunButton.setText("Usu\ufffd");
        usunButton.setText(Internatiolizer.msgs.getString("remove"));

        zamienButton = new javax.swing.JButton();
        panel.add(zamienButton);
        springLayout_1.putConstraint(SpringLayout.EAST, zamienButton, 95,
                SpringLayout.EAST, usunButton);
        springLayout_1.putConstraint(SpringLayout.WEST, zamienButton, 5,
                SpringLayout.EAST, usunButton);
        springLayout_1.putConstraint(SpringLayout.SOUTH, zamienButton, 31,
                SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, zamienButton, 5,
                SpringLayout.NORTH, panel);

        // Overwrites one entry. The position comes from the kind's left-hand listing and the new
        // value from the right-hand input, just as the add handler reads it.
        zamienButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                if (integerRadioButton.isSelected()) {
                    // For example, with ints listed as "id. 0 5" and "id. 1 7", selecting the
                    // second line and typing 9 calls changeInt(1, 9). The refresh then shows "id.
                    // 1 9".
                    cpool.changeInt(comboBox_integer.getSelectedIndex(), Integer.parseInt(textField_integer.getText()));
                } else if (uintegerRadioButton.isSelected()) {
                    cpool.changeUint(comboBox_uinteger.getSelectedIndex(), Integer.parseUnsignedInt(textField_uinteger.getText()));
                } else if (doubleRadioButton.isSelected()) {
                    cpool.changeDouble(comboBox_double.getSelectedIndex(), Double.parseDouble(textField_double.getText()));
                } else if (string_infoRadioButton.isSelected()) {
                    // Index and value come from two different combos over the same pool. Picking
                    // the entry at index 3 on the right and index 0 on the left therefore writes
                    // the object from position 3 into position 0.
                    cpool.changeString(comboBox_string_info_1.getSelectedIndex(), (StringInfo) comboBox_string_info_2.getSelectedItem());
                } else if (namespace_infoRadioButton.isSelected()) {
                    cpool.changeNamespace(comboBox_namespace_info_1.getSelectedIndex(), (NamespaceInfo) comboBox_namespace_info_2.getSelectedItem());
                } else if (ns_set_infoRadioButton.isSelected()) {
                    cpool.changeNsSetInfo(comboBox_ns_set_info_1.getSelectedIndex(), (NsSetInfo) comboBox_ns_set_info_2.getSelectedItem());
                } else if (multiname_infoRadioButton.isSelected()) {
                    cpool.changeMultiname(comboBox_multiname_info_1.getSelectedIndex(), (MultinameInfo) comboBox_multiname_info_2.getSelectedItem());
                }
                set();
                init();


            }

        });

        zamienButton.setEnabled(false);
        zamienButton.setText("Zamie\ufffd");
        zamienButton.setText(Internatiolizer.msgs.getString("replace"));

        // Never disabled, so it works before any kind is chosen. It has no SOUTH constraint, so
        // its height is its preferred height.
        nazwyButton = new javax.swing.JButton();
        panel.add(nazwyButton);
        springLayout_1.putConstraint(SpringLayout.NORTH, nazwyButton, 5,
                SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.EAST, nazwyButton, 95,
                SpringLayout.EAST, zamienButton);
        springLayout_1.putConstraint(SpringLayout.WEST, nazwyButton, 5,
                SpringLayout.EAST, zamienButton);

        nazwyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Delegates to the gui passed to the constructor; nothing in this frame changes.
                gui.showNames();
            }

        });
        nazwyButton.setText("Nazwy");
        nazwyButton.setText(Internatiolizer.msgs.getString("names"));


    }

    /**
     * Inicjalizacja poszczególnych elementów.
     */
    public void init() {
        // Reloads the right-hand value combos from cpool. Each of them ends with the contents of
        // its last refill further down, so comboBox_string_info_2 finishes holding StringInfo
        // objects, which the add and replace handlers rely on when they cast.
        comboBox_string_info_2.removeAllItems();
        for (String s : cpool.getStrings_string()) {
            comboBox_string_info_2.addItem(s);
        }

        // Writes the same count values that set() writes, read from the same cpool getters.
        textField_namespace_count.setText("" + cpool.getNamespace_count());
        comboBox_namespace_info_2.removeAllItems();
        for (NamespaceInfo s : cpool.getNamespaces()) {
            comboBox_namespace_info_2.addItem(s);
        }
        textField_ns_set_count.setText("" + cpool.getNs_set_count());
        comboBox_ns_set_info_2.removeAllItems();
        for (NsSetInfo ns : cpool.getNsset()) {
            comboBox_ns_set_info_2.addItem(ns);
        }
        textField_multiname_count.setText("" + cpool.getMultiname_count());
        comboBox_multiname_info_2.removeAllItems();
        for (MultinameInfo mu : cpool.getMultinames()) {
            comboBox_multiname_info_2.addItem(mu);
        }
        // After removeAllItems, the first addItem also selects that item. So after init each of
        // these combos has its first entry selected, or none when the pool is empty.
        comboBox_string_info_2.removeAllItems();
        for (StringInfo s : cpool.getStrings()) {
            comboBox_string_info_2.addItem(s);
        }
        comboBox_namespace_info_2.removeAllItems();
        for (NamespaceInfo nm : cpool.getNamespaces()) {
            comboBox_namespace_info_2.addItem(nm);
        }
        comboBox_ns_set_info_2.removeAllItems();
        for (NsSetInfo ns : cpool.getNsset()) {
            comboBox_ns_set_info_2.addItem(ns);
        }
        comboBox_multiname_info_2.removeAllItems();
        for (MultinameInfo mu : cpool.getMultinames()) {
            comboBox_multiname_info_2.addItem(mu);
        }

    }

    /**
     * Ustawienie danych.
     */
    public void set() {
        // Rebuilds the count fields and both columns of combos from cpool, one kind after another.
        // j numbers each listing from 0, so the number after "id." equals the item's index in the
        // combo and the position the remove and replace handlers send to cpool.
        int j = 0;
        textField_int_count.setText("" + cpool.getInt_count());
        comboBox_integer.removeAllItems();
        // For example, ints [5, 7] become "id. 0 5" and "id. 1 7". Selecting the second item gives
        // index 1.
        for (Integer i : cpool.getInts()) {
            comboBox_integer.addItem("id. " + j++ + " " + i);

        }

        textField_uint_count.setText("" + cpool.getUint_count());
        // Each number listing resets j to 0, so the numbering restarts per pool rather than
        // running on across pools.
        j = 0;
        comboBox_uinteger.removeAllItems();
        // Uints are held as Integer, so values of 2147483648 or more show as negative numbers
        // here. For example, the bits of 4294967295 are shown as -1.
        for (Integer i : cpool.getUints()) {
            comboBox_uinteger.addItem("id. " + j++ + " " + i);
        }
        textField_double_count.setText("" + cpool.getDouble_count());
        comboBox_double.removeAllItems();
        j = 0;
        for (Double d : cpool.getDoubles()) {
            comboBox_double.addItem("id. " + j++ + " " + d);
        }
        textField_string_count.setText("" + cpool.getString_count());
        comboBox_string_info_1.removeAllItems();
        j = 0;
        // Lists the pool's string values as text with an index prefix. The objects themselves go
        // into comboBox_string_info_2 further down.
        for (String s : cpool.getStrings_string()) {
            comboBox_string_info_1.addItem("id. " + j++ + " " + s);
        }
        textField_namespace_count.setText("" + cpool.getNamespace_count());
        comboBox_namespace_info_1.removeAllItems();
        // The namespace, ns set and multiname listings add the objects without an "id." prefix.
        // The default combo renderer shows their toString text, and their position in the list is
        // still the index passed to cpool.
        for (NamespaceInfo s : cpool.getNamespaces()) {
            comboBox_namespace_info_1.addItem(s);
        }
        textField_ns_set_count.setText("" + cpool.getNs_set_count());
        comboBox_ns_set_info_1.removeAllItems();
        for (NsSetInfo ns : cpool.getNsset()) {
            comboBox_ns_set_info_1.addItem(ns);
        }
        textField_multiname_count.setText("" + cpool.getMultiname_count());
        comboBox_multiname_info_1.removeAllItems();
        for (MultinameInfo mu : cpool.getMultinames()) {
            comboBox_multiname_info_1.addItem(mu);
        }
        // Filling the *_2 combos here as well means they are populated straight after the
        // constructor's call to set(), before init() has ever run.
        comboBox_string_info_2.removeAllItems();
        for (StringInfo s : cpool.getStrings()) {
            comboBox_string_info_2.addItem(s);
        }
        comboBox_namespace_info_2.removeAllItems();
        for (NamespaceInfo nm : cpool.getNamespaces()) {
            comboBox_namespace_info_2.addItem(nm);
        }
        comboBox_ns_set_info_2.removeAllItems();
        for (NsSetInfo ns : cpool.getNsset()) {
            comboBox_ns_set_info_2.addItem(ns);
        }
        comboBox_multiname_info_2.removeAllItems();
        for (MultinameInfo mu : cpool.getMultinames()) {
            comboBox_multiname_info_2.addItem(mu);
        }

    }
}
