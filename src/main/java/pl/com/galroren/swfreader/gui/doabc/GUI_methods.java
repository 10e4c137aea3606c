/*
 * Internal window that lists the method bodies of a loaded SWF file and edits their bytecode in
 * place. The caller hands in a map from body id to position, length and method through
 * setComboBox, which fills the combo box; the text field then takes entries such as "1-5, 6,7".
 * Remove turns the typed combo positions into body ids and overwrites each body's code with
 * returnvoid, NOP writes the nop opcode at each typed number taken as a raw byte offset, and
 * hexCode shows the selected body as hex. Both edits run in a SwingWorker that closes this window
 * and asks the main GUI to refresh when it finishes. Remove and hexCode read the map and the combo
 * items, so setComboBox must run before them.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.gui.swfreader.GUI_wczytywanie;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.jhe.JHexEditor;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;

public class GUI_methods extends JInternalFrame {
	
	private JTextArea opcodesTextArea;
	private JTextField dousunieciaTextField;
	private JComboBox metodyComboBox;
	
	/**
	 * The SWF whose byte buffer every edit writes into, and the main window that gets the loading
	 * window and the refresh call.
	 */
	private AbstractSWF swf;
	private IGUIswfReader gui;
	// method body id -> [position of its code in swf.getBbuf(), code length, method]
	private LinkedHashMap<Integer,ArrayList<Integer>> methods;
	
	
	public GUI_methods(AbstractSWF swf, IGUIswfReader gui) {
		super(Internatiolizer.msgs.getString("methods"), true, true, true, true);
		
		// Minimizing the frame calls toFront, which raises it again.
		this.addInternalFrameListener(new InternalFrameAdapter() {
			
			@Override
			public void internalFrameIconified(InternalFrameEvent arg0) {
				toFront();			}
			
		});
		this.setSize(806, 565);
		this.swf=swf;
		this.gui=gui;
		
		metodyComboBox = new JComboBox();
		metodyComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// setComboBox disables the combo while it adds items, so the action events that
				// addItem fires are ignored here.
				if(metodyComboBox.isEnabled())
				{
					String s=(String)metodyComboBox.getSelectedItem();
					Integer.parseInt(s.substring(s.indexOf("]")+2,s.length()));
				}
			}
		});
		metodyComboBox.setEnabled(false);
		
			
		JLabel metodyLabel = new JLabel();
		metodyLabel.setText("Metody");
		metodyLabel.setText(Internatiolizer.msgs.getString("methods"));
		
		JButton usunButton = new JButton();
		usunButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int n = JOptionPane.showConfirmDialog(
					    null,
					    Internatiolizer.msgs.getString("QremoveMethods"),
					    Internatiolizer.msgs.getString("question"),
					    JOptionPane.YES_NO_OPTION);
				// Only a yes answer goes on; no or closing the dialog leaves the buffer untouched.
				if(n==JOptionPane.YES_OPTION)
				{
				
				// usun runs off the event thread; done runs back on it only after usun has
				// finished, then closes this window and refreshes the main GUI.
				SwingWorker x=new SwingWorker()
				{
					@Override
					protected Object doInBackground() {
						usun();
						return null;
					}
					
					@Override
					protected void done() {
						
						
						
						getThis().dispose();
						gui.refreshGUI();
						
					}
				};
				x.execute();
				
				// run is called directly, so the loading window is built and added on the event
				// thread within this handler, before the worker's done can run.
				Runnable r=new Runnable() {
					public void run()
					{
				
						try {
							GUI_wczytywanie gw;
							
							gw = new GUI_wczytywanie();
				    		
				    		gui.getFrame().getContentPane().add(gw);
				    		gw.setVisible(true);
				    		gw.toFront();
				    		
				    		gui.setGw(gw);
				    		
			                } catch (Exception e) {
			                    e.printStackTrace();
			                }
					}
				
				};
				r.run();
				}
				
			}
		});
		usunButton.setText("Usu\ufffd");
		usunButton.setText(Internatiolizer.msgs.getString("remove"));
		
		dousunieciaTextField = new JTextField();
		
		JLabel np1567Label = new JLabel();
		np1567Label.setText("id np. 1-5, 6,7");
		
		
		JLabel idpozycjaRozmiarLabel = new JLabel();
		idpozycjaRozmiarLabel.setText("id. [pozycja, rozmiar, method]");
		idpozycjaRozmiarLabel.setText(Internatiolizer.msgs.getString("m1"));
		
		JButton hexBodyButton = new JButton();
		hexBodyButton.setToolTipText("Wy\ufffdwietla kod wybranej metody.");
		hexBodyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				hexView();
				
			}
		});
		hexBodyButton.setText("hexCode");
		
		JButton NopButton = new JButton();
		NopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int n = JOptionPane.showConfirmDialog(
						  null,
						    "Czy na pewno chcesz zamienic instrukcje na nop-y ?",
						    "Pytanie",
						    JOptionPane.YES_NO_OPTION);
						
						// Same flow as Remove, but nopuj takes the typed numbers as byte offsets
						// and writes one nop per number.
						if(n==JOptionPane.YES_OPTION)
						{
							SwingWorker sw=new SwingWorker() {
								
								@Override
								protected Object doInBackground() {
									nopuj();
									return null;
								}
								
								@Override
								protected void done() {
									getThis().dispose();
									gui.refreshGUI();
								}
							};
							
							sw.execute();
						}
			}
		});
		NopButton.setText("NOP");
		
		JScrollPane scrollPane = new JScrollPane();
		
		opcodesTextArea = new JTextArea();
		scrollPane.setViewportView(opcodesTextArea);
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.TRAILING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
							.addGap(176, 176, 176)
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
								.addComponent(hexBodyButton, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
								.addComponent(usunButton, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
								.addComponent(NopButton, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))
							.addGap(98, 98, 98))
						.addGroup(groupLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
								.addComponent(idpozycjaRozmiarLabel)
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(np1567Label)
											.addPreferredGap(ComponentPlacement.RELATED))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(metodyLabel)
											.addGap(20, 20, 20)))
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(metodyComboBox, 0, 266, Short.MAX_VALUE)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(dousunieciaTextField, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
											.addGap(3, 3, 3)))
									.addGap(3, 3, 3)))
							.addGap(25, 25, 25)))
					.addGap(24, 24, 24)
					.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 368, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(99, 99, 99)
					.addComponent(idpozycjaRozmiarLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(metodyComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(30, 30, 30))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(metodyLabel)
							.addPreferredGap(ComponentPlacement.RELATED)))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(dousunieciaTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(25, 25, 25)
							.addComponent(usunButton)
							.addGap(18, 18, 18)
							.addComponent(hexBodyButton)
							.addGap(18, 18, 18)
							.addComponent(NopButton)
							.addContainerGap(197, Short.MAX_VALUE))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(np1567Label)
							.addContainerGap())))
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 496, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(24, Short.MAX_VALUE))
		);
		// Gives the hexCode and Remove buttons the same width.
		groupLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {hexBodyButton, usunButton});
		getContentPane().setLayout(groupLayout);
	}
	
	

	public void setComboBox(LinkedHashMap<Integer,ArrayList<Integer>> bodies, LinkedHashMap<Integer,String> methodsNames)
	{
		// Disabled while filling so the combo listener skips events that addItem fires.
		metodyComboBox.setEnabled(false);
		methods=bodies;
		Collection c=bodies.keySet();
	    Iterator iter=c.iterator(); 
	    // i is the item's position in the combo, and that position is what the text field's
	    // numbers refer to.
	    int i=0;
	    while(iter.hasNext())
	    {
	    	final int id=(Integer) iter.next();
	    	// The name is shown only when methodsNames has one, e.g. "id. 0 foo [120, 8, 5] 7" or
	    	// "id. 0 [120, 8, 5] 7"; the list prints as "[a, b, c]" and the body id always comes
	    	// last.
	    	if(methodsNames.get(id)!=null)
	    	metodyComboBox.addItem("id. "+i+" "+methodsNames.get(id)+" "+bodies.get(id)+" "+id);
	    	else
	        metodyComboBox.addItem("id. "+i+" "+bodies.get(id)+" "+id);
	    	i++;
	    }
		
		metodyComboBox.setEnabled(true);
	}
	
	
	/**
	 * Shows the popup on both press and release because Swing platforms differ on which of the two
	 * is the popup trigger.
	 */
	private static void addPopup(Component component, final JPopupMenu popup) {
		component.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}
			private void showMenu(MouseEvent e) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}



	/**
	 * Turns the typed combo positions into body ids through indexTomethod, for usun to look up in
	 * the methods map.
	 */
	public Integer [] getToRemove() {
		ArrayList<Integer> al=new ArrayList<Integer>();
		
		
		String s=dousunieciaTextField.getText();
		
		// With a trailing comma a single entry such as "4" still yields one token; an empty field
		// becomes "," and yields no tokens, so the result is empty.
		if(!s.contains(","))
			s=s+",";
		
		StringTokenizer st=new StringTokenizer(s,",");
		
		while(st.hasMoreTokens())
		{
			String ss=st.nextToken().trim();
			// A range "a-b" is inclusive, e.g. "2-4" gives positions 2, 3 and 4; if a is greater
			// than b the loop adds nothing.
			if(ss.contains("-"))
			{
				StringTokenizer st2=new StringTokenizer(ss,"-");
				int a=Integer.parseInt(st2.nextToken().trim());
				int b=Integer.parseInt(st2.nextToken().trim());
				
				for(int i=a;i<=b;i++)
				{
				
					// Each position is read from the combo item, so it must be below the number of
					// items.
					al.add(indexTomethod(i));
					
				}
				
			}
			else
			{
				
				al.add(indexTomethod(Integer.parseInt(ss)));
				
			}
		}
		// Order follows the text, and a position typed twice gives its id twice.
		Integer[] result = new Integer[al.size()];
		result=al.toArray(result);
		
		return result;
	}
	
	/**
	 * Parses the same syntax as getToRemove but keeps the numbers as they are, with no combo
	 * lookup, so they serve as byte offsets into the buffer.
	 */
	public Integer [] getToNop() {
		ArrayList<Integer> al=new ArrayList<Integer>();
		
		
		String s=dousunieciaTextField.getText();
		
		if(!s.contains(","))
			s=s+",";
		
		StringTokenizer st=new StringTokenizer(s,",");
		
		while(st.hasMoreTokens())
		{
			String ss=st.nextToken().trim();
			if(ss.contains("-"))
			{
				StringTokenizer st2=new StringTokenizer(ss,"-");
				int a=Integer.parseInt(st2.nextToken().trim());
				int b=Integer.parseInt(st2.nextToken().trim());
				
				for(int i=a;i<=b;i++)
				{
					
					al.add(i);
					
				}
			}
			else
			{
				al.add(Integer.parseInt(ss));
			}
		}
		
		Integer[] result = new Integer[al.size()];
		result=al.toArray(result);
		
		return result;
		
	}
	
	/**
	 * Lets the anonymous SwingWorkers reach this frame, since this inside them means the worker.
	 */
	private GUI_methods getThis() {
		return this;
	}

	private void nopuj()
	{
		Integer[] toNop=getToNop();
		
		for(int i=0;i<toNop.length;i++)
		{
			// One byte per number: "10-12" sets bytes 10, 11 and 12 to the nop opcode and leaves
			// all other bytes as they were.
			swf.getBbuf().put(toNop[i], (byte) Opcode.OP_nop.getOpcode());
		}
	}
	
	/**
	 * the code of each chosen method becomes returnvoid bytes in the file, so the file keeps its layout and
	 * every offset its code may jump or catch to returns at once
	 */
	private void usun()
	{
		for(int id:getToRemove())
		{
			ArrayList<Integer> m=methods.get(id);
			// Covers position up to position plus length, end excluded: a body at 200 with length
			// 3 gets bytes 200, 201 and 202.
			for(int i=m.get(0);i<m.get(0)+m.get(1);i++)
				swf.getBbuf().put(i, (byte) Opcode.OP_returnvoid.getOpcode());
		}
	}
	
	// the method number is the last field of the combo item, after "] "
	public int indexTomethod(int i)
	{
		String s=(String) metodyComboBox.getItemAt(i);
		// For "id. 3 foo [120, 8, 5] 7" indexOf finds the "]", adding 2 skips "] ", and the rest,
		// "7", is parsed as the body id.
		return Integer.parseInt(s.substring(s.indexOf("]")+2,s.length()));
	}
	
	// the chosen body's code bytes, read from the file at the position and length the window holds
	public void hexView()
	{
		// The selected combo position is turned into a body id, and that id gives the position and
		// length in the map.
		ArrayList<Integer> m=methods.get(indexTomethod(metodyComboBox.getSelectedIndex()));
		// copyOfRange excludes its end, so exactly length bytes are shown: position 100 and length
		// 4 give bytes 100 to 103.
		opcodesTextArea.setText(JHexEditor.toHex(Arrays.copyOfRange(swf.getBbuf().array(), m.get(0), m.get(0)+m.get(1))));
	}
	
}
