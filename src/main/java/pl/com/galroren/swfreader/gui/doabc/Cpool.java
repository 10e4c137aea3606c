/*
 * Builds a Swing internal frame for looking at and editing constant-pool data, split into two
 * tabs. The "Extra" tab uses a GroupLayout holding a name combo box, four buttons, two check boxes
 * with two text fields, and a lone button. The "Edit" tab uses a SpringLayout with two columns:
 * counts and entries for int, uint, double and string on the left, and string, namespace, ns_set
 * and multiname on the right with "Edit" buttons. All building happens in the constructor; main
 * only creates the frame on the Swing event thread and shows it.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpringLayout;

/**
 * Okno podgladu i edycji constant_pool. Constant_pool przechowuje
 * informacje potrzebne do interpretacji CODE
 */
public class Cpool extends JInternalFrame {
	/**
	 * The fields keep the combo boxes, text fields and Edit-tab layout that the constructor
	 * creates, while labels and buttons stay local variables. The field names follow the labels
	 * placed beside them, for example comboBox_integer next to int_count and comboBox_2 next to
	 * multiname_info.
	 */
	private JComboBox comboBox_2;
	private JTextField textField_4;
	private JComboBox comboBox_1;
	private JTextField textField_3;
	private JComboBox comboBox_namespace_info;
	private JTextField namespace_countTextField_1;
	private JComboBox comboBox_string_info;
	private JTextField textField_2;
	private JTextField doubleTextField;
	private JTextField double_countTextField;
	private JTextField uintegerTextField;
	private JTextField uint_countTextField;
	private JTextField integerTextField;
	private JTextField int_countTextField;
	private JComboBox comboBox_double;
	private JComboBox comboBox_uinteger;
	private JComboBox comboBox_integer;
	/**
	 * Holds the Edit tab's layout; every putConstraint call below goes through it, and each one
	 * ties an edge of a component to an edge of the panel or of another component.
	 */
	private SpringLayout springLayout;
	private JTextField textField_1;
	private JTextField textField;
	private JComboBox comboBox;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built inside invokeLater so that Swing components are created and shown on
		// the event dispatch thread, not on the main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Cpool frame = new Cpool();
					frame.setVisible(true);
				} catch (Exception e) {
					// Any exception from construction is only printed; the event thread goes on
					// running and no frame appears.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Konstruktor okna Cpool
	 */
	public Cpool() {
		// Places the frame at x=100, y=100 in its parent's coordinates and makes it 700 by 520
		// pixels. The Edit tab's widest item, the Edit button column that starts at x=610, has to
		// fit inside this width.
		setBounds(100, 100, 700, 520);
		
		// The tabbed pane fills the CENTER of the content pane, so it takes all of the frame's
		// inner area and both tabs share that space.
		JTabbedPane tabbedPane = new JTabbedPane();
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		
		JPanel panel_1 = new JPanel();
		// Tabs appear in the order they are added, so "Extra" is the first tab and is selected
		// when the frame opens.
		tabbedPane.addTab("Extra", null, panel_1, null);
		
		 comboBox = new JComboBox();
		
		JLabel nazwyLabel = new JLabel();
		nazwyLabel.setText("Nazwy");
		
		JButton metodyButton = new JButton();
		metodyButton.setText("Metody");
		
		JButton zmienneButton = new JButton();
		zmienneButton.setText("Zmienne");
		
		JButton klasyButton = new JButton();
		klasyButton.setText("Klasy");
		
		JButton wszystkoButton = new JButton();
		wszystkoButton.setText("Wszystko");
		
		JCheckBox wszystkieCheckBox = new JCheckBox();
		wszystkieCheckBox.setText("wszystkie");
		
		JCheckBox losoweCheckBox = new JCheckBox();
		losoweCheckBox.setText("losowe");
		
		 textField = new JTextField();
		
		 textField_1 = new JTextField();
		
		JButton zmienButton = new JButton();
		zmienButton.setText("Zmie\ufffd");
		// The GroupLayout is bound to panel_1 and set as its layout below. It needs a horizontal
		// group and a vertical group, and every component must appear in both.
		GroupLayout groupLayout = new GroupLayout(panel_1);
		// The horizontal axis has four rows in parallel. The check boxes sit 61 px in, followed by
		// a stretchable gap (preferred 38). textField has a fixed width of 292, and because that
		// group is not resizable, textField_1 takes the same width. zmienButton has 208 px on each
		// side. The four buttons have 76 px on each side. The combo box has 17 px margins and a
		// preferred width of 402, but it can shrink to 0 or grow without bound as the panel is
		// resized.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(61)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wszystkieCheckBox)
						.addComponent(losoweCheckBox))
					.addPreferredGap(ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(textField_1)
						.addComponent(textField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(208)
					.addComponent(zmienButton)
					.addGap(208))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(76)
					.addComponent(metodyButton)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(zmienneButton)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(klasyButton)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wszystkoButton)
					.addGap(76))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(17)
					.addComponent(nazwyLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(comboBox, 0, 402, Short.MAX_VALUE)
					.addGap(17))
		);
		// Top to bottom: a 44 px gap, the button row, 42 px, the label and combo box, 45 px, the
		// first check box with textField, 21 px, the second check box with textField_1, a small
		// related gap, zmienButton, then 33 px at the bottom. Rows use BASELINE alignment so that
		// text in each row lines up.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(44)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(metodyButton)
						.addComponent(zmienneButton)
						.addComponent(klasyButton)
						.addComponent(wszystkoButton))
					.addGap(42)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nazwyLabel)
						.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(45)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(wszystkieCheckBox)
						.addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(21)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(losoweCheckBox)
						.addComponent(textField_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(zmienButton)
					.addGap(33))
		);
		// The layout is installed only after both groups are complete. The components join panel_1
		// through the groups, not through panel.add.
		panel_1.setLayout(groupLayout);
		
		// The Edit tab's panel places every child by SpringLayout constraints measured from the
		// panel's top-left corner or from other children. Because of this, the numbers below work
		// as pixel coordinates.
		JPanel panel = new JPanel();
		
		springLayout = new SpringLayout();
		panel.setLayout(springLayout);
		// The tabbed pane's layout sets the size of its tab components, so this size need not
		// match what is shown.
		panel.setSize( 485, 314); 
		tabbedPane.addTab("Edit", null, panel, null);
		
		JLabel int_countLabel = new JLabel();
		panel.add(int_countLabel);
		// A SOUTH at 50 and a NORTH at 34 from the panel's top make the label 16 px high. WEST 15
		// and EAST 81 make it 66 px wide. The left-column labels repeat every 109 px going down:
		// 34, 143, 252, 361.
		springLayout.putConstraint(SpringLayout.SOUTH, int_countLabel, 50, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, int_countLabel, 34, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.EAST, int_countLabel, 81, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, int_countLabel, 15, SpringLayout.WEST, panel);
		
		int_countLabel.setText("int_count");
		
		JLabel uint_countLabel = new JLabel();
		panel.add(uint_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, uint_countLabel, 159, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, uint_countLabel, 143, SpringLayout.NORTH, panel);
		// The EAST edge is measured from int_countLabel's WEST rather than from the panel: 15 + 66
		// = 81. This gives the label the same 66 px width as the one above it.
		springLayout.putConstraint(SpringLayout.EAST, uint_countLabel, 66, SpringLayout.WEST, int_countLabel);
		springLayout.putConstraint(SpringLayout.WEST, uint_countLabel, 0, SpringLayout.WEST, int_countLabel);
		
		uint_countLabel.setText("uint_count");
		
		JLabel double_countLabel = new JLabel();
		panel.add(double_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, double_countLabel, 268, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, double_countLabel, 252, SpringLayout.NORTH, panel);
		// WEST is chained through uint_countLabel and so lands at x=15. EAST is an absolute 115,
		// so this label is 100 px wide.
		springLayout.putConstraint(SpringLayout.EAST, double_countLabel, 115, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, double_countLabel, 0, SpringLayout.WEST, uint_countLabel);
		
		double_countLabel.setText("double_count");
		
		JLabel string_countLabel = new JLabel();
		panel.add(string_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, string_countLabel, 377, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, string_countLabel, 361, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.EAST, string_countLabel, 100, SpringLayout.WEST, panel);
		// The WEST edge is uint_countLabel's EAST minus 66, so 81 − 66 = 15, lining up with the
		// other labels. The absolute EAST of 100 gives a width of 85.
		springLayout.putConstraint(SpringLayout.WEST, string_countLabel, -66, SpringLayout.EAST, uint_countLabel);
		
		string_countLabel.setText("string_count");
		
		// Each left-column combo box spans x=15..145 and is 25 px high. Its NORTH is 84, 193 or
		// 302, which puts it midway between two count labels, again 109 px apart.
		comboBox_integer = new JComboBox();
		panel.add(comboBox_integer);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_integer, 145, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_integer, 0, SpringLayout.WEST, uint_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_integer, 109, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_integer, 84, SpringLayout.NORTH, panel);
		
		// Takes its EAST edge from comboBox_integer, so changing that constraint moves this box
		// and comboBox_double with it.
		comboBox_uinteger = new JComboBox();
		panel.add(comboBox_uinteger);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_uinteger, 0, SpringLayout.EAST, comboBox_integer);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_uinteger, 0, SpringLayout.WEST, uint_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_uinteger, 218, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_uinteger, 193, SpringLayout.NORTH, panel);
		
		comboBox_double = new JComboBox();
		panel.add(comboBox_double);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_double, 0, SpringLayout.EAST, comboBox_uinteger);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_double, 0, SpringLayout.WEST, double_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_double, 327, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_double, 302, SpringLayout.NORTH, panel);
		
		// The second column of text fields spans x=170..265, 95 px wide. Each later field copies
		// its WEST from the field above it, so moving this one's WEST at 170 moves the whole
		// column.
		int_countTextField = new JTextField();
		int_countTextField.setText("");
		panel.add(int_countTextField);
		springLayout.putConstraint(SpringLayout.EAST, int_countTextField, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, int_countTextField, 170, SpringLayout.WEST, panel);
		// Only the NORTH edge is set, so the height comes from the field's preferred height.
		// Setting NORTH at 32 against the label's 34 roughly centres the field on the label.
		springLayout.putConstraint(SpringLayout.NORTH, int_countTextField, 32, SpringLayout.NORTH, panel);
		
		integerTextField = new JTextField();
		integerTextField.setText("");
		panel.add(integerTextField);
		springLayout.putConstraint(SpringLayout.EAST, integerTextField, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, integerTextField, 0, SpringLayout.WEST, int_countTextField);
		springLayout.putConstraint(SpringLayout.NORTH, integerTextField, 86, SpringLayout.NORTH, panel);
		
		// Only SOUTH (161) is pinned here. SpringLayout works out the top edge from the preferred
		// height, which keeps the field's bottom close to uint_countLabel's bottom at 159.
		uint_countTextField = new JTextField();
		uint_countTextField.setText("");
		panel.add(uint_countTextField);
		springLayout.putConstraint(SpringLayout.EAST, uint_countTextField, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, uint_countTextField, 0, SpringLayout.WEST, integerTextField);
		springLayout.putConstraint(SpringLayout.SOUTH, uint_countTextField, 161, SpringLayout.NORTH, panel);
		
		uintegerTextField = new JTextField();
		uintegerTextField.setText("");
		panel.add(uintegerTextField);
		springLayout.putConstraint(SpringLayout.EAST, uintegerTextField, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, uintegerTextField, 0, SpringLayout.WEST, uint_countTextField);
		springLayout.putConstraint(SpringLayout.SOUTH, uintegerTextField, 215, SpringLayout.NORTH, panel);
		
		double_countTextField = new JTextField();
		double_countTextField.setText("");
		panel.add(double_countTextField);
		springLayout.putConstraint(SpringLayout.EAST, double_countTextField, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, double_countTextField, 0, SpringLayout.WEST, uintegerTextField);
		springLayout.putConstraint(SpringLayout.NORTH, double_countTextField, 250, SpringLayout.NORTH, panel);
		
		doubleTextField = new JTextField();
		doubleTextField.setText("");
		panel.add(doubleTextField);
		springLayout.putConstraint(SpringLayout.EAST, doubleTextField, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, doubleTextField, 0, SpringLayout.WEST, double_countTextField);
		springLayout.putConstraint(SpringLayout.SOUTH, doubleTextField, 324, SpringLayout.NORTH, panel);
		
		// The field for the string row has its SOUTH at 379, two pixels below string_countLabel's
		// bottom at 377, which matches the pattern of the rows above it.
		textField_2 = new JTextField();
		panel.add(textField_2);
		springLayout.putConstraint(SpringLayout.EAST, textField_2, 265, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, textField_2, 0, SpringLayout.WEST, doubleTextField);
		springLayout.putConstraint(SpringLayout.SOUTH, textField_2, 379, SpringLayout.NORTH, panel);
		
		JLabel string_infoLabel = new JLabel();
		string_infoLabel.setText("string_info");
		panel.add(string_infoLabel);
		springLayout.putConstraint(SpringLayout.NORTH, string_infoLabel, 34, SpringLayout.NORTH, panel);
		// The right-hand column starts at x=315. Its labels chain their WEST edges back to this
		// label, so moving it shifts all of them.
		springLayout.putConstraint(SpringLayout.WEST, string_infoLabel, 315, SpringLayout.WEST, panel);
		
		comboBox_string_info = new JComboBox();
		panel.add(comboBox_string_info);
		// Only the vertical edge is set at this point. The horizontal edges are added further
		// down, once namespace_countTextField_1 exists, because those constraints refer to it.
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_string_info, 30, SpringLayout.NORTH, panel);
		
		JButton editButton = new JButton();
		editButton.setText("Edit");
		panel.add(editButton);
		// Only SOUTH (55) and WEST (610) are set, so the width and height of the first Edit button
		// come from its preferred size. The other three Edit buttons take their horizontal
		// position from this one.
		springLayout.putConstraint(SpringLayout.SOUTH, editButton, 55, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.WEST, editButton, 610, SpringLayout.WEST, panel);
		
		JLabel namespace_countLabel = new JLabel();
		namespace_countLabel.setText("namespace_count");
		panel.add(namespace_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, namespace_countLabel, 104, SpringLayout.NORTH, panel);
		// WEST copies string_infoLabel (315) and EAST adds 106, giving x=315..421.
		springLayout.putConstraint(SpringLayout.EAST, namespace_countLabel, 106, SpringLayout.WEST, string_infoLabel);
		springLayout.putConstraint(SpringLayout.WEST, namespace_countLabel, 0, SpringLayout.WEST, string_infoLabel);
		
		namespace_countTextField_1 = new JTextField();
		panel.add(namespace_countTextField_1);
		// With namespace_countTextField_1 at x=440..585, these two constraints put
		// comboBox_string_info at 440..585 (440 + 145), so it is exactly as wide as the text field
		// below it.
		springLayout.putConstraint(SpringLayout.EAST, comboBox_string_info, 145, SpringLayout.WEST, namespace_countTextField_1);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_string_info, 0, SpringLayout.WEST, namespace_countTextField_1);
		springLayout.putConstraint(SpringLayout.EAST, namespace_countTextField_1, 585, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, namespace_countTextField_1, 440, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.SOUTH, namespace_countTextField_1, 106, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, namespace_countTextField_1, 86, SpringLayout.NORTH, panel);
		
		JLabel namespace_infoLabel = new JLabel();
		namespace_infoLabel.setText("namespace_info");
		panel.add(namespace_infoLabel);
		springLayout.putConstraint(SpringLayout.EAST, namespace_infoLabel, 95, SpringLayout.WEST, namespace_countLabel);
		springLayout.putConstraint(SpringLayout.WEST, namespace_infoLabel, 0, SpringLayout.WEST, namespace_countLabel);
		springLayout.putConstraint(SpringLayout.NORTH, namespace_infoLabel, 143, SpringLayout.NORTH, panel);
		
		comboBox_namespace_info = new JComboBox();
		panel.add(comboBox_namespace_info);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_namespace_info, 0, SpringLayout.SOUTH, namespace_infoLabel);
		// NORTH is 25 px above the label's SOUTH and SOUTH is equal to it, so the combo box is 25
		// px high and its bottom lines up with namespace_infoLabel. Its absolute EAST of 590 makes
		// it 150 px wide.
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_namespace_info, -25, SpringLayout.SOUTH, namespace_infoLabel);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_namespace_info, 590, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_namespace_info, 0, SpringLayout.WEST, namespace_countTextField_1);
		
		JButton editButton_1 = new JButton();
		editButton_1.setText("Edit");
		panel.add(editButton_1);
		springLayout.putConstraint(SpringLayout.EAST, editButton_1, 0, SpringLayout.EAST, editButton);
		// EAST equals editButton's EAST and WEST is 55 px to the left of that, so this button is
		// 55 px wide whatever its preferred width. editButton_2 and editButton_3 copy this WEST
		// and add 55, which keeps the column 55 px wide.
		springLayout.putConstraint(SpringLayout.WEST, editButton_1, -55, SpringLayout.EAST, editButton);
		springLayout.putConstraint(SpringLayout.SOUTH, editButton_1, 159, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.NORTH, editButton_1, 133, SpringLayout.NORTH, panel);
		
		JLabel ns_set_countLabel = new JLabel();
		ns_set_countLabel.setText("ns_set_count");
		panel.add(ns_set_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, ns_set_countLabel, 213, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.EAST, ns_set_countLabel, 78, SpringLayout.WEST, namespace_infoLabel);
		springLayout.putConstraint(SpringLayout.WEST, ns_set_countLabel, 0, SpringLayout.WEST, namespace_infoLabel);
		
		textField_3 = new JTextField();
		panel.add(textField_3);
		// Copying both horizontal edges from comboBox_namespace_info gives this field x=440..590.
		// comboBox_1 then copies them from this field in turn.
		springLayout.putConstraint(SpringLayout.EAST, textField_3, 0, SpringLayout.EAST, comboBox_namespace_info);
		springLayout.putConstraint(SpringLayout.WEST, textField_3, 0, SpringLayout.WEST, comboBox_namespace_info);
		springLayout.putConstraint(SpringLayout.SOUTH, textField_3, 215, SpringLayout.NORTH, panel);
		
		JLabel ns_set_infoLabel = new JLabel();
		ns_set_infoLabel.setText("ns_set_info");
		panel.add(ns_set_infoLabel);
		// The absolute EAST of 400 together with the chained WEST of 315 makes this label 85 px
		// wide.
		springLayout.putConstraint(SpringLayout.EAST, ns_set_infoLabel, 400, SpringLayout.WEST, panel);
		springLayout.putConstraint(SpringLayout.WEST, ns_set_infoLabel, 0, SpringLayout.WEST, ns_set_countLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, ns_set_infoLabel, 268, SpringLayout.NORTH, panel);
		
		comboBox_1 = new JComboBox();
		panel.add(comboBox_1);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_1, 0, SpringLayout.EAST, textField_3);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_1, 0, SpringLayout.WEST, textField_3);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_1, 273, SpringLayout.NORTH, panel);
		
		JButton editButton_2 = new JButton();
		editButton_2.setText("Edit");
		panel.add(editButton_2);
		springLayout.putConstraint(SpringLayout.SOUTH, editButton_2, 273, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.EAST, editButton_2, 55, SpringLayout.WEST, editButton_1);
		springLayout.putConstraint(SpringLayout.WEST, editButton_2, 0, SpringLayout.WEST, editButton_1);
		
		JLabel multiname_countLabel = new JLabel();
		multiname_countLabel.setText("multiname_count");
		panel.add(multiname_countLabel);
		springLayout.putConstraint(SpringLayout.EAST, multiname_countLabel, 99, SpringLayout.WEST, ns_set_infoLabel);
		springLayout.putConstraint(SpringLayout.WEST, multiname_countLabel, 0, SpringLayout.WEST, ns_set_infoLabel);
		springLayout.putConstraint(SpringLayout.NORTH, multiname_countLabel, 306, SpringLayout.NORTH, panel);
		
		textField_4 = new JTextField();
		panel.add(textField_4);
		springLayout.putConstraint(SpringLayout.SOUTH, textField_4, 0, SpringLayout.SOUTH, multiname_countLabel);
		springLayout.putConstraint(SpringLayout.EAST, textField_4, 0, SpringLayout.EAST, namespace_countTextField_1);
		// EAST is the text field's EAST (585) and WEST is that minus 145, so this field covers
		// 440..585 like namespace_countTextField_1. Its SOUTH follows multiname_countLabel's
		// bottom.
		springLayout.putConstraint(SpringLayout.WEST, textField_4, -145, SpringLayout.EAST, namespace_countTextField_1);
		
		JLabel multiname_infoLabel = new JLabel();
		multiname_infoLabel.setText("multiname_info");
		panel.add(multiname_infoLabel);
		springLayout.putConstraint(SpringLayout.SOUTH, multiname_infoLabel, 377, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.EAST, multiname_infoLabel, 88, SpringLayout.WEST, multiname_countLabel);
		springLayout.putConstraint(SpringLayout.WEST, multiname_infoLabel, 0, SpringLayout.WEST, multiname_countLabel);
		
		comboBox_2 = new JComboBox();
		panel.add(comboBox_2);
		// The EAST edge comes from comboBox_1 (590) and the WEST edge from textField_4 (440), so
		// this combo box lines up with both the namespace and ns_set rows above it.
		springLayout.putConstraint(SpringLayout.EAST, comboBox_2, 0, SpringLayout.EAST, comboBox_1);
		springLayout.putConstraint(SpringLayout.WEST, comboBox_2, 0, SpringLayout.WEST, textField_4);
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_2, 357, SpringLayout.NORTH, panel);
		
		JButton editButton_3 = new JButton();
		editButton_3.setText("Edit");
		panel.add(editButton_3);
		// The SOUTH of 382 puts the last Edit button on the multiname_info row. Its horizontal
		// edges repeat the 55 px chain from editButton_2.
		springLayout.putConstraint(SpringLayout.SOUTH, editButton_3, 382, SpringLayout.NORTH, panel);
		springLayout.putConstraint(SpringLayout.EAST, editButton_3, 55, SpringLayout.WEST, editButton_2);
		springLayout.putConstraint(SpringLayout.WEST, editButton_3, 0, SpringLayout.WEST, editButton_2);

	}
	
	
	
}
