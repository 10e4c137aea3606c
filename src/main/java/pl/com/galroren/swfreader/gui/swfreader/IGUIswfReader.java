package pl.com.galroren.swfreader.gui.swfreader;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import pl.com.galroren.swfreader.swf.AbstractSWF;

/**
 * Intefejs dla klasy odpowiedzialnej za GUI
 * 
 * 
 */
public interface IGUIswfReader {
	// udostepnia Progressbar dla wszystkich znajacych ten interfejs
	static public JProgressBar progressBar = new JProgressBar();

	public void showNames();

	public JFrame getFrame();

	public void readSwfMemory(byte[] stream);

	public AbstractSWF getSwf();

	public void refreshGUI();

	void setGw(GUI_wczytywanie gw);
}
