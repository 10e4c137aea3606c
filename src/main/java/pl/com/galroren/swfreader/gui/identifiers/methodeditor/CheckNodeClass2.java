package pl.com.galroren.swfreader.gui.identifiers.methodeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import pl.com.galroren.swfreader.identifiers.ClassI;

/**
 * Tree node of MethodEditorPanelIdentifiers holding a ClassI (shown by its name); the panel's selection listener
 * does the rest
 */
public class CheckNodeClass2 extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public CheckNodeClass2(ClassI clas, MethodEditorPanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(clas, allowsChildren);
	}

	public ClassI getClas() {
		return (ClassI) getUserObject();
	}
}
