/*
 * Notice window shown while a file is processed: a fixed-size internal frame with a localized
 * message and an image in a flow layout, which ignores its close button.
 */
package pl.com.galroren.swfreader.gui.swfreader;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import pl.com.galroren.swfreader.localization.Internatiolizer;

/**
 * Klasa informujaca o procesie wczytywania pliku
 */
public class GUI_wczytywanie extends javax.swing.JInternalFrame {
	/**
	 * Loaded from "ob.gif" relative to the working directory. A missing file gives an icon with no
	 * image rather than an exception.
	 */
	ImageIcon image;

	public GUI_wczytywanie() {
		super();
		getContentPane().setLayout(new FlowLayout());
		 // The frame stays until code hides or disposes it.
		 setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		 this.setResizable(false);
		 setSize(459, 151);
		 setTitle(Internatiolizer.msgs.getString("process"));
		 
		 JTextPane trwaPrzetwarzaniePlikuTextPane = new JTextPane();
		 trwaPrzetwarzaniePlikuTextPane.setEditable(false);
		 trwaPrzetwarzaniePlikuTextPane.setOpaque(false);
		 trwaPrzetwarzaniePlikuTextPane.setText(Internatiolizer.msgs.getString("InfoTool"));
		 getContentPane().add(trwaPrzetwarzaniePlikuTextPane);
		 
		 image = new ImageIcon("ob.gif");	 
		 JLabel img = new JLabel(image);
		 getContentPane().add(img);
	}
}
