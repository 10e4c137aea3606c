/*
 * Changes the namespace kind of a multiname, which the combo labels as visibility. The combo lists
 * every NamespaceKindType. The Change button builds a new NamespaceInfo from the multiname's
 * current namespace, sets the chosen kind on it and points the multiname at the new namespace's
 * id. This works only for MultinameKindQName; any other kind gets an error message.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;

/**
 * Internal window to change visibility
 */
public class GUI_VisibilityEdit extends JInternalFrame
{

	private static final long serialVersionUID = 3634848452645206882L;
	private final JComboBox comboBoxVsibility;
	/**
	 * Multiname being edited; it is checked for MultinameKindQName only when Change is pressed.
	 */
	private final MultinameKind multinameData;

	public GUI_VisibilityEdit(final MultinameKind multinameData)
	{
		super("Visibility editor", false, true, false, false);
		setSize(352, 130);

		this.multinameData = multinameData;

		this.comboBoxVsibility = new JComboBox();

		JLabel lblVisibility = new JLabel("Visibility");

		JButton btnChangeVisibility = new JButton("Change");
		btnChangeVisibility.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				changeVisibility();
			}
		});
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(lblVisibility).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.comboBoxVsibility, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)).addGroup(groupLayout.createSequentialGroup().addGap(134).addComponent(btnChangeVisibility))).addContainerGap(28, Short.MAX_VALUE)));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblVisibility).addComponent(this.comboBoxVsibility, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE).addComponent(btnChangeVisibility).addGap(17)));
		getContentPane().setLayout(groupLayout);
		// The combo is filled after the layout is built; no kind is preselected from the current
		// namespace.
		initFields();

	}

	private void initFields()
	{
		for (NamespaceKindType namespaceKindType : NamespaceKindType.values())
		{
			this.comboBoxVsibility.addItem(namespaceKindType);
		}

	}

	private void changeVisibility()
	{
		// Only MultinameKindQName is handled, since it is the kind read here through getNameSpac
		// and setNs.
		if (this.multinameData instanceof MultinameKindQName)
		{
			NamespaceInfo ns = ((MultinameKindQName) this.multinameData).getNameSpac();
			// The kind is set on a NamespaceInfo built from the current one rather than on the
			// current one, and the multiname then refers to it by its getId value.
			NamespaceInfo newNs = new NamespaceInfo(ns);
			newNs.setKind((NamespaceKindType) this.comboBoxVsibility.getSelectedItem());
			((MultinameKindQName) this.multinameData).setNs(newNs.getId());
			Message.showInfo("Visibility is changed", "gui.methodEdito_visibilityChanged");
		}
		else
		{
			Message.showError("Wrong data type");
		}
	}
}
