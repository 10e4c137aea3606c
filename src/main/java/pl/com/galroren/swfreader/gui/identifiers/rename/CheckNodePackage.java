/*
 * Node for a PackageI: it is registered in EN_nodes and starts selected when the package can be
 * renamed. Its DIG_IN_SELECTION mode makes setSelected cascade to every child node.
 */
package pl.com.galroren.swfreader.gui.identifiers.rename;

import pl.com.galroren.swfreader.identifiers.PackageI;

public class CheckNodePackage extends CheckNode {
	private PackageI packag;
	
	public CheckNodePackage(PackageI packag, RenamePanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(packag.getName(), allowsChildren);
		this.guiIdentifiers = guiIdentifiers;
		this.packag = packag;
		EN_nodes.add(this);
		isSelected = packag.canRename();
		this.setSelectionMode(DIG_IN_SELECTION);
	}

	public PackageI getPackag() {
		return packag;
	}
}
