/*
 * Lets a method editor window show code, edit a slot and reach the main reader GUI.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;

public interface IGUI_methodEditor {
	
	
	public void showCode();
	
	public void editSlot();
	
	public IGUIswfReader getMainGui();
		

}
