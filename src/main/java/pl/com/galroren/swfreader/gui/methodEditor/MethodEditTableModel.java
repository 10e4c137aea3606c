/*
 * Presents a method body's instruction list as a five-column Swing table and writes each edit back
 * into the method's byte code. After setContMethod binds a container and a MethodBodyInfo, every
 * insert, remove, move, nop or cell edit is applied to the container. The row list is then usually
 * re-read from the container, and updateMethod serializes the container's bytes into the
 * MethodBodyInfo. Only the opcode and hex data columns can be edited, while the jump column shows
 * the row index of a jump's target. The JTable given to the constructor is refreshed with updateUI
 * after edits.
 */
package pl.com.galroren.swfreader.gui.methodEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.messages.Message;
import pl.com.galroren.swfreader.method.editor.IMethodEditor;
import pl.com.galroren.swfreader.method.editor.MethodEditor;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstructionBaseJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IOpCodes;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionNop;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * 
 * Model of the table with the instructions of a method, with possibility to get/set values. Methods for manipulating on instructions.
 *
 */
class MethodEditTableModel extends AbstractTableModel implements IOpCodes, Reorderable {

	private static final long serialVersionUID = 1L;

	private Logger LOGGER = LoggerFactory.getLogger(this.getClass());

	private IContainerInstruction container;
	private MethodBodyInfo mbinfo;
	/**
	 * Rows of the table, empty until setContMethod runs and replaced by the container's list after
	 * most changes.
	 */
	private List<IInstruction> instructions = new ArrayList<IInstruction>();

	private IMethodEditor methodEditor;
	private JTable 			table;
	/**
	 * Headers by column index; METHOD_EDITOR_COLUMNS.getColumn maps the same indexes 0 to 4 to the
	 * enum used in the switches.
	 */
	private final String[] COLUMNS = { "ID", "offset (decimal)", "opcode (decimal)", "date (hex)", "jump to ID: " };

	public MethodEditTableModel(JTable table) {
		this.table = table;
	}
	
	/**
	 * Must be called before any edit or updateMethod, since those dereference container, mbinfo
	 * and methodEditor.
	 */
	public void setContMethod(IContainerInstruction container, MethodBodyInfo mbinfo) {
		this.container = container;
		this.mbinfo = mbinfo;
		this.instructions = container.getInstructions();
		this.methodEditor = new MethodEditor(mbinfo, container);
	}
	public IContainerInstruction getContainer() {
		return container;
	}

	public MethodBodyInfo getMbinfo() {
		return mbinfo;
	}
	
	/**
	 * If serialization throws, the error is logged and shown to the user, and the MethodBodyInfo
	 * keeps its previous code while the container keeps the edited instructions.
	 */
	public void updateMethod() {
		try {
			mbinfo.setCode(container.getBytes());
		} catch (Exception e) {
			LOGGER.error(String.format("Problem with setting byte code for method id %s", mbinfo.getMethod()), e);
			Message.showError(String.format("Can't set byte code for method id %s, the method's code is not changed", mbinfo.getMethod()));
		}
	}

	@Override
	public int getRowCount() {
		return instructions.size();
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
		METHOD_EDITOR_COLUMNS mec = METHOD_EDITOR_COLUMNS.getColumn(column);

		switch (mec) {
		case ID:
			return row;
		case OFFSET:
			return instructions.get(row).getPosition();
		case OPCODE:
			// The numeric opcode is used as an index into opNames, so the cell shows the
			// instruction's name rather than the number.
			return opNames[instructions.get(row).getOpcode().getOpcode()];
		case DATE:
			try {
				// For example, data bytes 0x0A, 0xFF are shown as "0aff"; if reading fails, the
				// literal text "null" is shown instead.
				return new String(Hex.encodeHex(instructions.get(row).getDate()));
			} catch (Exception e) {
				LOGGER.error(String.format("Problem with getting value for column %d and row %d", column, row), e);
			}
			return "null";
		case JUMP_ID:
			IInstruction ins = instructions.get(row);
			// A non-jump instruction falls through to default and yields null; a jump with no
			// target, or whose target is not in the list (indexOf), yields -1.
			if (ins instanceof IInstructionBaseJump) {
				IInstructionBaseJump insj = (IInstructionBaseJump) ins;
				int idTarget = -1;
				if (insj.getTarget() != null) {
					idTarget = instructions.indexOf(insj.getTarget());
				}
				return idTarget;
			}
		default:
			break;
		}

		return null;
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		METHOD_EDITOR_COLUMNS mec = METHOD_EDITOR_COLUMNS.getColumn(column);

		// A null value becomes "" and surrounding spaces are dropped before matching or decoding.
		String selectedValue = ObjectUtils.toString(aValue, "").trim();

		switch (mec) {
		case OPCODE:
			// The index of the matching name is the opcode value; if no name matches, the
			// instruction and method stay unchanged.
			for (int i = 0; i < opNames.length; i++) {
				String opname = opNames[i];
				if (opname.trim().equals(selectedValue)) {
					instructions.get(row).setOpcode(Opcode.getOpcode(i));
					updateMethod();
					break;
				}
			}
			break;

		case DATE:
			if (StringUtils.isNotEmpty(selectedValue)) {
				try {
					// The hex is decoded twice, once for the raw data and once for parseDate; an
					// odd length or a non-hex character makes decodeHex throw before setDate, so
					// only a log entry results.
					instructions.get(row).setDate(Hex.decodeHex(selectedValue.toCharArray()));
					instructions.get(row).parseDate(ByteBufferFlash.wrap(Hex.decodeHex(selectedValue.toCharArray())));
				} catch (Exception e) {
					LOGGER.error(String.format("Problem with setting value for column %d", column), e);
				}
			}
			// Runs even when the input was empty or failed to decode.
			updateMethod();
			break;
		default:
			break;
		}
		fireTableCellUpdated(row, column);
		table.updateUI();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		METHOD_EDITOR_COLUMNS mec = METHOD_EDITOR_COLUMNS.getColumn(column);
		switch (mec) {
		case OPCODE:
			return true;
		case DATE:
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * Reorder rows in the table.
	 */
	@Override
	public void reorder(int fromId, int toId, int to) {
		moveInstructions(fromId, toId, to);
	}

	/**
	 * Adds new variable to specific position.
	 */
	public void addVariable(String value, int positionId) {
		methodEditor.addVariable(value, positionId);
		// Re-read so the row count and indexes match the container after the insertion.
		instructions = container.getInstructions();
		updateMethod();
	}
	
	/**
	 * Adds instruction to the end.
	 * 
	 * @param instr
	 */
	public void addRow(IInstruction instr) {
		container.addInstruction(instr);
		instructions = container.getInstructions();
		updateMethod();
	}

	/**
	 * Adds specific instruction to the table.
	 * 
	 * @param instr Instruction to add.
	 * @param posID Position to add the instruction.
	 */
	public void addRow(IInstruction instr, int posID) {
		container.addInstruction(instr, posID);
		instructions = container.getInstructions();
		updateMethod();
	}

	/**
	 * Removes instructions from the table.
	 * @param instructions List of instructions to remove.
	 */
	public List<IInstruction> removeRow(List<IInstruction> instructions, boolean force) {
		// force is passed to the container, and the instructions it refuses to remove are returned
		// to the caller.
		List<IInstruction> notRemoved = container.removeInstructions(instructions, force);
		this.instructions = container.getInstructions();
		updateMethod();
		table.updateUI();
		return notRemoved;
	}

	/**
	 * Remove instructions from the table 
	 * @param row ID's of the instructions to be removed.
	 * @return Instructions that cannot be removed.
	 */
	public List<IInstruction> removeRow(int[] row, boolean force) {
		List<IInstruction> notRemoved = container.removeInstructions(row, force);
		instructions = container.getInstructions();
		updateMethod();
		table.updateUI();
		return notRemoved;

	}

	/**
	 * A block of rows may shift, so fireTableDataChanged is used instead of a per-cell update.
	 */
	public void moveInstructions(int fromId, int toId, int to) {
		container.moveInstructionsTo(fromId, toId, to);
		updateMethod();
		fireTableDataChanged();
		table.updateUI();
	}

	/**
	 * Nop's all specified instructions.
	 * @param selected
	 */
	public void nopInstructions(int[] selected) {
		for (int id : selected) {
			// List.set keeps the size, so each selected row is replaced in place by a fresh
			// InstructionNop and the other row indexes stay the same.
			container.getInstructions().set(id, new InstructionNop());
		}
		instructions = container.getInstructions();
		updateMethod();
		table.updateUI();
	}

	/**
	 * Adds all given instructions at the beginning.
	 */
	public void addAllRows(ArrayList<IInstruction> instrs) {
		// The instructions are inserted at index 0 of the container.
		container.addInstructions(instrs, 0);		
	}

	/**
	 * Clear all rows from table model.
	 */
	public void clearAll() {
		// Only the table's row list is emptied; the container and the method code are left as they
		// are.
		this.instructions = new ArrayList<IInstruction>();
	}

	protected enum METHOD_EDITOR_COLUMNS {
		ID("ID"),
		OFFSET("offset (decimal)"),
		OPCODE("opcode (decimal)"),
		DATE("date (hexadecimal)"),
		JUMP_ID("jump to ID:");

		public final String label;

		private METHOD_EDITOR_COLUMNS(String label) {
			this.label = label;
		}

		/**
		 * Any index outside 0 to 4 is treated as the ID column.
		 */
		public static METHOD_EDITOR_COLUMNS getColumn(int column) {
			switch (column) {
			case 0:
				return METHOD_EDITOR_COLUMNS.ID;
			case 1:
				return METHOD_EDITOR_COLUMNS.OFFSET;
			case 2:
				return METHOD_EDITOR_COLUMNS.OPCODE;
			case 3:
				return METHOD_EDITOR_COLUMNS.DATE;
			case 4:
				return METHOD_EDITOR_COLUMNS.JUMP_ID;
			default:
				return METHOD_EDITOR_COLUMNS.ID;
			}
		}
	}

}
