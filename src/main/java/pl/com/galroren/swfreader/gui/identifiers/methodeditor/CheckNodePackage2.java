package pl.com.galroren.swfreader.gui.identifiers.methodeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import pl.com.galroren.swfreader.identifiers.PackageI;

/**
 * Tree node of MethodEditorPanelIdentifiers holding a PackageI (shown by its name); the panel's selection listener
 * does the rest
 */
public class CheckNodePackage2 extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public CheckNodePackage2(PackageI packag, MethodEditorPanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(packag, allowsChildren);
	}
}
