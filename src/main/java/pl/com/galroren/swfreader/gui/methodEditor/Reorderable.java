/*
 * Lets a table model move a block of rows elsewhere.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

public interface Reorderable {
	void reorder(int fromRow, int toId, int toRow);
	
}
