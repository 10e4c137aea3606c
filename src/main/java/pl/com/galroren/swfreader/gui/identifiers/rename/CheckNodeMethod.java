/*
 * Node for a MethodI in the rename tree: it is registered in EN_nodes, starts selected when the
 * method can be renamed, and uses single selection so setSelected does not cascade.
 */
package pl.com.galroren.swfreader.gui.identifiers.rename;

import pl.com.galroren.swfreader.identifiers.MethodI;

public class CheckNodeMethod extends CheckNode {
	private MethodI method;
	
	public CheckNodeMethod(MethodI method, RenamePanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(method.getName(), allowsChildren);
		this.guiIdentifiers = guiIdentifiers;
		this.method = method;
		EN_nodes.add(this);
		isSelected = method.canRename();
		this.setSelectionMode(SINGLE_SELECTION);
	}

	public MethodI getMethod() {
		return method;
	}
}
