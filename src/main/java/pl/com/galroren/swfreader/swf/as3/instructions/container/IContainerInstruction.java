package pl.com.galroren.swfreader.swf.as3.instructions.container;

import java.util.List;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;

/**
 * The instructions of a method body, kept in order; jumps, lookupswitches and exceptions point to instructions, so
 * their offsets follow an edit. posId is an instruction's index in getInstructions().
 */
public interface IContainerInstruction {

	List<IInstruction> getInstructions();

	MethodBodyInfo getMethodBodyInfo();

	void setMethodBodyInfo(MethodBodyInfo methodBodyInfo);

	/**
	 * adds the instruction at the end
	 */
	void addInstruction(IInstruction ins);

	/**
	 * inserts the instruction before posId
	 */
	void addInstruction(IInstruction ins, int posId);

	void addInstructions(List<IInstruction> instructions, int posId);

	int removeInstruction(IInstruction instruction, boolean force);

	/**
	 * @return the instructions not removed, as jumps or exceptions point to them (none when force)
	 */
	List<IInstruction> removeInstructions(int[] posIds, boolean force);

	List<IInstruction> removeInstructions(List<IInstruction> instructions, boolean force);

	/**
	 * moves the instructions fromId..toId before the instruction at posId to
	 */
	void moveInstructionsTo(int fromId, int toId, int to);

	int getPosId(IInstruction ins);

	/**
	 * the posId of the first instruction that starts at or after the byte offset
	 */
	Integer getPosId(int offset);

	/**
	 * the instruction that starts at the byte offset, null when none does
	 */
	IInstruction getInstructionByOffset(int offset);

	/**
	 * the code of the instructions, with the offsets of jumps, lookupswitches and exceptions set from their targets
	 */
	byte[] getBytes() throws Exception;
}
