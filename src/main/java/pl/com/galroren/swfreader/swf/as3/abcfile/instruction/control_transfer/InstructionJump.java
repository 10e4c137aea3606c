package pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstructionBaseJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/**
 * jump (0x10) and the conditional branches (0x0C-0x1A): s24 offset; the target is at position + 4 + offset. Its
 * operand bytes are encoded from offset, which the container recomputes from target after an edit.
 */
public class InstructionJump extends Instruction implements IInstructionBaseJump {

	public int offset;

	public IInstruction target;

	/**
	 * a branch read from code; absTarget (position + 4 + offset) is the target's position, from which the container
	 * links target
	 */
	public InstructionJump(Opcode opcode, byte[] date, int position, int absTarget, int offset) {
		super(opcode, date, position);
		this.offset = offset;
	}

	/**
	 * a new branch to target
	 */
	public InstructionJump(Opcode opcode, IInstruction target) {
		super(opcode);
		this.target = target;
	}

	@Override
	public void parseDate(ByteBufferFlash bbuf) {
		offset = bbuf.readS24();
	}

	@Override
	public byte[] getDate() {
		return SwfTools.getS24(offset);
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public IInstruction getTarget() {
		return target;
	}

	public void setTarget(IInstruction target) {
		this.target = target;
	}
}
