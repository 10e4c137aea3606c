package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

/**
 * A branch: jump and the conditional if* instructions
 */
public interface IInstructionBaseJump extends IInstruction {

	/**
	 * s24 offset from the end of the instruction to its target
	 */
	int getOffset();

	IInstruction getTarget();
}
