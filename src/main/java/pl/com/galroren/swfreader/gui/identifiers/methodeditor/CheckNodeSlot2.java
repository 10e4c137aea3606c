package pl.com.galroren.swfreader.gui.identifiers.methodeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import pl.com.galroren.swfreader.identifiers.VariableI;

/**
 * Tree node of MethodEditorPanelIdentifiers holding a VariableI (shown by its name); the panel's selection listener
 * does the rest
 */
public class CheckNodeSlot2 extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public CheckNodeSlot2(VariableI variable, MethodEditorPanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(variable, allowsChildren);
	}

	public VariableI getVariable() {
		return (VariableI) getUserObject();
	}
}
