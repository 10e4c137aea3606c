/*
 * Decodes one AVM2 instruction at a time from a method body's code. read takes the opcode byte and
 * lets the opcode's Operands layout consume the operands, which moves bbuf past them. It then
 * copies those operand bytes raw and picks a class, first by layout (branches, lookupswitch) and
 * then by opcode. The chosen subclass gets the raw bytes and decodes them again through
 * Instruction's constructor, so the decoded values come from the layout in both places. To walk a
 * body, a caller calls read repeatedly, passing each instruction's own byte offset as position.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionDeclocal_i;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionInclocal;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionInclocal_i;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionLookupswitch;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.conversion.InstructionCoerce;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebug;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebugfile;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebugline;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.exception.InstructionNewcatch;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCall;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallpropvoid;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallsuper;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallsupervoid;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.load.InstructionGetlocal;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.load.InstructionSetlocal;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionConstruct;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionConstructprop;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionConstructsuper;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewarray;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewclass;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewobject;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushbyte;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushdouble;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushint;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushshort;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushstring;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Reads instructions from method body code, each as the class the decompiler takes its opcode for
 */
public final class InstructionFactory {

	/**
	 * The class is used only through its static read, so it is never instantiated.
	 */
	private InstructionFactory() {
	}

	/**
	 * reads the instruction whose opcode is at bbuf's position and leaves bbuf after its operands
	 * 
	 * @param position
	 *            the instruction's byte offset in the method body's code
	 * @return an InstructionJump for the branches 0x0C-0x1A, an InstructionLookupswitch for 0x1B, the named subclass
	 *         for the opcodes the decompiler reads operands of, else an Instruction; with its raw operand bytes
	 */
	public static IInstruction read(ByteBufferFlash bbuf, int position) {
		// The start is kept so the number of operand bytes can be measured after the layout has
		// read past them.
		int start = bbuf.position();
		// unsignedByte yields 0..255, and Opcode has a constant for every one of those values, so
		// opcode is never null here.
		Opcode opcode = Opcode.getOpcode(bbuf.unsignedByte());
		// These decoded values are needed only for the branch and lookupswitch targets below.
		// Reading them also advances bbuf to the end of the instruction.
		int[] values = opcode.getOperands().read(bbuf);
		// Operand length is the bytes consumed less the opcode byte. For example, a getlocal at
		// buffer offset 10 whose u30 takes two bytes leaves bbuf at 13, so 13 - 10 - 1 = 2 bytes.
		byte[] date = new byte[bbuf.position() - start - 1];
		// bbuf is rewound to just after the opcode, and the same bytes are read again into date.
		// This leaves bbuf exactly where the operand read ended.
		bbuf.position(start + 1).get(date);

		// The layout is checked first, so all fifteen S24 branch opcodes (0x0C..0x1A) and
		// lookupswitch are handled by layout before the per-opcode switch.
		switch (opcode.getOperands()) {
		case S24:
			// An s24 offset counts from the end of the 4-byte instruction (opcode plus three
			// offset bytes). A jump at 20 with offset 8 targets 32; with offset -12 it targets 12.
			return new InstructionJump(opcode, date, position, position + 4 + values[0], values[0]);
		case LOOKUPSWITCH: {
			ArrayList<Integer> targetPositions = new ArrayList<Integer>();
			ArrayList<Integer> caseOffsets = new ArrayList<Integer>();
			// values is {default, case_count, case offsets...}. Index 1 is the count, not an
			// offset, so it is skipped.
			for (int i = 0; i < values.length; i++) {
				if (i != 1) {
					// caseOffsets starts with the default offset, followed by the case_count + 1
					// case offsets. For case_count 2 it holds 4 entries.
					caseOffsets.add(values[i]);
					// Unlike the S24 branches, lookupswitch offsets are relative to the
					// instruction's own position. A lookupswitch at 40 with offset 10 targets 50.
					targetPositions.add(position + values[i]);
				}
			}
			// values[1] is the case_count operand as read, one less than the number of case
			// offsets.
			return new InstructionLookupswitch(opcode, date, position, values[1], targetPositions, caseOffsets);
		}
		default:
			break;
		}

		// Only opcodes whose operands the subclasses name are listed here. Any other opcode, such
		// as pushuint or callmethod, becomes a plain Instruction, whose constructor still decodes
		// its operands into operands.
		switch (opcode) {
		case OP_getsuper:
			return new InstructionGetsuper(opcode, date, position);
		case OP_setsuper:
			return new InstructionSetsuper(opcode, date, position);
		case OP_kill:
			return new InstructionKill(opcode, date, position);
		case OP_pushbyte:
			return new InstructionPushbyte(opcode, date, position);
		case OP_pushshort:
			return new InstructionPushshort(opcode, date, position);
		case OP_pushstring:
			return new InstructionPushstring(opcode, date, position);
		case OP_pushint:
			return new InstructionPushint(opcode, date, position);
		case OP_pushdouble:
			return new InstructionPushdouble(opcode, date, position);
		case OP_hasnext2:
			return new InstructionHasnext2(opcode, date, position);
		case OP_newfunction:
			return new InstructionNewfunction(opcode, date, position);
		case OP_call:
			return new InstructionCall(opcode, date, position);
		case OP_construct:
			return new InstructionConstruct(opcode, date, position);
		case OP_callsuper:
			return new InstructionCallsuper(opcode, date, position);
		case OP_callproperty:
			return new InstructionCallproperty(opcode, date, position);
		case OP_constructsuper:
			return new InstructionConstructsuper(opcode, date, position);
		case OP_constructprop:
			return new InstructionConstructprop(opcode, date, position);
		case OP_callsupervoid:
			return new InstructionCallsupervoid(opcode, date, position);
		case OP_callpropvoid:
			return new InstructionCallpropvoid(opcode, date, position);
		case OP_applytype:
			return new InstructionApplyType(opcode, date, position);
		case OP_newobject:
			return new InstructionNewobject(opcode, date, position);
		case OP_newarray:
			return new InstructionNewarray(opcode, date, position);
		case OP_newclass:
			return new InstructionNewclass(opcode, date, position);
		case OP_getdescendants:
			return new InstructionGetdescendants(opcode, date, position);
		case OP_newcatch:
			return new InstructionNewcatch(opcode, date, position);
		case OP_findpropstrict:
			return new InstructionFindpropstrict(opcode, date, position);
		case OP_findproperty:
			return new InstructionFindproperty(opcode, date, position);
		case OP_getlex:
			return new InstructionGetlex(opcode, date, position);
		case OP_setproperty:
			return new InstructionSetproperty(opcode, date, position);
		case OP_getlocal:
			return new InstructionGetlocal(opcode, date, position);
		case OP_setlocal:
			return new InstructionSetlocal(opcode, date, position);
		case OP_getscopeobject:
			return new InstructionGetscopeobject(opcode, date, position);
		case OP_getproperty:
			return new InstructionGetproperty(opcode, date, position);
		case OP_initproperty:
			return new InstructionInitproperty(opcode, date, position);
		case OP_deleteproperty:
			return new InstructionDeleteproperty(opcode, date, position);
		case OP_getslot:
			return new InstructionGetslot(opcode, date, position);
		case OP_setslot:
			return new InstructionSetslot(opcode, date, position);
		case OP_coerce:
			return new InstructionCoerce(opcode, date, position);
		case OP_inclocal:
			return new InstructionInclocal(opcode, date, position);
		case OP_inclocal_i:
			return new InstructionInclocal_i(opcode, date, position);
		// declocal and declocal_i both have a u30 register operand and share one class; getOpcode
		// tells them apart.
		case OP_declocal:
		case OP_declocal_i:
			return new InstructionDeclocal_i(opcode, date, position);
		case OP_debug:
			return new InstructionDebug(opcode, date, position);
		case OP_debugline:
			return new InstructionDebugline(opcode, date, position);
		case OP_debugfile:
			return new InstructionDebugfile(opcode, date, position);
		default:
			// This is also reached for the unassigned OP_0x.. constants; their NONE layout gives
			// empty operand bytes.
			return new Instruction(opcode, date, position);
		}
	}
}
