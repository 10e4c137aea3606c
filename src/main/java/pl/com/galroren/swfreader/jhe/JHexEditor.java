package pl.com.galroren.swfreader.jhe;

import java.awt.Font;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows bytes as offset, hex and text, 16 a line
 */
@SuppressWarnings("serial")
public class JHexEditor extends JInternalFrame {

	public JHexEditor(byte[] date) {
		super("Hex view (" + date.length + " bytes)", true, true, true, true);
		JTextArea text = new JTextArea(toHex(date));
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		getContentPane().add(new JScrollPane(text));
		setSize(640, 400);
	}

	public static String toHex(byte[] date) {
		StringBuilder out = new StringBuilder();
		for (int line = 0; line < date.length; line += 16) {
			out.append(String.format("%08X  ", line));
			StringBuilder chars = new StringBuilder();
			for (int i = line; i < line + 16; i++) {
				if (i < date.length) {
					out.append(String.format("%02X ", date[i]));
					char c = (char) (date[i] & 0xFF);
					chars.append(c >= 0x20 && c < 0x7F ? c : '.');
				} else {
					out.append("   ");
				}
			}
			out.append(' ').append(chars).append('\n');
		}
		return out.toString();
	}
}
