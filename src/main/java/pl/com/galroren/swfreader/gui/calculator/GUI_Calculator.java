/*
 * Swing internal frame that shows how a number typed into one field is encoded as hex bytes in
 * several formats. On each key release the listener parses the input, clears the six output
 * fields, fills the d64 field and, for whole numbers only, also the u30/u32, s32, s24, u16 and u8
 * fields. Each setter encodes the value with SwfTools, checks its range for that type with
 * checkBoundsValue, and shows the getHex text or leaves the field empty. Output fields are only
 * written by these setters, never by the user's input path directly.
 */
package pl.com.galroren.swfreader.gui.calculator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.utils.SwfTools;

public class GUI_Calculator extends JInternalFrame {

	/**
	 * Type tags that checkBoundsValue uses to choose a range; D64 is accepted for any value.
	 */
	enum TypyLiczb {
		U8, U16, S24, U32, S32, D64
	};

	public static final Logger LOGGER = LoggerFactory.getLogger(GUI_Calculator.class);

	private JTextField textField_s24;
	private JTextField textField_u16;
	private JTextField textField_u8;
	private JLabel s24Label;
	private JLabel u16Label;
	private JLabel u8Label;
	private JTextField textField_d64;
	private JLabel d64Label;
	private JTextField textField_s32;
	private JLabel s32variableLengthLabel;
	private JTextField textField_u30;
	private JLabel u30u32variableLengthLabel;
	private JTextField value_textField;
	private JLabel valueLabel;

	/**
	 * Create the frame.
	 */	
	public GUI_Calculator() {
		// Arguments are title, resizable, closable, maximizable and iconifiable, so the frame can
		// be closed and iconified but not resized or maximized.
		super("Number calculator", false, true, false, true);
		setSize(407, 233);
		
		valueLabel = new JLabel();
		valueLabel.setText("Value:");
		
		value_textField = new JTextField();
		// Work happens in keyReleased because keyTyped fires before the typed character is in the
		// field's text; by release the text is current.
		value_textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
				LOGGER.info("ok");
				// Both parses come before clearAll, so text that fails to parse (empty, "-",
				// "abc") throws into the empty catch and the outputs keep their previous values.
				try {
					// Any '.' selects the double branch, so "1.5" fills only d64, while "1e3" has
					// no dot and goes to the whole-number branch.
					if (value_textField.getText().contains(".")) {
						// double
						double d = Double.parseDouble(value_textField.getText());
						clearAll();
						setDouble(d);
					} else {
						// whole number
						double d = Double.parseDouble(value_textField.getText());
						// Long.parseLong rejects text that Double.parseDouble accepts, such as
						// "1e3" or numbers beyond the long range; the exception then skips
						// clearAll and every setter.
						long i = Long.parseLong(value_textField.getText());
						clearAll();
						setDouble(d);
						setUI3230(i);
						setSI3230(i);
						setSI24(i);
						setU16(i);
						setU8(i);
					}
				} catch (Exception e1) {
				}
			}
		});
		
		u30u32variableLengthLabel = new JLabel();
		u30u32variableLengthLabel.setText("u30/u32 (variable length):");
		
		textField_u30 = new JTextField();
		
		s32variableLengthLabel = new JLabel();
		s32variableLengthLabel.setText("s32 (variable length):");
		
		textField_s32 = new JTextField();
		
		d64Label = new JLabel();
		d64Label.setText("d64:");
		
		textField_d64 = new JTextField();
		
		u8Label = new JLabel();
		u8Label.setText("u8:");
		
		u16Label = new JLabel();
		u16Label.setText("u16:");
		
		s24Label = new JLabel();
		s24Label.setText("s24:");
		
		textField_u8 = new JTextField();
		
		textField_u16 = new JTextField();
		
		textField_s24 = new JTextField();
		GroupLayout groupLayout = new GroupLayout((JComponent) getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(u30u32variableLengthLabel)
								.addComponent(s32variableLengthLabel)
								.addComponent(valueLabel, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
								.addComponent(u8Label))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(textField_d64, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addComponent(textField_s32, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addComponent(textField_u30, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addComponent(textField_s24, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addComponent(textField_u16, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addComponent(textField_u8, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addComponent(value_textField, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE))
							.addGap(131, 131, 131))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(d64Label)
							.addContainerGap(466, Short.MAX_VALUE))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(s24Label)
							.addGap(466, 466, 466))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(u16Label)
							.addGap(466, 466, 466))))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(valueLabel)
						.addComponent(value_textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(u8Label)
						.addComponent(textField_u8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(u16Label)
						.addComponent(textField_u16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(s24Label)
						.addComponent(textField_s24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(u30u32variableLengthLabel)
						.addComponent(textField_u30, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(s32variableLengthLabel)
						.addComponent(textField_s32, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(d64Label)
						.addComponent(textField_d64, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		getContentPane().setLayout(groupLayout);
	}
	
	/**
	 * Blanks all six output fields but not the input field; it is only reached after the input
	 * parsed successfully.
	 */
	private void clearAll() {
		textField_s24.setText("");
		textField_d64.setText("");
		textField_s32.setText("");
		textField_u16.setText("");
		textField_u30.setText("");
		textField_u8.setText("");
	}
	
	/**
	 * The d64 field is filled unconditionally, with no bounds check; byte order comes from
	 * SwfTools.toBytaJava.
	 */
	private void setDouble(double d) {
		byte[] value = SwfTools.toBytaJava(d);
		textField_d64.setText(getHex(value));	
	}

	/**
	 * The int cast keeps the low 32 bits before encoding, so 4294967295 reaches getUI32B as -1;
	 * negative inputs fail the U32 check and leave the field empty.
	 */
	private void setUI3230(long number) {
		byte[] value = SwfTools.getUI32B((int) number);
		if (checkBoundsValue(number, TypyLiczb.U32)) {
			textField_u30.setText(getHex(value));	
		} else {
			textField_u30.setText("");	
		}
	}

	/**
	 * Encoding happens before the range test, but the bytes are shown only for values within the
	 * int range.
	 */
	private void setSI3230(long number) {
		byte[] value = SwfTools.getSI32B((int) number);
		if (checkBoundsValue(number, TypyLiczb.S32)) {
			textField_s32.setText(getHex(value));	
		} else {
			textField_s32.setText("");	
		}
	}

	/**
	 * The S24 range is -2^23 to 2^23-1; for example 8388608 is one past the top and leaves the
	 * field empty.
	 */
	private void setSI24(long number) {
		byte[] value = SwfTools.getS24((int) number);
		if (checkBoundsValue(number, TypyLiczb.S24)) {
			textField_s24.setText(getHex(value));	
		} else {
			textField_s24.setText("");	
		}
	}

	/**
	 * The short cast keeps the low 16 bits, so 65535 is passed as -1 and 65536 as 0; the U16 check
	 * then hides anything outside 0 to 65535.
	 */
	private void setU16(long number) {
		byte[] value = SwfTools.toBytesLittleEndian(SwfTools.unsignedShort((short)number));
		if (checkBoundsValue(number, TypyLiczb.U16)) {
			textField_u16.setText(getHex(value));	
		} else {
			textField_u16.setText("");	
		}
	}

	/**
	 * The byte cast keeps the low 8 bits, so 200 becomes -56 before SwfTools.unsignedByte; the
	 * result is narrowed back to one byte for getHex.
	 */
	private void setU8(long number) {
		byte value[] = new byte[1];
		value[0] = (byte) SwfTools.unsignedByte((byte)number);
		if (checkBoundsValue(number, TypyLiczb.U8)) {
			textField_u8.setText(getHex(value));	
		} else {
			textField_u8.setText("");	
		}
	}

	/**
	 * Returns true only when the number lies in the inclusive range for its type; every other case
	 * falls through to false.
	 */
	private boolean checkBoundsValue(long number, TypyLiczb type) {
		if (type == TypyLiczb.U8) {
			if (number>=0 && number<=255)
				return true;
		} else if (type == TypyLiczb.U16) {
			if (number>=0 && number<=65535)
				return true;
		} else if (type == TypyLiczb.S24) {
			if (number>=-8388608 && number<=8388607)
				return true;
		} else if (type == TypyLiczb.U32) {
			if (number>=0 && number<=4294967295L)
				return true;
		} else if (type == TypyLiczb.S32) {
			// These int literals widen to long, so the test is exactly the Java int range.
			if (number>=-2147483648 && number<=2147483647)
				return true;
		} else if (type == TypyLiczb.D64) {
			return true;
		} else {
			LOGGER.info("Undefined type of number");
		}
		return false;
	}


	/**
	 * Produces two uppercase hex digits per byte in array order, for example {0x0A, (byte) 0xFF}
	 * gives "0AFF"; a null array gives null and an empty array gives "".
	 */
	private String getHex(byte[] raw) {
		final String HEXES = "0123456789ABCDEF";
		if (raw == null) {
			return null;
		}
		final StringBuilder hex = new StringBuilder(2 * raw.length);
		for (final byte b : raw) {
			// Masking before the shift drops the sign extension of negative bytes: byte -1 widens
			// to 0xFFFFFFFF, masks to 0xF0, and shifts to 15, giving 'F'.
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(
					HEXES.charAt((b & 0x0F)));
		}
		return hex.toString();
	}
}
