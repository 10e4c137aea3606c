package pl.com.galroren.swfreader.gui.identifiers.rename;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import pl.com.galroren.swfreader.gui.identifiers.ClassTableModel;
import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.identifiers.VariableI;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Packages, classes, methods and slots of the DoABCs with a tick each (first ticked where canRename() allows);
 * a class ticked or unticked by a click lists its methods and slots in the table. Rename gives every ticked, renamable name a new one:
 * package1, class1, method1, slot1 ...
 */
@SuppressWarnings("serial")
public class RenamePanelIdentifiers extends JPanel {

	ClassTableModel tableModel = new ClassTableModel();
	JTable table = new JTable(tableModel);
	private JTree tree = new JTree();
	private List<DoABC> doabcs;

	public RenamePanelIdentifiers(List<DoABC> doabcs) {
		super(new BorderLayout());
		this.doabcs = doabcs;
		initTree();
		tree.setCellRenderer(new TreeCellRenderer() {
			private JCheckBox box = new JCheckBox();

			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				box.setText(value.toString());
				box.setSelected(((CheckNode) value).isSelected());
				box.setOpaque(false);
				return box;
			}
		});
		// a click on a node flips its tick (and its children's, where it digs in)
		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path != null) {
					CheckNode node = (CheckNode) path.getLastPathComponent();
					node.setSelected(!node.isSelected());
					tree.repaint();
				}
			}
		});
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
		split.setDividerLocation(300);
		add(split, BorderLayout.CENTER);
		JButton renameButton = new JButton("Rename");
		renameButton.addActionListener(e -> {
			rename();
			initTree();
		});
		add(renameButton, BorderLayout.SOUTH);
	}

	private void initTree() {
		CheckNode.clearEnNodes();
		CheckNode top = new CheckNode("SWF", -1, this);
		for (int i = 0; i < doabcs.size(); i++) {
			CheckNode nodeAbc = new CheckNode(doabcs.get(i).toString(), i, this);
			top.add(nodeAbc);
			for (PackageI packag : new Identifiers(doabcs.get(i).getAbcData()).getPackages()) {
				CheckNode nodePack = new CheckNodePackage(packag, this, true);
				nodeAbc.add(nodePack);
				for (ClassI clas : packag.getClasses()) {
					CheckNode nodeClass = new CheckNodeClass(clas, this, true);
					nodePack.add(nodeClass);
					// the constructor and the static initialiser carry the class's name: they go with the class
					for (MethodI method : clas.getMethods())
						if (method.getType() != MethodI.TypesMethods.Constructor && method.getType() != MethodI.TypesMethods.InitStatic)
							nodeClass.add(new CheckNodeMethod(method, this, false));
					for (VariableI variable : clas.getVariables())
						nodeClass.add(new CheckNodeSlot(variable, this, false));
				}
			}
		}
		tree.setModel(new DefaultTreeModel(top));
		// the packages in sight
		for (int r = tree.getRowCount() - 1; r >= 0; r--)
			tree.expandRow(r);
		tableModel.clearAll();
		tableModel.fireTableDataChanged();
	}

	/**
	 * renames the ticked identifiers that canRename() allows; a name string shared by several of them is renamed
	 * once (the first ticked gives the new name), so the others follow it
	 */
	public void rename() {
		Set<StringInfo> renamed = new HashSet<StringInfo>();
		Set<String> used = new HashSet<String>();
		for (DoABC doabc : doabcs)
			used.addAll(doabc.getAbcData().getConstant_pool().getStrings_string());
		int[] count = new int[4];
		for (CheckNode node : CheckNode.getEN_nodes()) {
			if (!node.isSelected())
				continue;
			StringInfo name = null;
			int kind = 0;
			if (node instanceof CheckNodePackage && ((CheckNodePackage) node).getPackag().canRename()) {
				name = ((CheckNodePackage) node).getPackag().getPackageNameStrInfo();
			} else if (node instanceof CheckNodeClass && ((CheckNodeClass) node).getClas().canRename()) {
				name = ((CheckNodeClass) node).getClas().getClassNameStrInfo();
				kind = 1;
			} else if (node instanceof CheckNodeMethod && ((CheckNodeMethod) node).getMethod().canRename()) {
				name = ((CheckNodeMethod) node).getMethod().getMethodNameStrInfo();
				kind = 2;
			} else if (node instanceof CheckNodeSlot && ((CheckNodeSlot) node).getVariable().canRename()) {
				name = ((CheckNodeSlot) node).getVariable().getVariableNameStrInfo();
				kind = 3;
			}
			if (name == null || !renamed.add(name))
				continue;
			String newName;
			do {
				newName = new String[] { "package", "class", "method", "slot" }[kind] + ++count[kind];
			} while (!used.add(newName));
			if (kind == 1)
				((CheckNodeClass) node).getClas().setName(newName);
			else
				name.setString(newName);
		}
	}
}
