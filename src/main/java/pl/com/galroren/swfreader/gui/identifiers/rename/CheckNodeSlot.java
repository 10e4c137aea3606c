/*
 * Node for a VariableI in the rename tree: it is registered in EN_nodes, starts selected when the
 * variable can be renamed, and uses single selection so setSelected does not cascade.
 */
package pl.com.galroren.swfreader.gui.identifiers.rename;

import pl.com.galroren.swfreader.identifiers.VariableI;

public class CheckNodeSlot extends CheckNode {
	private VariableI variable;

	public CheckNodeSlot(VariableI variable, RenamePanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(variable.getName(), allowsChildren);
		this.guiIdentifiers = guiIdentifiers;
		this.variable = variable;
		EN_nodes.add(this);
		isSelected = variable.canRename();
		this.setSelectionMode(SINGLE_SELECTION);
	}

	public VariableI getVariable() {
		return variable;
	}
}
