/*
 * Tree nodes for the rename view carry a name, an id, a selection flag and an optional trait. They
 * register themselves in one static list shared by every CheckNode subclass, so the rename panel
 * can reach all of them.
 */
package pl.com.galroren.swfreader.gui.identifiers.rename;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;

class CheckNode extends DefaultMutableTreeNode {
	/**
	 * Static and shared. clearEnNodes swaps in a new list, so any code still holding the old
	 * reference keeps the old nodes.
	 */
	public static ArrayList<CheckNode> EN_nodes = new ArrayList<CheckNode>();
	protected RenamePanelIdentifiers guiIdentifiers;
	
	private String name;
	public int id;
  
  
  
  private AbcFile abc;
  
  
	 private TraitInfo trait;
  public static final int SINGLE_SELECTION = 0;

  
  public static final int DIG_IN_SELECTION = 4;

 
  protected int selectionMode;
  
  protected boolean isSelected;

  /**
   * This constructor neither registers the node nor sets a mode, so selectionMode stays 0, which
   * is SINGLE_SELECTION.
   */
  public CheckNode(Object userObject, boolean allowsChildren) {
    super(userObject, allowsChildren);
  }
  
  public static void clearEnNodes(){
    EN_nodes = new ArrayList<CheckNode>();
  }

  public void setTrait(TraitInfo trait){
    this.trait = trait;
  }
  
  public static ArrayList<CheckNode> getEN_nodes(){
    return EN_nodes;
  }
  
  public TraitInfo getTrait(){
    return trait;
  }

  
  /**
   * The node allows children, starts unselected and registers itself in EN_nodes.
   */
  public CheckNode(String name, int id, RenamePanelIdentifiers guiIdentifiers) {
    this(name, id, true, false);
    this.guiIdentifiers = guiIdentifiers;
    EN_nodes.add(this);
  }

  
  public CheckNode(String name, int id, boolean allowsChildren, boolean isSelected) {
    super(name, allowsChildren);
    this.name = name;
    this.id = id;
    this.isSelected = isSelected;
    setSelectionMode(DIG_IN_SELECTION);
  }
  
  public void setSelectionMode(int mode) {
    selectionMode = mode;
  }

  
  public int getSelectionMode() {
    return selectionMode;
  }

  
  /**
   * In DIG_IN_SELECTION mode the flag is pushed down recursively to every descendant; each child
   * must be a CheckNode or the cast fails.
   */
  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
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


  public boolean isSelected() {
    return isSelected;
  }


}
