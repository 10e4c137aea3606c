/*
 * Builds a panel with an Identifiers tab: a split pane shows a package/class tree on the left and
 * a member table on the right, filled from the ABC data of each given DoABC tag. Selecting a class
 * node loads that class's methods, then its variables, into the shared ClassTableModel. Selecting
 * a slot or method node selects that member's row. A right-click popup on the table offers adding
 * a slot, editing visibility and editing a slot; the first two open internal frames on the main
 * GUI of the IGUI_methodEditor. Table clicks and key releases tell that editor to show code for
 * methods and enable or disable the Edit slot item.
 */
package pl.com.galroren.swfreader.gui.identifiers.methodeditor;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import pl.com.galroren.swfreader.gui.identifiers.ClassTableModel;
import pl.com.galroren.swfreader.gui.methodEditor.GUI_SlotAdd;
import pl.com.galroren.swfreader.gui.methodEditor.GUI_VisibilityEdit;
import pl.com.galroren.swfreader.gui.methodEditor.IGUI_methodEditor;
import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.identifiers.VariableI;
import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKind;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Panel containing classes structure (IdentifierS class)
 *
 */
public class MethodEditorPanelIdentifiers extends JPanel {

	/**
	 * Model shared by the table, the row sorter and the tree listener. The listener reaches it
	 * through table.getModel(), which returns this same instance once initPanel has run.
	 */
	public ClassTableModel classTableModel;
	private JTree tree;
	public JTable table;
	private JSplitPane splitPane;

	/**
	 * Filled from the DoABC tags before the tree is built, because initIdentifiersTree2 walks this
	 * list.
	 */
	private ArrayList<AbcFile> abcs = new ArrayList<AbcFile>();
	public JPopupMenu popup;
	/**
	 * Enabled for variable rows and disabled for method rows by tableMethodSlotClick.
	 */
	private JMenuItem itemEditSlot = null;
	public Object selectedItem;
	/**
	 * Stays null when the one-argument constructor is used; tableMethodSlotClick and the Edit slot
	 * item then do nothing.
	 */
	private IGUI_methodEditor guiMethodEditor;

	public MethodEditorPanelIdentifiers(List<DoABC> doabcs,
			IGUI_methodEditor guiMethodEditor) {
		this.guiMethodEditor = guiMethodEditor;
		initPanel(doabcs);
	}
	
	public MethodEditorPanelIdentifiers(List<DoABC> doabcs) {
		initPanel(doabcs);
	}
	
	private void initPanel(List<DoABC> doabcs){
		// The ABC data must be collected first, because the JTree created below is built from
		// abcs.
		for (DoABC doabc : doabcs) {
			this.abcs.add(doabc.getAbcData());
		}
		JTabbedPane tabbedPane = new JTabbedPane();
		splitPane = new JSplitPane();
		splitPane.setDividerLocation(200);
		tabbedPane.addTab("Identifiers", null, splitPane, null);

		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);

		table = new JTable();
		// Mouse and key releases both go through tableMethodSlotClick, so moving the row selection
		// with the keyboard also updates the editor.
		table.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent arg0) {
				tableMethodSlotClick();
			} 
		});
		table.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent arg0) {
				tableMethodSlotClick();
			}
		});

		tree = new JTree(initIdentifiersTree2());
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent arg0) {
				// A class node refills the table: all rows are cleared, methods are added before
				// variables, and the change is fired so the view redraws.
				if(tree.getLastSelectedPathComponent() instanceof CheckNodeClass2) {
					ClassI c = ((CheckNodeClass2)tree.getLastSelectedPathComponent()).getClas();
					ClassTableModel model = (ClassTableModel)table.getModel();
                    model.clearAll();
                    for(MethodI method : c.getMethods())
                    {
                    	model.addRow(method);
                    }
                    for(VariableI slot : c.getVariables())
                    {
                    	model.addRow(slot);
                    }
                    ((AbstractTableModel)table.getModel()).fireTableDataChanged();
				} else if(tree.getLastSelectedPathComponent() instanceof CheckNodeSlot2) {
					// Slot and method nodes only select the member's row, using the index that the
					// model's getIndexOf returns for that member.
					int i = ((ClassTableModel)table.getModel()).getIndexOf(
							((CheckNodeSlot2)tree.getLastSelectedPathComponent()).getVariable()); 
                    table.setRowSelectionInterval(i, i);  
				} else if(tree.getLastSelectedPathComponent() instanceof CheckNodeMethod2) {
					int i = ((ClassTableModel)table.getModel()).getIndexOf(
							((CheckNodeMethod2)tree.getLastSelectedPathComponent()).getMethod()); 
                    table.setRowSelectionInterval(i, i);  
				}
				
			}
		});
		JScrollPane tableScrollPane = new JScrollPane();

		popup = new JPopupMenu();
		popup.setLabel("Justification");
		popup.setBorder(new BevelBorder(BevelBorder.RAISED));
		popup.setBackground(Color.blue);

		// The popup trigger is checked on both press and release because platforms differ in which
		// of the two events reports isPopupTrigger.
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				checkForTriggerEvent(e);
			}

			public void mouseReleased(MouseEvent e) {
				checkForTriggerEvent(e);
			}

			private void checkForTriggerEvent(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// RIGHT CLICK
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}

		});

		JMenuItem item;
		popup.add(item = new JMenuItem(("Add class slot")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				showAddSlot();

			}
		});

		JMenuItem itemToPublic;
		popup.add(itemToPublic = new JMenuItem(("Edit visibility")));
		itemToPublic.setHorizontalTextPosition(JMenuItem.RIGHT);
		itemToPublic.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				changeVisibility();

			}

		});
		
		
		
		// Kept in a field so tableMethodSlotClick can enable or disable it for the type of the
		// selected row.
		popup.add(itemEditSlot = new JMenuItem(("Edit slot")));
		itemEditSlot.setHorizontalTextPosition(JMenuItem.RIGHT);
		itemEditSlot.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				// Delegates to the editor, which decides what slot to edit; nothing happens
				// without an editor.
				if (guiMethodEditor != null) {
					guiMethodEditor.editSlot();
				}
			}

		});

		tableScrollPane.add(popup);

		// Single selection keeps getLastSelectedPathComponent pointing at the one node that the
		// tree listener and showAddSlot act on.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		scrollPane.setViewportView(tree);
		splitPane.setRightComponent(tableScrollPane);

		classTableModel = new ClassTableModel();
		table.setModel(classTableModel);
		// The custom sorter replaces row sorting with calls to the model's own sortByColumn.
		MyTableRowSorter sorter = new MyTableRowSorter(classTableModel);
		table.setRowSorter(sorter);
		tableScrollPane.setViewportView(table);
		GroupLayout groupLayout = new GroupLayout(this);
		
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
		);
		setLayout(groupLayout);
	}

	/**
	 * Returns the value in column 0 of the selected row; callers test it for MethodI or VariableI.
	 */
	public Object geSelectedItem() {

		int row = table.getSelectedRow();

		return classTableModel.getValueAt(row, 0);

	}

	public ClassTableModel getTableModel() {
		return classTableModel;
	}



	/**
	 * Overrides sort so that each call toggles the flag passed to ClassTableModel.sortByColumn for
	 * column 0, instead of using the sorter's own ordering.
	 */
	class MyTableRowSorter extends TableRowSorter<ClassTableModel> {

		public MyTableRowSorter() {
			super();
		}

		public MyTableRowSorter(ClassTableModel model) {
			super(model);
		}

		/**
		 * Call counter. Odd values pass false and even values pass true, so the first call passes
		 * false, the second true, and the third false again.
		 */
		int sortType = 1;

		public void sort() {
			if (sortType % 2 == 0) {
				getModel().sortByColumn(0, true);
			} else {
				getModel().sortByColumn(0, false);
			}
			sortType++;
		}
	}
	
	/**
	 * Builds a root node, then one package node per package of each ABC file, with one class node
	 * per class beneath it. Packages with the same name in different ABC files get separate nodes.
	 */
	private DefaultMutableTreeNode initIdentifiersTree2() {
		final DefaultMutableTreeNode top = new DefaultMutableTreeNode("SWF_NAME");
		for (AbcFile abc : this.abcs) {
			Identifiers identifiers = new Identifiers(abc);

			for (PackageI packag : identifiers.getPackages()) {
				DefaultMutableTreeNode nodePack = new CheckNodePackage2(packag,
						this, true);
				top.add(nodePack);

				for (ClassI clas : packag.getClasses()) {
					DefaultMutableTreeNode nodeClass = new CheckNodeClass2(clas,
							this, true);
					nodePack.add(nodeClass);
				}
			}
		}

		return top;
	}
	
	/**
	 * Runs later on the event dispatch thread and opens a GUI_SlotAdd frame inside the main GUI's
	 * content pane. It needs a class node selected in the tree; otherwise the cast fails and the
	 * exception is printed.
	 */
	public void showAddSlot() {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ClassI clazz = ((CheckNodeClass2)tree.getLastSelectedPathComponent()).getClas();
					
					GUI_SlotAdd frame = new GUI_SlotAdd(clazz.getPackag().getAbc(), clazz, clazz.getIdentifiers());
					guiMethodEditor.getMainGui().getFrame().getContentPane().add(frame);
					frame.setVisible(true);
					frame.toFront();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rows that are neither methods nor variables leave the Edit slot item unchanged.
	 */
	private void tableMethodSlotClick() {
		if (guiMethodEditor != null) {
			Object selectedObject = geSelectedItem();
			if(selectedObject instanceof MethodI){
				guiMethodEditor.showCode();
				itemEditSlot.setEnabled(false);
			}else if(selectedObject instanceof VariableI){
				itemEditSlot.setEnabled(true);
			}
		}
	}
	
	
	/**
	 * Takes the name multiname data from the trait info of the selected variable or method. When
	 * neither is selected, an error message is shown instead of the GUI_VisibilityEdit frame.
	 */
	public void changeVisibility(){
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Object selected = geSelectedItem();
					MultinameKind multinameData=null;
					if(selected instanceof VariableI){
						VariableI varSelected=(VariableI)selected;
						multinameData=varSelected.getTinfo().getNameMultinameInfo().getData();
					}else if(selected instanceof MethodI){
						MethodI methodSelected=(MethodI)selected;
						multinameData=methodSelected.getTinfo().getNameMultinameInfo().getData();
					}
					if(multinameData==null){
						Message.showError("No selected method or var","gui.identifiers.methodeditor_noMethodOrVar");
					}else{
						GUI_VisibilityEdit frame = new GUI_VisibilityEdit(multinameData);
						guiMethodEditor.getMainGui().getFrame().getContentPane().add(frame);
						frame.setVisible(true);
						frame.toFront();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
