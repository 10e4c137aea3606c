/*
 * Gives an internal-frame editor for the method_info entries in the ABC data of a DoABC tag. The
 * constructor places widgets at fixed pixel offsets with SpringLayout and ends by calling init().
 * init() fills the selectors from the ABC data and constant pool and selects the first method, and
 * the method combo's listener then stores that method in the shared field and calls set() to show
 * it. A radio button chooses which field the bottom add, remove and replace buttons change, and
 * each of them edits the current method and then calls set(). The top add and remove buttons
 * create or delete whole methods and rebuild the frame through init().
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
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
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.OptionInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

public class GUI_method_info extends JInternalFrame {

	public static final Logger LOGGER = LoggerFactory.getLogger(GUI_method_info.class);
	/**
	 * Each panel has its own SpringLayout: springLayout places items in the content pane,
	 * springLayout_1 in the top panel and springLayout_2 in the bottom panel.
	 */
	private SpringLayout springLayout_2;
	private JPanel panel_1;
	private JLabel modyfikacjeLabel;
	private SpringLayout springLayout_1;
	private JPanel panel;
	private JButton usunButton_1;
	private JButton dodajButton_1;
	private JLabel method_infoLabel;
	/**
	 * Holds the current method's own param_info entries as StringInfo objects.
	 * comboBox_param_info, below it, lists every string in the pool.
	 */
	private JComboBox comboBox_param_info1;
	private JComboBox comboBox_param_info;
	private JRadioButton param_infoRadioButton;
	private JComboBox comboBox_option_info;
	private JFormattedTextField textField_option_info;
	private JRadioButton option_infoRadioButton;
	private JComboBox comboBox_flags;
	private JFormattedTextField textField_flags;
	private JRadioButton flagsRadioButton;
	private JFormattedTextField textField_name;
	private JRadioButton param_typeRadioButton;
	private JRadioButton return_typeRadioButton;
	private JRadioButton nameRadioButton;
	private JComboBox comboBox_name;
	private JButton zamienButton;
	private JButton usunButton;
	private JButton dodajButton;
	/**
	 * Puts the six field radio buttons in one group so only one can be selected at a time. None is
	 * selected at first, and the bottom buttons stay disabled until one is chosen.
	 */
	private ButtonGroup buttonGroup_1 = new ButtonGroup();
	/**
	 * comboBox_param_type2 lists every multiname in the pool. comboBox_param_type shows only the
	 * current method's parameter types.
	 */
	private JComboBox comboBox_param_type2;
	private JComboBox comboBox_param_type;
	private JComboBox comboBox_return_type;
	private JFormattedTextField textField_return_type;
	/**
	 * The method being shown and edited. It is set only by the method combo's listener and is read
	 * by set(), init() and every edit button.
	 */
	private MethodInfo method;
	private AbstractSWF swf;
	/**
	 * Read once in the constructor. Every index lookup in set() and every list in init() goes
	 * through this object.
	 */
	private CpoolInfo cpool;

	private JTextField textField_param_count;
	private JComboBox comboBox_method_info;
	private SpringLayout springLayout;
	private DoABC doabc;

	/**
	 * Needs a DoABC whose getAbcData() returns the data to edit. All lookups go through that data
	 * and its constant pool.
	 */
	public GUI_method_info(AbstractSWF swf, DoABC doab) {
		// The JInternalFrame arguments make the frame closable and iconifiable, but not resizable
		// or maximizable.
		super("method_info", false, true, false, true);
		// When the frame is iconified, toFront() keeps its icon above the other internal frames.
		addInternalFrameListener(new InternalFrameAdapter() {
          @Override
          public void internalFrameIconified(InternalFrameEvent e) {
            toFront();
          }
        });
		this.swf = swf;
		this.doabc = doab;
		// The constant pool is taken once here, so set() and init() always use this pool object.
		AbcFile abc = doabc.getAbcData();
		this.cpool = abc.getConstant_pool();
		springLayout = new SpringLayout();
		getContentPane().setLayout(springLayout);
		setSize(806, 589);

		JLabel param_countLabel = new JLabel();
		param_countLabel.setText("param_count");
		getContentPane().add(param_countLabel);
		// Every offset is in pixels from the content pane's west or north edge. The left column (x
		// 100 to 405) shows the current method's values, and the right column (x 460 to 770) lists
		// the choices taken from the pool.
		springLayout.putConstraint(SpringLayout.EAST, param_countLabel, 80,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, param_countLabel, 62,
				SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, param_countLabel, 46,
				SpringLayout.NORTH, getContentPane());

		// Read-only. Only set() fills it, and the top add button parses it back to an int.
		textField_param_count = new JTextField();
		textField_param_count.setEditable(false);
		getContentPane().add(textField_param_count);
		springLayout.putConstraint(SpringLayout.EAST, textField_param_count,
				405, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_param_count,
				100, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, textField_param_count,
				64, SpringLayout.NORTH, getContentPane());

		// Holds the MultinameInfo object itself via setValue, so the top add button can cast
		// getValue() back and read its id.
		textField_return_type = new JFormattedTextField();
		textField_return_type.setEditable(false);
		getContentPane().add(textField_return_type);
		springLayout.putConstraint(SpringLayout.EAST, textField_return_type,
				405, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_return_type,
				100, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, textField_return_type,
				130, SpringLayout.NORTH, getContentPane());

		comboBox_return_type = new JComboBox();
		getContentPane().add(comboBox_return_type);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_return_type,
				765, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_return_type,
				460, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_return_type,
				108, SpringLayout.NORTH, getContentPane());

		comboBox_param_type = new JComboBox();
		getContentPane().add(comboBox_param_type);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_param_type,
				405, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_param_type, 100,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_param_type,
				203, SpringLayout.NORTH, getContentPane());

		comboBox_param_type2 = new JComboBox();
		getContentPane().add(comboBox_param_type2);
		springLayout
				.putConstraint(SpringLayout.EAST, comboBox_param_type2, 765,
						SpringLayout.WEST, getContentPane());
		springLayout
				.putConstraint(SpringLayout.WEST, comboBox_param_type2, 460,
						SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_param_type2,
				203, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_param_type2,
				178, SpringLayout.NORTH, getContentPane());

		comboBox_name = new JComboBox();
		getContentPane().add(comboBox_name);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_name, 765,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_name, 460,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_name, 248,
				SpringLayout.NORTH, getContentPane());

		// name and return_type each hold a single value. For them only replace is enabled, and add
		// and remove are turned off.
		nameRadioButton = new JRadioButton();
		nameRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zamienButton.setEnabled(true);
				usunButton.setEnabled(false);
				dodajButton.setEnabled(false);
			}
		});
		buttonGroup_1.add(nameRadioButton);
		nameRadioButton.setText("name");
		getContentPane().add(nameRadioButton);
		springLayout.putConstraint(SpringLayout.SOUTH, nameRadioButton, 272,
				SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, nameRadioButton, 248,
				SpringLayout.NORTH, getContentPane());

		return_typeRadioButton = new JRadioButton();
		buttonGroup_1.add(return_typeRadioButton);
		return_typeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zamienButton.setEnabled(true);
				usunButton.setEnabled(false);
				dodajButton.setEnabled(false);
			}
		});
		return_typeRadioButton.setText("return_type");
		getContentPane().add(return_typeRadioButton);
		springLayout.putConstraint(SpringLayout.SOUTH, return_typeRadioButton,
				132, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, return_typeRadioButton,
				108, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, return_typeRadioButton,
				90, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, return_typeRadioButton,
				-1, SpringLayout.WEST, getContentPane());

		// Parameter types form a list, so replace, remove and add are all enabled.
		param_typeRadioButton = new JRadioButton();
		buttonGroup_1.add(param_typeRadioButton);
		param_typeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zamienButton.setEnabled(true);
				usunButton.setEnabled(true);
				dodajButton.setEnabled(true);
			}
		});
		param_typeRadioButton.setText("param_type");
		getContentPane().add(param_typeRadioButton);
		springLayout.putConstraint(SpringLayout.SOUTH, param_typeRadioButton,
				202, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, param_typeRadioButton,
				178, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, nameRadioButton, 0,
				SpringLayout.EAST, param_typeRadioButton);
		springLayout.putConstraint(SpringLayout.WEST, nameRadioButton, -1,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, param_typeRadioButton, 0,
				SpringLayout.WEST, return_typeRadioButton);

		textField_name = new JFormattedTextField();
		textField_name.setEditable(false);
		getContentPane().add(textField_name);
		springLayout.putConstraint(SpringLayout.EAST, textField_name, 405,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_name, 100,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, textField_name, 270,
				SpringLayout.NORTH, getContentPane());

		// Enables all three buttons. Remove, however, leaves the flags unchanged, because its
		// handler has an empty branch for flags.
		flagsRadioButton = new JRadioButton();
		flagsRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zamienButton.setEnabled(true);
				usunButton.setEnabled(true);
				dodajButton.setEnabled(true);
			}
		});
		buttonGroup_1.add(flagsRadioButton);
		flagsRadioButton.setText("flags");
		getContentPane().add(flagsRadioButton);
		springLayout.putConstraint(SpringLayout.SOUTH, flagsRadioButton, 342,
				SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, flagsRadioButton, 318,
				SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, flagsRadioButton, 70,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, flagsRadioButton, 0,
				SpringLayout.WEST, nameRadioButton);

		textField_flags = new JFormattedTextField();
		textField_flags.setEditable(false);
		getContentPane().add(textField_flags);
		springLayout.putConstraint(SpringLayout.EAST, textField_flags, 405,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_flags, 100,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, textField_flags, 320,
				SpringLayout.NORTH, getContentPane());

		comboBox_flags = new JComboBox();
		getContentPane().add(comboBox_flags);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_flags, 770,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_flags, 465,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_flags, 343,
				SpringLayout.NORTH, getContentPane());

		option_infoRadioButton = new JRadioButton();
		option_infoRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zamienButton.setEnabled(true);
				usunButton.setEnabled(true);
				dodajButton.setEnabled(true);
			}
		});
		buttonGroup_1.add(option_infoRadioButton);
		option_infoRadioButton.setText("option_info");
		getContentPane().add(option_infoRadioButton);
		springLayout.putConstraint(SpringLayout.NORTH, option_infoRadioButton,
				388, SpringLayout.NORTH, getContentPane());

		textField_option_info = new JFormattedTextField();
		textField_option_info.setEditable(false);
		getContentPane().add(textField_option_info);
		springLayout.putConstraint(SpringLayout.EAST, textField_option_info,
				405, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_option_info,
				100, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, textField_option_info,
				390, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, option_infoRadioButton,
				-5, SpringLayout.WEST, textField_option_info);
		springLayout.putConstraint(SpringLayout.WEST, option_infoRadioButton,
				0, SpringLayout.WEST, flagsRadioButton);

		comboBox_option_info = new JComboBox();
		getContentPane().add(comboBox_option_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_option_info,
				770, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_option_info,
				465, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_option_info,
				388, SpringLayout.NORTH, getContentPane());

		param_infoRadioButton = new JRadioButton();
		param_infoRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zamienButton.setEnabled(true);
				usunButton.setEnabled(true);
				dodajButton.setEnabled(true);
			}
		});
		buttonGroup_1.add(param_infoRadioButton);
		param_infoRadioButton.setText("param_info");
		getContentPane().add(param_infoRadioButton);
		springLayout.putConstraint(SpringLayout.SOUTH, param_infoRadioButton,
				482, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, param_infoRadioButton,
				458, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, param_infoRadioButton,
				90, SpringLayout.WEST, option_infoRadioButton);
		springLayout.putConstraint(SpringLayout.WEST, param_infoRadioButton, 0,
				SpringLayout.WEST, option_infoRadioButton);

		comboBox_param_info = new JComboBox();
		getContentPane().add(comboBox_param_info);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_param_info, 770,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_param_info, 465,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_param_info,
				458, SpringLayout.NORTH, getContentPane());

		comboBox_param_info1 = new JComboBox();
		getContentPane().add(comboBox_param_info1);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_param_info1, 0,
				SpringLayout.EAST, textField_option_info);
		springLayout
				.putConstraint(SpringLayout.WEST, comboBox_param_info1, 100,
						SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_param_info1,
				483, SpringLayout.NORTH, getContentPane());

		// The orange top panel holds the method selector and the buttons that add or delete whole
		// methods.
		panel = new JPanel();
		panel.setBackground(Color.ORANGE);
		springLayout_1 = new SpringLayout();
		panel.setLayout(springLayout_1);
		panel.setSize(626, 36);
		getContentPane().add(panel);
		springLayout.putConstraint(SpringLayout.EAST, panel, 791,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel, 0,
				SpringLayout.WEST, param_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, panel, 41,
				SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel, 5,
				SpringLayout.NORTH, getContentPane());

		comboBox_method_info = new JComboBox();
		// Fires on every selection change. It also fires when init() clears the combo, and then
		// the selected item is null.
		comboBox_method_info.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				method = (MethodInfo) comboBox_method_info.getSelectedItem();
				// The null check skips set() while the list is being cleared. Without it, set()
				// would dereference a null method.
				if (method != null) set();

			}
		});
		panel.add(comboBox_method_info);
		springLayout_1.putConstraint(SpringLayout.NORTH, comboBox_method_info,
				6, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_method_info,
				777, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_method_info,
				417, SpringLayout.WEST, panel);
		comboBox_method_info.setName("comboBox_method_info");

		dodajButton_1 = new JButton();
		// Builds a new method from the values now shown in the left column, so it clones the
		// displayed method's fields.
		dodajButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stays null when the shown method has no parameter types, rather than becoming an
				// empty list.
				ArrayList<Integer> param_type = null;
				if (comboBox_param_type.getItemCount() > 0) {
					param_type = new ArrayList<Integer>();
					for (int i = 0; i < comboBox_param_type.getItemCount(); i++) {
						param_type.add(((MultinameInfo) comboBox_param_type
								.getItemAt(i)).getId());
					}
				}
				// The field was filled by set(), so it parses as long as a method has been shown.
				// An empty field would make parseInt throw NumberFormatException.
				int param_count = Integer.parseInt(textField_param_count
						.getText());
				// These casts rely on set() having stored a MultinameInfo and a StringInfo as the
				// field values.
				int return_type = ((MultinameInfo) textField_return_type
						.getValue()).getId();
				int name = ((StringInfo) textField_name.getValue()).getId();
				String flags = textField_flags.getText();
				OptionInfo oinfo = null;
				// Passes null when the shown method has no option info.
				if (textField_option_info.getValue() != null)
					oinfo = (OptionInfo) textField_option_info.getValue();
				ArrayList<Integer> param_info = null;
				if (comboBox_param_info1.getItemCount() > 0) {
					param_info = new ArrayList<Integer>();
					for (int i = 0; i < comboBox_param_info1.getItemCount(); i++) {
						param_info.add(((StringInfo) comboBox_param_info1
								.getItemAt(i)).getId());
					}
				}

				// The new object is not kept here. init() then reloads the method list from the
				// ABC data and selects index 0 again, so the selection leaves the method that was
				// being edited.
				new MethodInfo(doabc.getAbcData(), param_type, return_type, name, flags, oinfo, param_info);
				init();

			}
		});
		panel.add(dodajButton_1);
		springLayout_1.putConstraint(SpringLayout.EAST, dodajButton_1, 185,
				SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, dodajButton_1, 95,
				SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton_1, 5,
				SpringLayout.NORTH, panel);
		dodajButton_1.setName("dodajButton_1");
		dodajButton_1.setText("Dodaj");
		// The localized text from the "add" key replaces the literal set on the line before. The
		// other buttons and the label follow the same pattern.
		dodajButton_1.setText(pl.com.galroren.swfreader.localization.Internatiolizer.msgs
				.getString("add"));

		usunButton_1 = new JButton();
		usunButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removes the method by the id of the current selection. The following init()
				// selects index 0, which throws IllegalArgumentException if no methods are left.
				doabc.getAbcData().removeMethod(method.getId());
				init();
			}
		});
		panel.add(usunButton_1);
		springLayout_1.putConstraint(SpringLayout.EAST, usunButton_1, 280,
				SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, usunButton_1, 190,
				SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton_1, 31,
				SpringLayout.NORTH, panel);
		usunButton_1.setName("usunButton_1");
		usunButton_1.setText("Usu\ufffd");
		usunButton_1.setText(pl.com.galroren.swfreader.localization.Internatiolizer.msgs
				.getString("remove"));

		method_infoLabel = new JLabel();
		panel.add(method_infoLabel);
		springLayout_1.putConstraint(SpringLayout.NORTH, method_infoLabel, 10,
				SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, method_infoLabel, 10,
				SpringLayout.WEST, panel);
		method_infoLabel.setName("method_infoLabel");
		method_infoLabel.setText("method_info");

		// The gray bottom panel holds the field-level buttons, which act on the selected radio
		// button's field of the current method.
		panel_1 = new JPanel();
		panel_1.setBackground(Color.GRAY);
		springLayout_2 = new SpringLayout();
		panel_1.setLayout(springLayout_2);
		getContentPane().add(panel_1);
		springLayout.putConstraint(SpringLayout.EAST, panel_1, 605,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_1, 192,
				SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 551,
				SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_1, 516,
				SpringLayout.NORTH, getContentPane());

		zamienButton = new JButton();
		// Disabled until a radio button is chosen, because with nothing selected its handler would
		// change nothing.
		zamienButton.setEnabled(false);
		panel_1.add(zamienButton);
		springLayout_2.putConstraint(SpringLayout.NORTH, zamienButton, 4,
				SpringLayout.NORTH, panel_1);
		zamienButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The combo indices map straight to pool indices, because init() fills the
					// right-hand combos in pool order. For example, with return_type selected and
					// comboBox_return_type at index 3, setReturn_type(3) is called and set() then
					// shows cpool.getMultinames().get(3). For param_type and param_info, the first
					// index is a position in the method's own list and the second is a pool index.
					// The option_info branch passes the OptionInfo object itself.
					if (return_typeRadioButton.isSelected())
						method.setReturn_type(
								comboBox_return_type.getSelectedIndex());
					else if (param_typeRadioButton.isSelected())
						method.changeParamType(
								comboBox_param_type.getSelectedIndex(),
								comboBox_param_type2.getSelectedIndex());
					else if (nameRadioButton.isSelected())
						method.setName(
								comboBox_name.getSelectedIndex());
					else if (flagsRadioButton.isSelected())
						method
								.setFlags("" + comboBox_flags.getSelectedItem());
					else if (option_infoRadioButton.isSelected())
						method
								.setOinfo((OptionInfo) (comboBox_option_info.getSelectedItem()));
					else if (param_infoRadioButton.isSelected())
						method.changeParamInfo(
								comboBox_param_info1.getSelectedIndex(),
								comboBox_param_info.getSelectedIndex());
				} catch (Exception e1) {
					// The failure is only printed. set() still runs afterwards, so the display
					// shows whatever state the method was left in.
					e1.printStackTrace();
				}
				set();
			}
		});
		zamienButton.setText("zamie\ufffd");
		zamienButton.setText(pl.com.galroren.swfreader.localization.Internatiolizer.msgs
				.getString("replace"));

		usunButton = new JButton();
		usunButton.setEnabled(false);
		panel_1.add(usunButton);
		// The bottom buttons sit left to right as dodaj, usun and zamien, each 90 pixels wide with
		// 5-pixel gaps. dodaj spans 105 to 195, so usun spans 200 to 290 and zamien spans 295 to
		// 385.
		springLayout_2.putConstraint(SpringLayout.EAST, zamienButton, 95,
				SpringLayout.EAST, usunButton);
		springLayout_2.putConstraint(SpringLayout.WEST, zamienButton, 5,
				SpringLayout.EAST, usunButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, usunButton, 30,
				SpringLayout.NORTH, panel_1);
		usunButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Remove does nothing for return_type, and the empty statement makes it do
					// nothing for name and flags too. option_info is cleared by setting null.
					// Parameter types and param_info entries are removed by their position in the
					// method's own list.
					if (!return_typeRadioButton.isSelected()) {
						if (param_typeRadioButton.isSelected())
							method.removeParamType(
									comboBox_param_type.getSelectedIndex());
						else if (nameRadioButton.isSelected()
								|| flagsRadioButton.isSelected())
							;
						else if (option_infoRadioButton.isSelected())
							method.setOinfo(null);
						else if (param_infoRadioButton.isSelected())
							method.removeParamInfo(
									comboBox_param_info1.getSelectedIndex());
					}
				} catch (Exception e1) {
					// As with replace, the error is printed and the display is refreshed anyway.
					e1.printStackTrace();
				}
				set();
			}
		});
		usunButton.setText("usu\ufffd");
		usunButton.setText(pl.com.galroren.swfreader.localization.Internatiolizer.msgs
				.getString("remove"));

		dodajButton = new JButton();
		dodajButton.setEnabled(false);
		panel_1.add(dodajButton);
		springLayout_2.putConstraint(SpringLayout.EAST, usunButton, 95,
				SpringLayout.EAST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.WEST, usunButton, 5,
				SpringLayout.EAST, dodajButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, dodajButton, 30,
				SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, dodajButton, 195,
				SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, dodajButton, 105,
				SpringLayout.WEST, panel_1);
		dodajButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// For return_type, name, flags and option_info, add calls the same setter as
					// replace. Only the two list fields grow: param_type appends the pool index
					// chosen in comboBox_param_type2, and param_info appends the string index
					// chosen in comboBox_param_info.
					if (return_typeRadioButton.isSelected())
						method
								.setReturn_type(comboBox_return_type
										.getSelectedIndex());
					else if (param_typeRadioButton.isSelected())
						method
								.addParamType(comboBox_param_type2
										.getSelectedIndex());
					else if (nameRadioButton.isSelected())
						method
								.setName(comboBox_name.getSelectedIndex());
					else if (flagsRadioButton.isSelected())
						method
								.setFlags("" + comboBox_flags
										.getSelectedItem());
					else if (option_infoRadioButton.isSelected())
						method
								.setOinfo((OptionInfo) (comboBox_option_info
										.getSelectedItem()));
					else if (param_infoRadioButton.isSelected())
						method
								.addParamInfo(comboBox_param_info
										.getSelectedIndex());
				} catch (Exception e1) {
					// Errors are printed, and set() below still redraws the current method.
					e1.printStackTrace();
				}
				set();
			}
		});
		dodajButton.setText("dodaj");
		dodajButton.setText(pl.com.galroren.swfreader.localization.Internatiolizer.msgs
				.getString("add"));

		modyfikacjeLabel = new JLabel();
		panel_1.add(modyfikacjeLabel);
		springLayout_2.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 5,
				SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 25,
				SpringLayout.NORTH, panel_1);
		modyfikacjeLabel.setText("Modyfikacje");
		modyfikacjeLabel.setText(pl.com.galroren.swfreader.localization.Internatiolizer.msgs
				.getString("modification"));

		// This call must come last. Selecting a method inside init() runs set(), which writes into
		// text fields and combos that only exist once the code above has created them.
		init();
	}

	/**
	 * Shows the current method in the left column, so method must be non-null. The return type,
	 * the name and each param_info value are used as indexes into the pool lists, and List.get
	 * throws if an index is out of range. The two per-method combos are cleared first so that
	 * repeated calls do not add duplicates.
	 */
	public void set() {
		textField_param_count.setText("" + method.getParam_count());
		textField_return_type.setValue(cpool
				.getMultinames().get(method.getReturn_type()));
		textField_name.setValue(cpool.getStrings().get(
				method.getName()));
		// Flags are kept as text, the same String that setFlags receives from the flags combo.
		textField_flags.setText(method.getFlags());
		textField_option_info.setValue(method.getOinfo());
		comboBox_param_info1.removeAllItems();
		// Each entry is an index into the pool's strings, and the combo holds the StringInfo found
		// there. The top add button later turns these back into ids with getId().
		for (Integer param_info : method.getParam_info()) {
			comboBox_param_info1.addItem(cpool
					.getStrings().get(param_info));
		}
		comboBox_param_type.removeAllItems();
		if (method.getParam_type().size() > 0) {
			// Each entry is an index into the pool's multinames, resolved here to the
			// MultinameInfo object to display.
			for (Integer param_type : method.getParam_type()) {
				comboBox_param_type.addItem(cpool
						.getMultinames().get(param_type));
			}
		}
	}

	/**
	 * Rebuilds every selector from the ABC data and then selects the first method. The order
	 * matters: the flags list is read from the method that this selection stores.
	 */
	public void init() {
		AbcFile abc = doabc.getAbcData();
		// Clearing this combo fires its listener with a null selection, which the listener
		// ignores.
		comboBox_method_info.removeAllItems();
		comboBox_param_type2.removeAllItems();
		comboBox_return_type.removeAllItems();
		comboBox_name.removeAllItems();
		comboBox_param_info.removeAllItems();
		for (MethodInfo method_info : abc.ENmethod_info) {
			comboBox_method_info.addItem(method_info);
		}
		// Swing fires an action event from setSelectedIndex even when the item is already
		// selected. That runs the listener, which sets method and calls set() before the lists
		// below are refilled, which works because set() reads the pool directly. With an empty
		// method list, Swing throws IllegalArgumentException here.
		comboBox_method_info.setSelectedIndex(0);
		// Both combos are filled in pool order, so a selected index equals the multiname pool
		// index that setReturn_type, addParamType and changeParamType expect.
		for (MultinameInfo multiname_info : cpool.getMultinames()) {
			comboBox_param_type2.addItem(multiname_info);
			comboBox_return_type.addItem(multiname_info);
		}
		// Filled in pool order, so the selected index is the string index passed to setName,
		// addParamInfo and changeParamInfo.
		for (StringInfo s : cpool.getStrings()) {
			comboBox_name.addItem(s);
			comboBox_param_info.addItem(s);
		}
		comboBox_flags.removeAllItems();
		// The flag choices are the values of the current method's getFlagsKind() map. The replace
		// and add buttons pass the chosen value on as a String.
		Iterator<String> it = method.getFlagsKind().values().iterator();
		while (it.hasNext()) {
			comboBox_flags.addItem(it.next());
		}
		comboBox_option_info.removeAllItems();
		// Lists the option_info entries of the ABC data. These objects are passed whole to
		// setOinfo, not by index.
		for (OptionInfo option_info : abc.ENoption_info) {
			comboBox_option_info.addItem(option_info);
		}
	}
}
