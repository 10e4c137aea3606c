package pl.com.galroren.swfreader.gui.identifiers.methodeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import pl.com.galroren.swfreader.identifiers.MethodI;

/**
 * Tree node of MethodEditorPanelIdentifiers holding a MethodI (shown by its name); the panel's selection listener
 * does the rest
 */
public class CheckNodeMethod2 extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public CheckNodeMethod2(MethodI method, MethodEditorPanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(method, allowsChildren);
	}

	public MethodI getMethod() {
		return (MethodI) getUserObject();
	}
}
