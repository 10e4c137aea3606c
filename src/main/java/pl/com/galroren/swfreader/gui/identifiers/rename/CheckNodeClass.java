/*
 * Class node that holds a ClassI and starts selected when the class can be renamed. Whenever
 * setSelected is called, it refills the rename panel's table with the class's methods and
 * variables.
 */
package pl.com.galroren.swfreader.gui.identifiers.rename;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import pl.com.galroren.swfreader.identifiers.ClassI;

public class CheckNodeClass extends CheckNode {
	private ClassI clas;

	public CheckNodeClass(ClassI clas, RenamePanelIdentifiers guiIdentifiers, boolean allowsChildren) {
		super(clas.getName(), allowsChildren);
		this.guiIdentifiers = guiIdentifiers;
		this.clas = clas;
		EN_nodes.add(this);
		// Set directly rather than through setSelected, so building the node does not touch the
		// table.
		isSelected = clas.canRename();
		this.setSelectionMode(SINGLE_SELECTION);
	}
	
	/**
	 * Because the mode is SINGLE_SELECTION, the child loop runs only if the mode is changed after
	 * construction.
	 */
	public void setSelected(boolean isSelected) {
	    	this.isSelected = isSelected;
	    	if(clas != null){
	        	guiIdentifiers.tableModel.clearAll();
	        	guiIdentifiers.tableModel.addRows(clas.getMethods(), clas.getVariables());
	        	((AbstractTableModel)guiIdentifiers.table.getModel()).fireTableDataChanged();
	    	}
	    	if (selectionMode == DIG_IN_SELECTION) {
	      if (children != null) {
	        Enumeration e = children.elements();
	        while (e.hasMoreElements()) {
	          CheckNode node = (CheckNode) e.nextElement();
	          node.setSelected(isSelected);
	        }
	      }
	    }
	  }

	public ClassI getClas() {
		return clas;
	}
}
