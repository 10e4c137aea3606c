package pl.com.galroren.swfreader.gui.identifiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.VariableI;

/**
 * Table of a class's methods (MethodI) and slots (VariableI): column 0 is the object itself (null for a row that is
 * not there, as when none is selected), then its kind and whether it is static
 */
public class ClassTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "Name", "Type", "Static" };

	private final List<Object> rows = new ArrayList<Object>();

	public void clearAll() {
		rows.clear();
	}

	/**
	 * adds a MethodI or a VariableI (the caller fires the change)
	 */
	public void addRow(Object methodOrSlot) {
		rows.add(methodOrSlot);
	}

	public void addRows(List<MethodI> methods, List<VariableI> variables) {
		rows.addAll(methods);
		rows.addAll(variables);
	}

	public int getIndexOf(Object methodOrSlot) {
		return rows.indexOf(methodOrSlot);
	}

	/**
	 * sorts the rows themselves by the column's text (the panel's sorter calls it, every other time descending)
	 */
	public void sortByColumn(final int column, final boolean descending) {
		Collections.sort(rows, new Comparator<Object>() {
			public int compare(Object a, Object b) {
				int c = String.valueOf(cell(a, column)).compareTo(String.valueOf(cell(b, column)));
				return descending ? -c : c;
			}
		});
		if (!rows.isEmpty())
			fireTableRowsUpdated(0, rows.size() - 1);
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return row < 0 || row >= rows.size() ? null : cell(rows.get(row), column);
	}

	private static Object cell(Object o, int column) {
		switch (column) {
		case 0:
			return o;
		case 1:
			return o instanceof MethodI ? ((MethodI) o).getType() : ((VariableI) o).getType();
		default:
			return o instanceof MethodI ? ((MethodI) o).isStatic() : ((VariableI) o).isStatic();
		}
	}
}
