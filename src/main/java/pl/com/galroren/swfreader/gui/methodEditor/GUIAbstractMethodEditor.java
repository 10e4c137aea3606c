/*
 * Internal frame for viewing and editing one ActionScript 3 method at a time. A
 * MethodEditorPanelIdentifiers panel on the left holds the selected method or variable. A tabbed
 * pane on the right shows the method's instructions in an editable table, plus its AS3 source and
 * p-code. showCode parses the selected method body into an IContainerInstruction, keeps it in the
 * shared container field and hands it to the MethodEditTableModel; the AS3 and P-code tabs are
 * refilled from that same container only while one of them is showing. A right-click popup on the
 * table makes edits through the table model, and every model change runs showCode again.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.decompiler.Decompiler;
import pl.com.galroren.swfreader.decompiler.PrettyPrinter;
import pl.com.galroren.swfreader.gui.doabc.GUI_method_body_info;
import pl.com.galroren.swfreader.gui.identifiers.methodeditor.GUI_SlotEditor;
import pl.com.galroren.swfreader.gui.identifiers.methodeditor.MethodEditorPanelIdentifiers;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.VariableI;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.plugin.unprotector.PluginClassLoader;
import pl.com.galroren.swfreader.plugin.unprotector.PluginDeprotectorView;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IOpCodes;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.instructions.container.ContainerInstructionV2;
import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;
import pl.com.galroren.swfreader.swf.plugin.deprotector.Deprotector;
import pl.com.galroren.swfreader.swf.plugin.deprotector.ObfuscatorDescription;
import pl.com.galroren.swfreader.swf.tags.DoABC;

public abstract class GUIAbstractMethodEditor extends JInternalFrame implements IGUI_methodEditor {

	private static final long serialVersionUID = -8463180308086456701L;
	
	public static final Logger LOGGER = LoggerFactory.getLogger(GUIAbstractMethodEditor.class);

	/**
	 * Tab indexes in the order createMethodViewTabbedPane adds them; comparisons use ">= AS3_TAB"
	 * so that both the AS3 and the P-code tab count as text views.
	 */
	private static final int INSTRUCTIONS_TAB = 0;
	private static final int AS3_TAB = 1;
	private static final int PCODE_TAB = 2;
	private JTextPane textPanePcode;
	private RTextScrollPane scrollPaneAS3;
	private RSyntaxTextArea textAreaAS3;
	private JScrollPane scrollPaneMEthodInstructions;
	private JTabbedPane tabbedPaneMethodView;

	private	MethodEditorPanelIdentifiers panelIdetifiers;
	private JTable tableMethod;
	public IGUIswfReader mainGui;
	/**
	 * Passed to the first removeRow call in removeInstruction; it is only assigned here, so
	 * forcing happens only after the user confirms in the dialog.
	 */
	private boolean force = false;
		
	public JPopupMenu popup;	
	public JMenu submenuUnprotector;
	public JMenu submenuPlugin;

	/**
	 * Instructions parsed for the method currently shown, written by both showCode variants and
	 * read by the tab change listener when it refreshes the text tabs.
	 */
	IContainerInstruction container=null;

	private final List<DoABC> doabcs;
	{
		popup= new JPopupMenu();
	}

	public GUIAbstractMethodEditor(List<DoABC> doabcs, IGUIswfReader gui)  {
		super("Method editor", true, //resizable
				true, //closable
				true, //maximizable
				true);//iconifiable
		setSize(745, 505);
		// Iconifying the frame also brings it to the front inside the desktop.
		addInternalFrameListener(new InternalFrameAdapter() { 
			public void internalFrameIconified(InternalFrameEvent e) { 
				toFront();
			}
		});

		this.mainGui = gui;
		this.doabcs					= doabcs;


		{
			// JPanelIdentifiers
			//
			panelIdetifiers = new MethodEditorPanelIdentifiers(doabcs, this);
		}
		{
			// The table, AS3 area and p-code pane must be built before createMethodViewTabbedPane,
			// which reads these fields to make its tabs.
			tableMethod = createTableMethod();
			scrollPaneMEthodInstructions = new JScrollPane(tableMethod);
			
			textAreaAS3 = createTextArea();
			scrollPaneAS3 = new RTextScrollPane( textAreaAS3, true );
	
		    textPanePcode = new JTextPane();
		   
			tabbedPaneMethodView = createMethodViewTabbedPane();
		}
		JSplitPane identifiersInstructionsSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelIdetifiers, tabbedPaneMethodView);
		initPopupMenu();

		// The split pane is the only child and stretches in both directions, with preferred sizes
		// of 735 by 472 up to Short.MAX_VALUE.
		GroupLayout groupLayout = new GroupLayout((JComponent) getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(identifiersInstructionsSplitPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(identifiersInstructionsSplitPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
		);
		getContentPane().setLayout(groupLayout);
		// Gives the identifiers panel 450 pixels of width and the tabs the rest.
		identifiersInstructionsSplitPane.setDividerLocation(450);

	}

	private JTabbedPane createMethodViewTabbedPane() {
		JTabbedPane tabbedPaneMethodView = new JTabbedPane();
		tabbedPaneMethodView.addTab("Method instructions",scrollPaneMEthodInstructions);
		tabbedPaneMethodView.addTab("AS3", scrollPaneAS3);
		tabbedPaneMethodView.addTab("P-code", new JScrollPane(textPanePcode));
		
		tabbedPaneMethodView.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Text views are rebuilt lazily: switching to the AS3 or P-code tab re-renders
				// both from the current container, but only when a MethodI is selected. Switching
				// back to the instructions tab does nothing.
				if (tabbedPaneMethodView.getSelectedIndex() >= AS3_TAB && panelIdetifiers.geSelectedItem() instanceof MethodI) {
					MethodI method = (MethodI) panelIdetifiers.geSelectedItem();
					updateAs3TextPane(container, method);
					tableMethod.updateUI();
				}
			}
		});
		return tabbedPaneMethodView;
	}

	protected void initPopupMenu() {		
		 JMenuItem item;
		 // Each item catches or forwards its own work, so a failure while adding an instruction,
		 // such as bad hex input, is logged instead of escaping the event handler.
		 popup.add(item = new JMenuItem("Add instruction"));
		 item.setHorizontalTextPosition(JMenuItem.RIGHT);
		 item.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	try {
						addNewInstruction();
					} catch (Exception exc) {
						LOGGER.error("Can't add new instruction", exc);
					}
	            }});
	        
		 popup.add(item = new JMenuItem("Remove instruction"));
		 item.setHorizontalTextPosition(JMenuItem.RIGHT);
		 item.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	removeInstruction();
	            }});
	        
		 popup.add(item = new JMenuItem("Add jump instruction"));
		 item.setHorizontalTextPosition(JMenuItem.RIGHT);
		 item.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	addJumpInstruction();
	            }});
	        
		 popup.add(item = new JMenuItem("Nop instructions"));
		 item.setHorizontalTextPosition(JMenuItem.RIGHT);
		 item.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e ) {
				 nopInstructions();
			 }
		 });
		 popup.addSeparator();
		 
		 popup.add(item = new JMenuItem("Method body info . . ."));
		 item.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 showMethodBody();
			 }});
		
		 popup.addSeparator(); 
		 popup.add(item = new JMenuItem("Open method by id . . ."));
		 item.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String doAbcIdStr = JOptionPane.showInputDialog(null, "Please inpu doABC id : ",
                        "Open method...", JOptionPane.INFORMATION_MESSAGE);
				 // NumberUtils.toInt returns the default 0 for a null (cancelled) or non-numeric
				 // answer, so "abc" opens method 0 of doABC 0.
				 int doAbcId = NumberUtils.toInt(doAbcIdStr, 0);
				String methodIdStr = JOptionPane.showInputDialog(null, "Please inpu method id : ",
	                    "Open method...", JOptionPane.INFORMATION_MESSAGE);
				int methodId = NumberUtils.toInt(methodIdStr, 0);
				 showCode(methodId, doAbcId);
			 }});
		 popup.addSeparator(); 
		 popup.add(item = new JMenuItem("Add variable . . ."));
		 item.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 addVariable();
			 }});
		 /**
		  * deprotector plugins
		  */
		 submenuPlugin = new JMenu("Plugins . . .");
			PluginClassLoader pluginClassLoader = null;
			try {
				pluginClassLoader = new PluginClassLoader();
				final Map<String, Deprotector> deprotectors = pluginClassLoader.getAllDeprotectorsClasses();
				final Map<String, Class<ObfuscatorDescription>> obfuscators = pluginClassLoader.getAllObfuscatorsClasses();
				if(deprotectors != null) {
					popup.add(submenuPlugin);
					for (final Map.Entry<String, Deprotector> dep : deprotectors.entrySet()) {
						submenuPlugin.add(item = new JMenuItem(String.format("Plugin %s", dep.getKey())));
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								pluginDeprotector( dep.getValue(),obfuscators.get(dep.getKey()));
							}
						});
					}	
				}
			} catch (MalformedURLException e1) {
				LOGGER.error("Problem with plugins ", e1);
			} catch (IOException e1) {
				LOGGER.error("Problem with plugins ", e1);
			} catch (ClassNotFoundException e1) {
				LOGGER.error("Problem with plugins ", e1);
			} catch (InstantiationException e1) {
				LOGGER.error("Problem with plugins ", e1);
			} catch (IllegalAccessException e1) {
				LOGGER.error("Problem with plugins ", e1);
			}
		
		popup.setLabel("Justification");
		popup.setBorder(new BevelBorder(BevelBorder.RAISED));
		popup.setBackground(Color.WHITE);

	}

	private JTable createTableMethod() {
		JTable tableMethod = new JTable();
		TableModel tableModel  = new MethodEditTableModel(tableMethod);
		tableMethod.setModel(tableModel);
		tableMethod.setDragEnabled(true);
		tableMethod.setDropMode(DropMode.INSERT_ROWS);
		tableMethod.setTransferHandler( new TableRowTransferHandler(tableMethod));
		
		// The popup is checked on both press and release because Swing platforms differ on which
		// of the two events reports isPopupTrigger.
		tableMethod.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				checkForTriggerEvent(e);
			}
			public void mouseReleased(MouseEvent e) {
				checkForTriggerEvent(e);
			}
			
			private void checkForTriggerEvent(MouseEvent e) {
				if(e.isPopupTrigger()) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}});
		
		// Any change to the table model, including edits made through the popup, makes showCode
		// reload the table and text views from the selected method.
		tableModel.addTableModelListener( new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				showCode();
			}
		});
		
		return tableMethod;
	}
	
	private RSyntaxTextArea createTextArea() {
		RSyntaxTextArea textArea = new RSyntaxTextArea(25, 70);
		textArea.setCaretPosition(0);
		textArea.requestFocusInWindow();
		textArea.setMarkOccurrences(true);
		textArea.setCodeFoldingEnabled(true);
		textArea.setClearWhitespaceLinesEnabled(false);
		return textArea;
	}


	/**
	 * Loads a method chosen by index rather than by selection: doabcs.get(doabcId) picks the DoABC
	 * tag and getMethodBody(methodId) picks the body. Unlike showCode(), this variant does not
	 * refresh the AS3 or P-code panes.
	 */
	public void showCode(int methodId, int doabcId) {
		MethodBodyInfo methodBodyInfo = doabcs.get(doabcId).getAbcData().getMethodBody(methodId);
		((MethodEditTableModel) tableMethod.getModel()).clearAll();
		// Resetting to null first means a parse that throws leaves no stale container from the
		// previous method, and the table stays empty.
		container = null;
		try{
			container= ContainerInstructionV2.czytajKod(methodBodyInfo
					, doabcs.get(doabcId).getAbcData());
		}catch(Exception e){
			e.printStackTrace();
		}
		if(container!=null ){
			((MethodEditTableModel) tableMethod.getModel()).setContMethod(container, methodBodyInfo);
		}
		tableMethod.updateUI();
	}
	
	@Override
	public void showCode() {
		((MethodEditTableModel) tableMethod.getModel()).clearAll();
		// Only a MethodI selection is loaded; for any other selection the table is just cleared.
		if(panelIdetifiers.geSelectedItem() instanceof MethodI){
			MethodI method = (MethodI) panelIdetifiers.geSelectedItem();
			container = null;
			try{
				container= ContainerInstructionV2.czytajKod( method.getMethodBodyInfo()
						, method.getMethodBodyInfo().abc);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(container!=null ){
				((MethodEditTableModel) tableMethod.getModel()).setContMethod(container, method.getMethodBodyInfo() );
			}
			if(tabbedPaneMethodView.getSelectedIndex()>=AS3_TAB) {
				updateAs3TextPane(container, method);
			}
			tableMethod.updateUI();
		}
	}
	public void updateAs3TextPane(IContainerInstruction container, MethodI method) {
		Decompiler decompiler = null;
		try {
			decompiler = (Decompiler) ClassLoader.getSystemClassLoader()
					.loadClass("pl.com.galroren.swfreader.decompiler.impl.DecompilerImpl").newInstance();
		} catch (InstantiationException e) {
			LOGGER.error("Problem with decompiler", e);
		} catch (IllegalAccessException e) {
			LOGGER.error("Problem with decompiler", e);
		} catch (ClassNotFoundException e) {
			LOGGER.error("Problem with decompiler", e);
		}
		try {
			if (container == null) { // a method without a body (an interface's) has no code
				setText(method.print() + ";");
				textPanePcode.setText("");
				return;
			}
			decompiler.init(container, method);
			decompiler.dumpByteCode();
			String formated = PrettyPrinter.formatDate(
					method.print() + "{ " + decompiler.getDecompiledCodeAsLines().toString() +" }",
					new Properties(), 3, true);
			setText(formated);
			
			textPanePcode.setText(decompiler.getInternalCode().toString());
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Replaces the AS3 text and moves the caret to the start. It clears the undo history so an
	 * undo cannot bring back the previous method's text, and sets JavaScript highlighting for the
	 * AS3 source.
	 */
	private void setText(String resource) {
	    try {
	    	textAreaAS3.setText(resource);
	    	textAreaAS3.setCaretPosition(0);
	    	textAreaAS3.discardAllEdits();
			textAreaAS3.setSyntaxEditingStyle("text/javascript");
	    }
	    catch (RuntimeException re) {
	    	throw re; // rethrow
	    } catch (Exception e) {
			textAreaAS3.setText("Type here to see syntax highlighting");
	    }
		
	}

	/* GUI interface */
	@Override
	public void editSlot() {
		// Only a VariableI selection opens a slot editor; other selections are ignored.
		final MethodEditorPanelIdentifiers ident = panelIdetifiers;
		if (ident.geSelectedItem() instanceof VariableI) {
			// Frames are created later on the event dispatch thread and added to the main GUI's
			// content pane rather than to this frame, so they appear beside the editor.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						GUI_SlotEditor frame = new GUI_SlotEditor((VariableI) ident.geSelectedItem());
						mainGui.getFrame().getContentPane().add(frame);
						frame.setVisible(true);
						frame.toFront();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Opens the method body info frame for the selected method's DoABC tag, with that method's
	 * body preselected; it does nothing when no MethodI is selected.
	 */
	private void showMethodBody() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					DoABC doab = null;
					MethodI mi = getSelectedMethod();
					if(mi != null) {
						doab = mi.getMethodBodyInfo().abc.doabc;
						GUI_method_body_info frame = new GUI_method_body_info(mainGui, mainGui.getSwf(), doab);
						frame.setSelected(mi.getMethodBodyInfo());
						mainGui.getFrame().getContentPane().add(frame);
						frame.setVisible(true);
						frame.toFront();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Returns null, not an exception, when the selected item is not a MethodI; callers check for
	 * that.
	 */
	protected MethodI getSelectedMethod() {
		final MethodEditorPanelIdentifiers ident = panelIdetifiers;
		if(ident.geSelectedItem() instanceof MethodI){
			return (MethodI) ident.geSelectedItem();
		}
		return null;
	}


	/**
	 * removeRow returns the instructions it refused to remove; the error message says a jump or
	 * exception refers to them. After the user agrees, the same instructions are removed again
	 * with force set to true. YES_OPTION and OK_OPTION share the same value, so "Yes" takes this
	 * branch.
	 */
	private void removeInstruction() {
		List<IInstruction> notRemoved = ((MethodEditTableModel) tableMethod.getModel()).removeRow(tableMethod.getSelectedRows(), force);
        tableMethod.updateUI();
        if (notRemoved.size() > 0) {
			Message.showError("Can't remove instructions because of something (jump or Exception) follow to these instructions");
			int answer = JOptionPane.showConfirmDialog(null,
					"Do You want to force remove these instructions?",
					"Force removing", JOptionPane.YES_NO_OPTION);
			if (answer==JOptionPane.OK_OPTION){
				((MethodEditTableModel) tableMethod.getModel()).removeRow(notRemoved, true);
			}
		}
	}
	
	private void nopInstructions() {
		((MethodEditTableModel) tableMethod.getModel()).nopInstructions(tableMethod.getSelectedRows());
		tableMethod.updateUI();
	}

	/**
	 * The entered name is matched, after trimming, against IOpCodes.opNames, and its index becomes
	 * the opcode; if no name matches, insopcode stays 0. The hex text is decoded by Hex.decodeHex,
	 * so "0a" becomes one byte, while odd-length or non-hex input throws DecoderException to the
	 * menu handler. Empty hex leaves the data null.
	 */
	private void addNewInstruction() throws DecoderException {
		String inputInstructionName = (String) JOptionPane.showInputDialog(null, "Please put instruction name", "Instruction adding",JOptionPane. PLAIN_MESSAGE, null, null, "pushstring");
		if(StringUtils.isNotEmpty(inputInstructionName)) {
			String inputHexValue = (String) JOptionPane.showInputDialog(null, "Please put instruction date (hex)", "Instruction adding",JOptionPane. PLAIN_MESSAGE, null, null, "00");
			int insopcode = 0;
			for (int i = 0; i < IOpCodes.opNames.length; i++) {
				String opname = IOpCodes.opNames[i];
				if (opname.trim().equals(inputInstructionName.trim())) {
					insopcode = i;
					break;
				}
			}
			byte[] date = null;
			if (StringUtils.isNotEmpty(inputHexValue)) {
				date = Hex.decodeHex(inputHexValue.trim().toCharArray());
			}
			// getSelectedRow returns -1 when no row is selected, and that value is passed to
			// addRow unchanged.
			int positionId = tableMethod.getSelectedRow();
			Instruction ins = new Instruction(Opcode.getOpcode(insopcode), date, -1);
			((MethodEditTableModel) tableMethod.getModel()).addRow(ins, positionId);
			tableMethod.updateUI();
		}
	}
	
	/**
	 * Adds a jump to instruction index id at the selected row. For a backward target, id below the
	 * selected row, an OP_label is added at id first and the jump targets it. Because the label is
	 * added first at the smaller index, the jump goes at positionId + 1. Otherwise the jump points
	 * straight at the existing instruction at id. Non-numeric input makes Integer.parseInt throw.
	 */
	private void addJumpInstruction() {
		String inputValue =(String)JOptionPane.showInputDialog(null, "Please put instruction ID", "Instruction jump",JOptionPane. PLAIN_MESSAGE, null, null, "0");
		if(StringUtils.isNotEmpty(inputValue)){
			int id = Integer.parseInt(inputValue);
			int positionId =tableMethod.getSelectedRow();
			if( id<positionId){
				Instruction insLabel = new Instruction(Opcode.OP_label);
				((MethodEditTableModel) tableMethod.getModel()).addRow(insLabel, id);
				InstructionJump insjump = new InstructionJump(Opcode.OP_jump, insLabel);
				((MethodEditTableModel) tableMethod.getModel()).addRow(insjump, positionId + 1);
			}else{	
				IInstruction ins = ((MethodEditTableModel) tableMethod.getModel()).getContainer().getInstructions().get(id);
				InstructionJump insjump = new InstructionJump(Opcode.OP_jump, ins);
				((MethodEditTableModel) tableMethod.getModel()).addRow(insjump, positionId);
			}
			tableMethod.updateUI();
		}
	}
	
	/**
	 * The dialog returns null when cancelled, and that value reaches addVariable unchanged; the
	 * variable goes to the selected row, or -1 with no selection.
	 */
	private void addVariable() {
		int positionId =tableMethod.getSelectedRow();
		String value =(String)JOptionPane.showInputDialog(null, "Please put value", "Var adding",JOptionPane. PLAIN_MESSAGE, null, null, "0");
		((MethodEditTableModel) tableMethod.getModel()).addVariable(value, positionId);
		tableMethod.updateUI();
	}
	
	/**
	 * Opens a PluginDeprotectorView for the given plugin over all DoABC tags of the loaded SWF.
	 * The view is preselected to the current method's DoABC and body id, passed as a string.
	 */
	private void pluginDeprotector(final Deprotector dep, final Class<ObfuscatorDescription> obfuscator) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					MethodI selectedMethos = getSelectedMethod();
					MethodBodyInfo methodBody = selectedMethos.getMethodBodyInfo();
					int methodId = methodBody.getId(); 
					new PluginClassLoader();
					
					PluginDeprotectorView frame = new PluginDeprotectorView 
							( dep, ((SWF)mainGui.getSwf()).doABCTags, obfuscator);
					frame.setSelected(methodBody.abc.doabc, String.valueOf(methodId));
					mainGui.getFrame().getContentPane().add(frame);
					frame.setVisible(true);
					frame.toFront();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	@Override
	public IGUIswfReader getMainGui() {
		return mainGui;
	}

}
