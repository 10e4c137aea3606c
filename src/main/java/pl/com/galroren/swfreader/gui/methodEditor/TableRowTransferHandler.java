package pl.com.galroren.swfreader.gui.methodEditor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Drag and drop of a block of selected rows inside one table; the drop ends in Reorderable.reorder
 */
@SuppressWarnings("serial")
public class TableRowTransferHandler extends TransferHandler {

	private final JTable table;

	public TableRowTransferHandler(JTable table) {
		this.table = table;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		int[] rows = table.getSelectedRows();
		return new StringSelection(rows[0] + "," + rows[rows.length - 1]);
	}

	@Override
	public boolean canImport(TransferSupport support) {
		return support.getComponent() == table && support.isDrop() && support.isDataFlavorSupported(DataFlavor.stringFlavor);
	}

	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}

	@Override
	public boolean importData(TransferSupport support) {
		if (!canImport(support))
			return false;
		try {
			String[] rows = ((String) support.getTransferable().getTransferData(DataFlavor.stringFlavor)).split(",");
			int to = ((JTable.DropLocation) support.getDropLocation()).getRow();
			((Reorderable) table.getModel()).reorder(Integer.parseInt(rows[0]), Integer.parseInt(rows[1]), to);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
