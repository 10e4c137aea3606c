package pl.com.galroren.swfreader.gui.identifiers.methodeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.identifiers.VariableI;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.ConstantKind;

/**
 * Gui- internal frame to change a slot's value and its kind (GUI_SlotAdd's twin for a slot that is there)
 */
public class GUI_SlotEditor extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	public static final Logger LOGGER = LoggerFactory.getLogger(GUI_SlotEditor.class);
	private JComboBox<ConstantKind> comboBox_type = new JComboBox<ConstantKind>(ConstantKind.values());
	private JTextField textField_value = new JTextField();
	private JButton replaceButton = new JButton("Replace");

	public GUI_SlotEditor(final VariableI variable) {
		super("Slot Editor " + variable.getName(), false, true, false, false);
		comboBox_type.setSelectedItem(variable.getSlotConstantKind());
		textField_value.setText(variable.getSlotValue() == null ? "" : String.valueOf(variable.getSlotValue()));
		replaceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (replaceSlot(variable)) {
					Message.showInfo("Changed");
				} else {
					Message.showError("Can't set this value");
				}
			}
		});
		JLabel typeLabel = new JLabel("Type:");
		JLabel valueLabel = new JLabel("Value:");
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setAutoCreateGaps(true);
		groupLayout.setAutoCreateContainerGaps(true);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup().addComponent(typeLabel).addComponent(valueLabel)).addGroup(groupLayout.createParallelGroup().addComponent(comboBox_type).addComponent(textField_value))).addComponent(replaceButton));
		groupLayout.setVerticalGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(typeLabel).addComponent(comboBox_type)).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(valueLabel).addComponent(textField_value)).addComponent(replaceButton));
		getContentPane().setLayout(groupLayout);
		pack();
	}

	/**
	 * the value typed, read as the kind chosen (the kinds GUI_SlotAdd supports), written to the slot
	 */
	private boolean replaceSlot(VariableI variable) {
		ConstantKind kind = (ConstantKind) comboBox_type.getSelectedItem();
		String value = textField_value.getText();
		Object oValue = null;
		try {
			if (kind == ConstantKind.CONSTANT_Int || kind == ConstantKind.CONSTANT_UInt) {
				oValue = Integer.parseInt(value);
			} else if (kind == ConstantKind.CONSTANT_Double) {
				oValue = Double.parseDouble(value);
			} else if (kind == ConstantKind.CONSTANT_Utf8) {
				oValue = value;
			} else if (kind == ConstantKind.CONSTANT_True || kind == ConstantKind.CONSTANT_False) {
				oValue = Boolean.parseBoolean(value);
			} else {
				LOGGER.error("Not supported type");
			}
		} catch (Exception e) {
			LOGGER.error("Wrong value for this type, please choose right type");
		}
		if (oValue == null)
			return false;
		variable.setSlotValue(kind, oValue);
		return true;
	}
}
