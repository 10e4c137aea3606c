/*
 * Small internal options frame with one checkbox that reads and writes the static flag
 * AbstractSWF.isEnableUTF. The checkbox starts from the flag's value when the frame is built. Each
 * click changes the flag immediately, and since the flag is static, the change holds for every
 * SWF, not just the one passed in. The layout places the checkbox at the top left of a fixed-size
 * frame.
 */
package pl.com.galroren.swfreader.gui.swfreader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.LayoutStyle;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.swf.AbstractSWF;

@SuppressWarnings("serial")
public class GUI_Options extends JInternalFrame {

	private AbstractSWF swf;
	private IGUIswfReader gui;
	
	public GUI_Options(final AbstractSWF swf, final IGUIswfReader gui) {
		// Title "Options"; the frame is not resizable, can be closed, cannot be maximized and can
		// be iconified.
		super("Options", false, true, false, true);
		
		// When the frame is iconified, toFront is called so its icon stays above the other
		// internal frames.
		this.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameIconified(InternalFrameEvent event) {
				// keep the frame in front when iconified
				toFront();
			}
		});
		
		this.setSize(500, 119);
		this.setResizable(false);
		this.swf = swf;
		this.gui = gui;
		
		// Reflects the flag only at construction time; later changes to the flag from elsewhere do
		// not update the checkbox.
		final JCheckBox utf8CheckBox = new JCheckBox();
		if(AbstractSWF.isEnableUTF) {
			utf8CheckBox.setSelected(true);
		} else {
			utf8CheckBox.setSelected(false);
		}
		utf8CheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Copies the checkbox state straight into the global flag, with no confirm step.
				if(utf8CheckBox.isSelected()) {
					AbstractSWF.isEnableUTF = true;
				} else {
					AbstractSWF.isEnableUTF = false;
				}
			}
		});
		utf8CheckBox.setText("UTF-8");

		// Trailing gaps of 364 horizontally and 30 vertically fill the rest of the fixed 500 by
		// 119 frame around the checkbox.
		GroupLayout groupLayout = new GroupLayout((JComponent) getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(utf8CheckBox))
					.addContainerGap(364, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(utf8CheckBox)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addContainerGap(30, Short.MAX_VALUE))
		);
		getContentPane().setLayout(groupLayout);

	}

}
