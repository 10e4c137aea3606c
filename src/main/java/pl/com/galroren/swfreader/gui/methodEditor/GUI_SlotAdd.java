/*
 * Adds a slot to a given class from a small form with a name, a ConstantKind type, a value text
 * and modifier checkboxes. initFields fills the type combo with every ConstantKind. The Add button
 * calls addSlot, which converts the value text according to the chosen kind and creates a
 * VariableI from the form, reporting success or failure to the user. The private, public and
 * protected boxes share one ButtonGroup, with public selected at start, while static and constant
 * can be set independently.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.VariableI;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.ConstantKind;

/**
 * Gui- internal frame to slot edit
 */
public class GUI_SlotAdd extends JInternalFrame
{

	private static final long serialVersionUID = 1L;
	private JCheckBox isprotectedCheckBox;
	private JCheckBox ispublicCheckBox;
	/**
	 * Group for the three access checkboxes, so selecting one clears the other two.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	public static final Logger LOGGER = LoggerFactory.getLogger(GUI_SlotAdd.class);
	private JCheckBox constantCheckBox;
	private JCheckBox privateCheckBox;
	private JCheckBox isstaticCheckBox;
	private JButton addButton;
	/**
	 * Holds ConstantKind items; addSlot casts the selected item back to ConstantKind.
	 */
	private JComboBox comboBox_type;
	private JTextField textField_value;
	private JTextField textField_name;
	private JLabel valueLabel;
	private JLabel typeLabel;
	private JLabel nameLabel;

	public GUI_SlotAdd(final AbcFile abc, final ClassI clazz, final Identifiers identifiers)
	{
		super("Slot Editor", false, true, false, false);
		setSize(317, 277);

		this.nameLabel = new JLabel();
		this.nameLabel.setText("Name:");

		this.typeLabel = new JLabel();
		this.typeLabel.setText("Type:");

		this.valueLabel = new JLabel();
		this.valueLabel.setText("Value:");

		this.textField_name = new JTextField();

		this.textField_value = new JTextField();

		this.comboBox_type = new JComboBox();

		this.addButton = new JButton();
		this.addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				// Only a boolean comes back, so the reason for a failure appears in the log rather
				// than in the error message.
				boolean result = addSlot(abc, clazz, identifiers);
				if (result)
				{
					Message.showInfo("Added");
				}
				else
				{
					Message.showError("Can't add this var");
				}
			}
		});
		this.addButton.setText("Add");

		// comboBox_type is created above, before initFields adds items to it.
		initFields();

		this.isstaticCheckBox = new JCheckBox();
		this.isstaticCheckBox.setText("static");

		this.privateCheckBox = new JCheckBox();
		this.buttonGroup.add(this.privateCheckBox);
		this.privateCheckBox.setText("private");

		this.constantCheckBox = new JCheckBox();
		this.constantCheckBox.setText("constant");

		this.ispublicCheckBox = new JCheckBox();
		this.ispublicCheckBox.setSelected(true);
		this.buttonGroup.add(this.ispublicCheckBox);
		this.ispublicCheckBox.setText("public");

		this.isprotectedCheckBox = new JCheckBox();
		this.buttonGroup.add(this.isprotectedCheckBox);
		this.isprotectedCheckBox.setText("protected");
		GroupLayout groupLayout = new GroupLayout((JComponent) getContentPane());
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.privateCheckBox).addGroup(groupLayout.createSequentialGroup().addComponent(this.ispublicCheckBox).addGap(53).addComponent(this.addButton)).addComponent(this.valueLabel).addGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.nameLabel).addComponent(this.typeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.textField_value).addComponent(this.textField_name, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE).addComponent(this.comboBox_type, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(this.isstaticCheckBox).addComponent(this.isprotectedCheckBox).addComponent(this.constantCheckBox)).addContainerGap(33, Short.MAX_VALUE)));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.textField_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.typeLabel).addComponent(this.comboBox_type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.valueLabel).addComponent(this.textField_value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.isstaticCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.constantCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.privateCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.isprotectedCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup().addGap(22).addComponent(this.addButton).addContainerGap()).addGroup(groupLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.ispublicCheckBox).addContainerGap()))));
		getContentPane().setLayout(groupLayout);
	}

	/**
	 * Returns true only when the value text converts to a non-null Java object for the chosen
	 * kind. For example, CONSTANT_Int with "12" gives Integer 12 and returns true, while "1.5"
	 * throws NumberFormatException, which is logged, leaves oValue null and returns false.
	 */
	private boolean addSlot(final AbcFile abc, final ClassI clazz, final Identifiers identifiers)
	{
		final String value = this.textField_value.getText();
		final ConstantKind constantKind = (ConstantKind) this.comboBox_type.getSelectedItem();
		Object oValue = null;
		try
		{
			if (constantKind == ConstantKind.CONSTANT_Int)
			{
				oValue = Integer.parseInt(value);

			}
			else if (constantKind == ConstantKind.CONSTANT_Double)
			{
				oValue = Double.parseDouble(value);
			}
			else if (constantKind == ConstantKind.CONSTANT_Utf8)
			{
				oValue = value;
			}
			else if (constantKind == ConstantKind.CONSTANT_UInt)
			{
				// Accepts 0 to 4294967295; values above Integer.MAX_VALUE are stored as negative
				// ints, so "4294967295" gives -1.
				oValue = Integer.parseUnsignedInt(value);
			}
			else if (constantKind == ConstantKind.CONSTANT_True || constantKind == ConstantKind.CONSTANT_False)
			{
				// Yields true only for "true" in any letter case and false for any other text, so
				// both kinds always produce a value, taken from the text rather than from the
				// kind.
				oValue = Boolean.parseBoolean(value);
			}
			else
			{
				// FIXME support other types
				LOGGER.error("Not supported type");
			}
		}
		catch (Exception e)
		{
			// Any parse failure ends here with oValue still null, which makes the method return
			// false.
			LOGGER.error("Wrong value for this type, please choose right type");
		}
		if (oValue != null)
		{
			// The created object is not kept here. Only the private and protected states are
			// passed, not the public box, and the package comes from the class.
			new VariableI(abc, this.textField_name.getText(), constantKind, clazz.getPackag(), clazz, identifiers, this.isstaticCheckBox.isSelected(), this.privateCheckBox.isSelected(), this.isprotectedCheckBox.isSelected(), this.constantCheckBox.isSelected(), oValue);
			return true;
		}
		else
		{
			return false;
		}
	}

	private void initFields()
	{
		// Adds one item per ConstantKind in declaration order, including kinds that addSlot has no
		// branch for; choosing one of those makes Add report failure.
		for (final ConstantKind constantKind : ConstantKind.values())
		{
			this.comboBox_type.addItem(constantKind);
		}

	}

}
