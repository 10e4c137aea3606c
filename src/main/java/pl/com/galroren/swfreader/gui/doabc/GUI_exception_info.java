/*
 * Edits the exception entries of one ActionScript 3 method body inside a DoABC tag through a Swing
 * internal frame. The constructor lays out every widget with SpringLayout and wires the listeners.
 * initCombo then fills one list with the body's entries and two lists with the constant pool's
 * multinames. Choosing an entry stores it in the shared exception field, and set() copies its
 * from, to, target, exc_type and var_name into the fields. Edits write back into that entry,
 * adding or removing entries goes through method_body, and most button handlers call
 * gui_method.init() afterwards.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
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
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Changes made here go into the ExceptionInfo objects taken from the method body's list, or
 * through method_body's add and remove calls, rather than into state of the frame itself.
 */
public class GUI_exception_info extends JInternalFrame {

    public static final Logger LOGGER = LoggerFactory.getLogger(GUI_exception_info.class);

    private JButton usunButton_1;
    private JButton dodajButton_1;
    private SpringLayout springLayout_2;
    private JLabel exception_infoLabel;
    private JPanel panel_1;
    private SpringLayout springLayout_1;
    private JLabel modyfikacjeLabel;
    private JPanel panel;
    /**
     * Groups the two radio buttons so at most one of exc_type or var_name is chosen. Neither is
     * selected at start, so the modification buttons change no field until one is picked.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JFormattedTextField textField_var_name;
    private JFormattedTextField textField_exc_type;
    /**
     * The entry currently shown. Only the exception list's listener assigns it, and set() and the
     * field and modification handlers read it, all expecting it to be non-null.
     */
    private ExceptionInfo exception;
    private JButton zamienButton;
    private JButton usunButton;
    private JButton dodajButton;
    /**
     * Lists every constant pool multiname in pool order, so a selected index is that multiname's
     * position in cpool.getMultinames() and is stored directly as var_name.
     */
    private JComboBox comboBox_var_name_2;
    /**
     * Same pool-ordered list as comboBox_var_name_2, used when exc_type is the chosen field.
     */
    private JComboBox comboBox_exc_type_2;
    private JComboBox comboBox_exception_info;
    private JFormattedTextField textField_target;
    private JFormattedTextField textField_to;
    private JFormattedTextField textField_from;
    private JRadioButton var_nameRadioButton;
    private JRadioButton exc_typeRadioButton;
    private JLabel targetLabel;
    private JLabel toLabel;
    private JLabel fromLabel;
    private SpringLayout springLayout;
    private AbstractSWF swf;
    /**
     * Constant pool of the tag's ABC data, fetched once in the constructor; initCombo and set()
     * read its multinames list on each call.
     */
    private CpoolInfo cpool;
    private GUI_method_body_info gui_method;
    private MethodBodyInfo method_body;
    private DoABC doabc;



    /**
     * Builds the frame, wires every listener and then loads the lists. doab must already hold ABC
     * data, because its constant pool is read before any widget is created.
     */
    public GUI_exception_info(AbstractSWF swf, GUI_method_body_info gui_method,  MethodBodyInfo method_body, DoABC doab) {
        // Arguments after the title: not resizable, closable, not maximizable, iconifiable.
        super("exception_info", false, true,false, true);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameIconified(InternalFrameEvent e) {
                // Raises the frame in its desktop's stacking order whenever it is iconified.
                toFront();
            }
        });
        this.swf = swf;
        doabc = doab;
        this.method_body = method_body;
        // getAbcData is read again in dodajButton_1 to build new entries, while the pool taken
        // here stays fixed for the frame's life.
        AbcFile abc = doabc.getAbcData();
        cpool = abc.getConstant_pool();
        this.gui_method = gui_method;

        springLayout = new SpringLayout();
        getContentPane().setLayout(springLayout);
        // The frame is 631 by 433 pixels, and the constraints below use fixed offsets from the
        // content pane's north and west edges, sized to fit this box.
        setBounds(100, 100, 631, 433);

        fromLabel = new JLabel();
        fromLabel.setText("from");
        getContentPane().add(fromLabel);
        // fromLabel spans y 43 to 59 and x 30 to 96. Each later row starts 59 pixels lower (102,
        // 161, 220, 279), and the text fields and lists on a row line up with it.
        springLayout.putConstraint(SpringLayout.SOUTH, fromLabel, 59, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, fromLabel, 43, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, fromLabel, 96, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, fromLabel, 30, SpringLayout.WEST, getContentPane());

        toLabel = new JLabel();
        toLabel.setText("to");
        getContentPane().add(toLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, toLabel, 118, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, toLabel, 102, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, toLabel, 96, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, toLabel, 30, SpringLayout.WEST, getContentPane());

        targetLabel = new JLabel();
        targetLabel.setText("target");
        getContentPane().add(targetLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, targetLabel, 177, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, targetLabel, 161, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, targetLabel, 96, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, targetLabel, 30, SpringLayout.WEST, getContentPane());

        exc_typeRadioButton = new JRadioButton();
        exc_typeRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The replace button is enabled only once a field is chosen and an entry has been
                // loaded; if no entry was picked yet, it stays disabled.
                zamienButton.setEnabled(exception != null);
            }
        });
        buttonGroup.add(exc_typeRadioButton);
        exc_typeRadioButton.setText("exc_type");
        getContentPane().add(exc_typeRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, exc_typeRadioButton, 236, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, exc_typeRadioButton, 220, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, exc_typeRadioButton, 96, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, exc_typeRadioButton, 15, SpringLayout.WEST, getContentPane());

        var_nameRadioButton = new JRadioButton();
        var_nameRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Same rule as for exc_type; both radio buttons check exception because either may
                // be the first one clicked.
                zamienButton.setEnabled(exception != null);
            }
        });
        buttonGroup.add(var_nameRadioButton);
        var_nameRadioButton.setText("var_name");
        getContentPane().add(var_nameRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, var_nameRadioButton, 82, SpringLayout.WEST, exc_typeRadioButton);
        springLayout.putConstraint(SpringLayout.WEST, var_nameRadioButton, 0, SpringLayout.WEST, exc_typeRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, var_nameRadioButton, 295, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, var_nameRadioButton, 279, SpringLayout.NORTH, getContentPane());

        textField_from = new JFormattedTextField();
        textField_from.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Runs only when Enter is pressed in the field, so text that is typed but never
                // confirmed leaves the entry unchanged. Non-numeric text makes Integer.parseInt
                // throw NumberFormatException and the entry keeps its old value. It writes into
                // the selected entry, so an entry must have been chosen first.
                exception.setFrom(Integer.parseInt(textField_from.getText()));
            }
        });
        getContentPane().add(textField_from);
        springLayout.putConstraint(SpringLayout.EAST, textField_from, 325, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_from, 110, SpringLayout.WEST, getContentPane());
        // No NORTH constraint is set here, so the field's top follows from its preferred height
        // ending at y 65.
        springLayout.putConstraint(SpringLayout.SOUTH, textField_from, 65, SpringLayout.NORTH, getContentPane());

        textField_to = new JFormattedTextField();
        textField_to.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Like from, the end offset reaches the selected entry only on Enter and must
                // parse as an int.
                exception.setTo(Integer.parseInt(textField_to.getText()));
            }
        });
        getContentPane().add(textField_to);
        springLayout.putConstraint(SpringLayout.EAST, textField_to, 325, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_to, 110, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_to, 0, SpringLayout.NORTH, toLabel);

        textField_target = new JFormattedTextField();
        textField_target.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                // target is written into the selected entry on Enter, with the same parse rule as
                // from and to.
                exception.setTarget(Integer.parseInt(textField_target.getText()));
            }
        });
        getContentPane().add(textField_target);
        springLayout.putConstraint(SpringLayout.EAST, textField_target, 325, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_target, 110, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_target, 0, SpringLayout.NORTH, targetLabel);

        comboBox_exc_type_2 = new JComboBox();
        getContentPane().add(comboBox_exc_type_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_exc_type_2, 560, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_exc_type_2, 345, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_exc_type_2, 216, SpringLayout.NORTH, getContentPane());

        comboBox_var_name_2 = new JComboBox();
        getContentPane().add(comboBox_var_name_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_var_name_2, 560, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_var_name_2, 345, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_var_name_2, 275, SpringLayout.NORTH, getContentPane());

        textField_exc_type = new JFormattedTextField();
        // Read-only. It shows the MultinameInfo that set() passes to setValue, and dodajButton_1
        // reads back that value object, not the text.
        textField_exc_type.setEditable(false);
        getContentPane().add(textField_exc_type);
        springLayout.putConstraint(SpringLayout.EAST, textField_exc_type, 325, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_exc_type, 110, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, textField_exc_type, 218, SpringLayout.NORTH, getContentPane());

        textField_var_name = new JFormattedTextField();
        // Holds the var_name multiname as its value, the same way textField_exc_type holds
        // exc_type.
        textField_var_name.setEditable(false);
        getContentPane().add(textField_var_name);
        springLayout.putConstraint(SpringLayout.EAST, textField_var_name, 325, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_var_name, 0, SpringLayout.WEST, textField_exc_type);
        springLayout.putConstraint(SpringLayout.NORTH, textField_var_name, 277, SpringLayout.NORTH, getContentPane());

        panel = new JPanel();
        panel.setBackground(Color.GRAY);
        springLayout_1 = new SpringLayout();
        panel.setLayout(springLayout_1);
        getContentPane().add(panel);
        // The grey modification strip spans x 107 to 513 and y 360 to 395 along the bottom of the
        // frame.
        springLayout.putConstraint(SpringLayout.EAST, panel, 513, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, panel, 107, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, panel, 395, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, panel, 360, SpringLayout.NORTH, getContentPane());

        modyfikacjeLabel = new JLabel();
        modyfikacjeLabel.setText("Modyfikacje");
        // The literal text above is replaced here by the localized message for the key
        // modification; the buttons below follow the same two-step pattern.
        modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
        panel.add(modyfikacjeLabel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 26, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10, SpringLayout.NORTH, panel);

        dodajButton = new JButton();
        dodajButton.setEnabled(false);
        panel.add(dodajButton);
        springLayout_1.putConstraint(SpringLayout.EAST, modyfikacjeLabel, 0, SpringLayout.WEST, dodajButton);
        springLayout_1.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 10, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.EAST, dodajButton, 185, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, dodajButton, 95, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, dodajButton, 31, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel);
        dodajButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Sets the chosen field of the selected entry to the list position of the chosen
                // multiname. For example, picking the fifth multiname with exc_type selected
                // stores 4. With neither radio button selected no field changes, but the view is
                // still refreshed.
                if (exc_typeRadioButton.isSelected()) {
                    exception.setExc_type(comboBox_exc_type_2.getSelectedIndex());
                } else if (var_nameRadioButton.isSelected()) {
                    exception.setVar_name(comboBox_var_name_2.getSelectedIndex());
                }
                 set();
                 // set() redraws this frame's fields from the entry before gui_method.init() runs,
                 // so both views pick up the new value.
                 gui_method.init();
            }
        });
        dodajButton.setText("Dodaj");
        dodajButton.setText(Internatiolizer.msgs.getString("add"));

        usunButton = new JButton();
        usunButton.setEnabled(false);
        panel.add(usunButton);
        springLayout_1.putConstraint(SpringLayout.EAST, usunButton, 280, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, usunButton, 190, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton, 31, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, usunButton, 5, SpringLayout.NORTH, panel);
        usunButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               if (exc_typeRadioButton.isSelected()) {
                   // Stores -1 in the chosen field in place of a multiname position.
                   exception.setExc_type(-1);
               } else if (var_nameRadioButton.isSelected()) {
                   exception.setVar_name(-1);
               }
                set();
                gui_method.init();
            }
        });
        usunButton.setText("Usu\ufffd");
        usunButton.setText(Internatiolizer.msgs.getString("remove"));

        zamienButton = new JButton();
        zamienButton.setEnabled(false);
        panel.add(zamienButton);
        // Sits 5 pixels right of usunButton and is 90 pixels wide, both measured from usunButton's
        // east edge.
        springLayout_1.putConstraint(SpringLayout.EAST, zamienButton, 95, SpringLayout.EAST, usunButton);
        springLayout_1.putConstraint(SpringLayout.WEST, zamienButton, 5, SpringLayout.EAST, usunButton);
        springLayout_1.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, zamienButton, 5, SpringLayout.NORTH, panel);
        zamienButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (exc_typeRadioButton.isSelected()) {
                    // Same write as the add handler: the list's selected index replaces exc_type
                    // or var_name in the selected entry.
                    exception.setExc_type(comboBox_exc_type_2.getSelectedIndex());
                } else if (var_nameRadioButton.isSelected()) {
                    exception.setVar_name(comboBox_var_name_2.getSelectedIndex());
                }

                set();
                gui_method.init();
            }
        });
        zamienButton.setText("Zamie\ufffd");
        zamienButton.setText(Internatiolizer.msgs.getString("replace"));

        panel_1 = new JPanel();
        panel_1.setBackground(Color.ORANGE);
        springLayout_2 = new SpringLayout();
        panel_1.setLayout(springLayout_2);
        getContentPane().add(panel_1);
        springLayout.putConstraint(SpringLayout.EAST, panel_1, 616, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, panel_1, 5, SpringLayout.WEST, getContentPane());
        // The orange top strip runs from y 5 down to 5 pixels above fromLabel's top at 43, so it
        // is 33 pixels tall, and it spans x 5 to 616.
        springLayout.putConstraint(SpringLayout.SOUTH, panel_1, -5, SpringLayout.NORTH, fromLabel);
        springLayout.putConstraint(SpringLayout.NORTH, panel_1, 5, SpringLayout.NORTH, getContentPane());

        exception_infoLabel = new JLabel();
        exception_infoLabel.setText("exception_info");
        panel_1.add(exception_infoLabel);
        springLayout_2.putConstraint(SpringLayout.SOUTH, exception_infoLabel, 25, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, exception_infoLabel, 9, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.EAST, exception_infoLabel, 89, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, exception_infoLabel, 5, SpringLayout.WEST, panel_1);

        comboBox_exception_info = new JComboBox();
        panel_1.add(comboBox_exception_info);
        springLayout_2.putConstraint(SpringLayout.SOUTH, comboBox_exception_info, 30, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, comboBox_exception_info, 5, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.EAST, comboBox_exception_info, 606, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, comboBox_exception_info, 310, SpringLayout.WEST, panel_1);
        comboBox_exception_info.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // The items are the ExceptionInfo objects added by initCombo, so the cast holds. A
                // new selection loads that entry into exception and copies it into the fields,
                // including the automatic selection made when initCombo refills the list.
                exception = (ExceptionInfo) comboBox_exception_info.getSelectedItem();
                set();
            }
        });

        dodajButton_1 = new JButton();
        dodajButton_1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {

                // All three offsets must be whole numbers typed into their fields. An empty or
                // non-numeric field makes parseInt throw NumberFormatException, and then no entry
                // is added.
                int from = Integer.parseInt(textField_from.getText());
                int to = Integer.parseInt(textField_to.getText());
                int target = Integer.parseInt(textField_target.getText());
                // with no exception shown, the new one takes the multinames chosen in the lists
                int exc_type = textField_exc_type.getValue() == null ? comboBox_exc_type_2.getSelectedIndex() : ((MultinameInfo) textField_exc_type.getValue()).getId();
                // When an entry is shown, the new entry copies that multiname's getId() rather
                // than a list position.
                int var_name = textField_var_name.getValue() == null ? comboBox_var_name_2.getSelectedIndex() : ((MultinameInfo) textField_var_name.getValue()).getId();
                 // The new entry is built against the current ABC data and handed to method_body.
                 // initCombo then rebuilds the list so the new entry appears, and
                 // gui_method.init() updates the method view.
                 method_body.addException(new ExceptionInfo(doabc.getAbcData(), from, to, target, exc_type, var_name));
                 initCombo();
                 gui_method.init();
            }
        });
        dodajButton_1.setText("Dodaj");
        dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
        panel_1.add(dodajButton_1);
        springLayout_2.putConstraint(SpringLayout.EAST, dodajButton_1, 184, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, dodajButton_1, 94, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, dodajButton_1, 4, SpringLayout.NORTH, panel_1);

        usunButton_1 = new JButton();
        usunButton_1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Finds the shown entry's position in the body's list with indexOf, which compares
                // by equals, and removes the entry at that position. initCombo then rebuilds the
                // list from the entries that remain.
                method_body.removeException(method_body.getException_info().indexOf(exception));
                initCombo();
            }
        });
        usunButton_1.setText("Usu\ufffd");
        usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
        panel_1.add(usunButton_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, usunButton_1, 4, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.EAST, usunButton_1, 280, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, usunButton_1, 190, SpringLayout.WEST, panel_1);

        // The lists are filled only after every widget and listener exists, because filling the
        // exception list can fire its listener, which calls set() on the text fields.
        initCombo();
        gui_method.init();
    }

    /**
     * Fills the combo boxes with the constant pool multinames (exc_type and var_name index them) and the method body's exception entries.
     */
    public void initCombo() {
        ArrayList<MultinameInfo> multinames = cpool.getMultinames();
        comboBox_exc_type_2.removeAllItems();
        comboBox_var_name_2.removeAllItems();
        // Swapping in a fresh model, unlike removeAllItems, fires no action event, so the listener
        // is not run with a null selection while the list is cleared.
        comboBox_exception_info.setModel(new DefaultComboBoxModel());

        // Items are added in pool order starting at 0, which keeps a list's selected index equal
        // to the multiname's position in cpool.getMultinames(). An empty pool leaves both lists
        // empty, and their getSelectedIndex returns -1.
        for (int i = 0; i < multinames.size(); i++) {
            MultinameInfo s = multinames.get(i);
            comboBox_exc_type_2.addItem(s);
            comboBox_var_name_2.addItem(s);
        }

        // Adding the first entry to the empty model selects it, which fires the list's action
        // listener and shows that entry. With no entries nothing is selected, and the fields keep
        // their previous text.
        for (int i = 0; i < method_body.getException_info().size(); i++) {
            comboBox_exception_info.addItem(method_body.getException_info().get(i));
        }
        LOGGER.info("ExceptionInfo.ENexception_info.get(i)");
    }

    /**
     * Copies the shown entry into the fields: the three offsets as decimal text, and exc_type and
     * var_name as the MultinameInfo objects the read-only fields hold as values. It requires
     * exception to be non-null.
     */
    public void set() {
        textField_from.setText(exception.getFrom() + "");
        textField_to.setText(exception.getTo() + "");
        textField_target.setText(exception.getTarget() + "");
        // exc_type is a position in the pool's multinames list, the same positions the selection
        // lists use; for exc_type 3 the field holds get(3).
        textField_exc_type.setValue(cpool.getMultinames().get(exception.getExc_type()));
        // var_name is resolved the same way, as a position in that same multinames list.
        textField_var_name.setValue(cpool.getMultinames().get(exception.getVar_name()));
    }
}
