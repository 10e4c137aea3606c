package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer;

import java.util.ArrayList;
import java.util.List;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/**
 * lookupswitch (0x1B): s24 default offset, u30 case_count (maxindex), maxindex + 1 s24 case offsets; the offsets
 * count from the switch's own position. Index 0 of the lists is the default, 1..maxindex + 1 the cases. Its operand
 * bytes are encoded from maxindex and case_offsets, which the container recomputes from targets after an edit.
 */
public class InstructionLookupswitch extends Instruction {

	public int maxindex;

	/**
	 * the targets' positions as read
	 */
	public List<Integer> targetsPos;

	/**
	 * the target instructions; the container fills it
	 */
	public List<IInstruction> targets = new ArrayList<IInstruction>();

	public List<Integer> case_offsets;

	public InstructionLookupswitch(Opcode opcode, byte[] date, int position, int maxindex, ArrayList<Integer> targetPositions, ArrayList<Integer> caseOffsets) {
		super(opcode, date, position);
		this.maxindex = maxindex;
		this.targetsPos = targetPositions;
		this.case_offsets = caseOffsets;
	}

	@Override
	public void parseDate(ByteBufferFlash bbuf) {
		int[] values = Opcode.Operands.LOOKUPSWITCH.read(bbuf);
		maxindex = values[1];
		targetsPos = new ArrayList<Integer>();
		case_offsets = new ArrayList<Integer>();
		for (int i = 0; i < values.length; i++) {
			if (i != 1) {
				case_offsets.add(values[i]);
				targetsPos.add(position + values[i]);
			}
		}
	}

	@Override
	public byte[] getDate() {
		byte[] count = SwfTools.getUI32B(maxindex);
		ByteBufferFlash bbuf = ByteBufferFlash.allocate(count.length + 3 * case_offsets.size());
		bbuf.put(SwfTools.getS24(case_offsets.get(0))).put(count);
		for (int i = 1; i < case_offsets.size(); i++)
			bbuf.put(SwfTools.getS24(case_offsets.get(i)));
		return bbuf.array();
	}
}
