/*
 * Adds a new local variable holding a literal to a method body. addVariable picks a push
 * instruction by the value's type, adding int, double and string operands to the constant pool. It
 * then makes a setlocal for the register just past the existing locals, inserts both at an
 * instruction id and raises the body's local count.
 */
package pl.com.galroren.swfreader.method.editor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;
import pl.com.galroren.swfreader.utils.SwfTools;

public class MethodEditor implements IMethodEditor {

	public static final Logger LOGGER = LoggerFactory.getLogger(MethodEditor.class);

	/*
	 * Class parameters
	 */
	private MethodBodyInfo methodBodyInfo;

	private IContainerInstruction instructionContainer;

	public MethodEditor(MethodBodyInfo methodBodyInfo, IContainerInstruction instructionContainer) {
		this.methodBodyInfo = methodBodyInfo;
		this.instructionContainer = instructionContainer;
	}

	@Override
	public void addVariable(String value, int instructionId) {

		Long inputNumber = null;

		try {
			// Only values in int range set inputNumber; "3000000000" fails here, parses as a
			// double below and becomes pushdouble.
			inputNumber = (long) Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// numer nie jest liczbą calkowita typu int
		}

		Double inputDouble = null;

		try {
			// Every int also parses as a double, but the int branch is tested first, so "7" gives
			// pushbyte and "7.5" gives pushdouble.
			inputDouble = Double.parseDouble(value);

		} catch (NumberFormatException e) {
			// numer nie jest liczbą double
		}

		// The new variable takes register localCount, the first past those the body already
		// declares.
		int localCount = methodBodyInfo.getLocal_count();

		IInstruction instructionPushToAdd = null;
		IInstruction instructionSetLocalToAdd = null;

		if (inputNumber != null) {

			// Uses the smallest push that fits: 100 is inline in pushbyte, 200 in pushshort, and
			// 40000 goes to the constant pool, with pushint carrying its index.
			if (inputNumber >= Byte.MIN_VALUE && inputNumber <= Byte.MAX_VALUE) {

				instructionPushToAdd = new Instruction(Opcode.OP_pushbyte);
				instructionPushToAdd.setDate(new byte[] { inputNumber.byteValue() });

			} else if (inputNumber >= Short.MIN_VALUE && inputNumber <= Short.MAX_VALUE) {

				instructionPushToAdd = new Instruction(Opcode.OP_pushshort);
				instructionPushToAdd.setDate(SwfTools.getUI32B(inputNumber.intValue()));

			} else {

				instructionPushToAdd = new Instruction(Opcode.OP_pushint);
				int poz = methodBodyInfo.abc.getConstant_pool().addInt(inputNumber.intValue());
				instructionPushToAdd.setDate(SwfTools.getUI32B(poz));

			}

		} else if (inputDouble != null) {

			instructionPushToAdd = new Instruction(Opcode.OP_pushdouble);

			int poz = methodBodyInfo.abc.getConstant_pool().addDouble(inputDouble);
			instructionPushToAdd.setDate(SwfTools.getUI32B(poz));

		} else if ("true".equals(value.toLowerCase())) {

			instructionPushToAdd = new Instruction(Opcode.OP_pushtrue);

		} else if ("false".equals(value.toLowerCase())) {

			instructionPushToAdd = new Instruction(Opcode.OP_pushfalse);

		} else {

			instructionPushToAdd = new Instruction(Opcode.OP_pushstring);
			int poz = methodBodyInfo.abc.getConstant_pool().addString(value).getId();
			instructionPushToAdd.setDate(SwfTools.getUI32B(poz));

		}

		// Registers 1 to 3 have setlocal opcodes with no operand; 0 and 4 upward use setlocal with
		// the index as operand.
		switch (localCount) {
			case 1:
				instructionSetLocalToAdd = new Instruction(Opcode.OP_setlocal1);
				break;

			case 2:
				instructionSetLocalToAdd = new Instruction(Opcode.OP_setlocal2);
				break;

			case 3:
				instructionSetLocalToAdd = new Instruction(Opcode.OP_setlocal3);
				break;

			default:
				instructionSetLocalToAdd = new Instruction(Opcode.OP_setlocal);
				instructionSetLocalToAdd.setDate(SwfTools.getUI32B(localCount));
				break;
		}

		// Both go in at the same instructionId, setlocal first; setlocal pops the value the push
		// leaves, so the push must end up running first.
		instructionContainer.addInstruction(instructionSetLocalToAdd, instructionId);
		instructionContainer.addInstruction(instructionPushToAdd, instructionId);

		LOGGER.info("Bylo count " + localCount);
		// Counts the new register so the next call takes the following one; for example, 4 becomes
		// 5.
		methodBodyInfo.setLocal_count(localCount + 1);
	}

}
