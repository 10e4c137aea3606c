/*
 * Holds one ActionScript 3 method body as an ordered list of decoded instruction objects and keeps
 * its byte layout consistent while it is edited. czytajKod decodes the raw code bytes one opcode
 * at a time. init then builds a map from byte offsets to list indices and turns jump, lookupswitch
 * and exception-range offsets into references to instruction objects. Methods that change the list
 * or an instruction's bytes then recompute positions from instruction sizes and rewrite jump and
 * switch offsets from those references, so targets stay correct. getBytes writes exception ranges
 * back from their references and concatenates every instruction's bytes.
 */
package pl.com.galroren.swfreader.swf.as3.instructions.container;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstructionBaseJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionLookupswitch;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Instruction container that owns the instruction list and its derived layout state: byte
 * positions, the offset map, the jump, switch and exception targets, and the method body it came
 * from.
 */
public class ContainerInstruction implements IContainerInstruction {
	public static final Logger LOGGER = LoggerFactory.getLogger(ContainerInstruction.class );

	/**
	 * Set by czytajKod only when a method body is supplied, so it stays null for containers built
	 * from a bare buffer.
	 */
	private MethodBodyInfo methodBodyInfo;
	/**
	 * List order is code order; each instruction's byte position is the sum of the sizes of the
	 * instructions before it.
	 */
	public ArrayList<IInstruction> instructions = new ArrayList<IInstruction>();
	/**
	 * Maps a byte offset to an index in instructions; it is rebuilt only by init and init2, so
	 * after later edits it describes the layout at the last init.
	 */
	public HashMap<Integer, Integer> mapInstructions;
	// structures warstwa abc

	// Execption info
	public ArrayList<ExceptionInfo> exceptions = new ArrayList<ExceptionInfo>();
	// Exception structures
	public ArrayList<IInstruction> exceptionsFrom = new ArrayList<IInstruction>();
	/**
	 * This list and the two around it run parallel to exceptions: entry i holds the instruction
	 * objects for exception i's from, to and target offsets, filled by initExceptions and read
	 * back by updateExceptions.
	 */
	public ArrayList<IInstruction> exceptionsTo = new ArrayList<IInstruction>();
	public ArrayList<IInstruction> exceptionsTarget = new ArrayList<IInstruction>();

	public ContainerInstruction(ArrayList<ExceptionInfo> exceptions) {
		this.exceptions = exceptions;
	}

	/**
	 * Copies the exceptions list into a fresh list and empties the three target lists, so that
	 * running init again does not append a second set of resolved ranges.
	 */
	private void clearStruct() {
		exceptions = new ArrayList<ExceptionInfo>(exceptions);
		exceptionsFrom = new ArrayList<IInstruction>();
		exceptionsTo = new ArrayList<IInstruction>();
		exceptionsTarget = new ArrayList<IInstruction>();
	}

	/**
	 * Order matters: the offset map must exist before any target is resolved, and targets must be
	 * resolved before offsets are recomputed from them.
	 */
	public void init() {
		clearStruct();
		initMapInstructions(); // uaktualnienie mapy instrukcji
		initJumpTargets(); // incijalizacja skokow (target)
		initLookupswitch();
		initExceptions();
		updateSwitchOffsetAll();
		updateJumpOffsetAll();
	}

	public void init2() {
		clearStruct();
		initMapInstructions(); // uaktualnienie mapy instrukcji
		initJumpTargets(); // incijalizacja skokow (target)
		initLookupswitch();
		initExceptions();
		updateSwitchOffsetAll();
		updateJumpOffsetAll();
		// Resolves again any jump whose target is still null and whose offset is not -1, after
		// offsets have been refreshed.
		initJumpTargets();
	}

	/**
	 * Resolves each exception's byte offsets through mapInstructions; when an offset is not a key,
	 * the null unboxing throws and the lookup is retried at offset+1. If the retry also misses,
	 * the exception propagates out of init.
	 */
	public void initExceptions() {
		for (ExceptionInfo exc : exceptions) {
			IInstruction from = null;
			try {
				from = instructions.get(mapInstructions.get(exc.getFrom()));

			} catch (Exception e) {
				LOGGER.error("Blad exception", e);
				from = instructions.get(mapInstructions.get(exc.getFrom() + 1));
			}

			IInstruction to = null;
			try {
				to = instructions.get(mapInstructions.get(exc.getTo()));
			} catch (Exception e) {
				LOGGER.error("Blad exception", e);
				to = instructions.get(mapInstructions.get(exc.getTo() + 1));
			}

			IInstruction target = null;
			try {
				target = instructions.get(mapInstructions.get(exc.getTarget()));
			} catch (Exception e) {
				LOGGER.error("Blad exception", e);
				target = instructions.get(mapInstructions.get(exc.getTarget() + 1));
			}

			
			exceptionsFrom.add(from);
			exceptionsTo.add(to);
			exceptionsTarget.add(target);
		}
	}

	/**
	 * Walks the list once, giving each instruction its running byte position and recording
	 * position to index. If getSize throws, the error is logged and the next instruction gets the
	 * same position.
	 */
	private void initMapInstructions() {
		mapInstructions = new HashMap<Integer, Integer>();
		int pos = 0;
		for (IInstruction ins : instructions) {
			int id = instructions.indexOf(ins);
			mapInstructions.put(pos, id);
			ins.setPosition(pos);
			try {
				pos += ins.getSize();
			} catch (Exception e) {
				LOGGER.error("Blad pobierania rozmiaru instrukcji", e);
			}
		}
	}

	/**
	 * Target offset = position + offset + 4, where 4 is the opcode byte plus the 24-bit operand.
	 * Example: a jump at byte 10 with offset 6 resolves to the instruction starting at byte 20.
	 */
	private void initJumpTargets() {
		for (int j = 0; j < instructions.size(); j++) {
			IInstruction ins = instructions.get(j);
			if (ins instanceof InstructionJump && ((InstructionJump) ins).getOffset() != -1 && ((InstructionJump) ins).target == null) {
				InstructionJump insJump = (InstructionJump) ins;
				// Jumps that already have a target or carry offset -1 are skipped; a miss in the
				// map is only reported on stderr and leaves target null.
				Integer id = mapInstructions.get(insJump.getPosition() + insJump.getOffset() + 4);
				if (id != null)
					insJump.target = instructions.get(id);
				else System.err.println("nie znaleziono jumpa");
			}
		}
	}

	/**
	 * targetsPos already holds absolute byte offsets computed during decoding, so each resolves by
	 * direct map lookup; offsets with no instruction start are reported and dropped.
	 */
	private void initLookupswitch() {
		for (int j = 0; j < instructions.size(); j++) {
			IInstruction ins = instructions.get(j);
			if (ins instanceof InstructionLookupswitch) {
				InstructionLookupswitch insSwitch = (InstructionLookupswitch) ins;
				for (int pos : insSwitch.targetsPos) {
					Integer posId = mapInstructions.get(pos);
					if (posId != null) {
						insSwitch.targets.add(instructions.get(posId.intValue()));
					} else
						System.err.println("Nie znaleziono ofsset w switch");
				}
			}
		}
	}

	/**
	 * Replacing operand bytes can change an instruction's size, so every later position and every
	 * offset that spans it is recomputed.
	 */
	public void setInstructionDate(int id, byte[] date) {
		instructions.get(id).setDate(date);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();

	}

	/**
	 * Each add and remove method follows the same order: positions first, because the jump and
	 * switch offsets are derived from the new positions.
	 */
	public void addInstructions(List<IInstruction> instructions) {
		this.instructions.addAll(instructions);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	public void addInstructions(List<IInstruction> instructions, int pos) {
		this.instructions.addAll(pos, instructions);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();

	}

	@Override
	public void addInstruction(IInstruction ins) {
		instructions.add(ins);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	public void addInstruction(IInstruction ins, int pos) {
		instructions.add(pos, ins);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	/**
	 * Delegates to the single-instruction removal; the force flag is not read.
	 */
	public int removeInstruction(IInstruction instruction, boolean force) {
		removeInstruction(instruction);
		return 0;
	}

	public int removeInstruction(int posId, boolean force) {
		removeInstructionsId(posId);
		return 0;
	}

	public List<IInstruction> removeInstructions(int[] posId, boolean force) {
		removeInstructionsIds(posId);
		return null;
	}

	public int removeInstruction(IInstruction ins) {
		instructions.remove(ins);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
		return 0;
	}

	/**
	 * from and to are list indices, both inclusive. removeAll drops every occurrence that equals a
	 * collected instruction.
	 */
	public void removeInstructions(int from, int to) {
		ArrayList<IInstruction> toRemove = new ArrayList<IInstruction>();
		for (int i = from; i <= to; i++)
			toRemove.add(instructions.get(i));
		instructions.removeAll(toRemove);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	public void removeInstructions(ArrayList<IInstruction> ins) {
		instructions.removeAll(ins);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	public void removeInstructionsId(int insId) {
		instructions.remove(insId);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	public void removeInstructionsIds(int[] insIds) {
		ArrayList<IInstruction> toRemove = new ArrayList<IInstruction>();
		for (int i = 0; i < insIds.length; i++) {
			toRemove.add(instructions.get(insIds[i]));
		}
		instructions.removeAll(toRemove);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	/**
	 * Matches on byte position, not list index; only the first instruction at that position is
	 * removed, and the loop stops right after the removal.
	 */
	public void removeInstructions(int position) {
		for (IInstruction ins : instructions) {
			if (ins.getPosition() == position) {
				instructions.remove(ins);
				break;
			}
		}
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	/**
	 * Same running-sum layout as initMapInstructions, but it leaves mapInstructions untouched.
	 */
	public void updatePositionsAll() {
		int suma = 0;
		for (IInstruction ins : instructions) {
			ins.setPosition(suma);
			try {
				suma += ins.getSize();
			} catch (Exception e) {
				LOGGER.error("Blad pobierania rozmiaru instrukcji", e);
			}
		}
	}

	/**
	 * Only instructions whose class is exactly InstructionJump are updated. Example: a jump at 10
	 * targeting an instruction now at 20 gets offset 20 - 10 - 4 = 6; a backward target at 2 gives
	 * -12.
	 */
	public void updateJumpOffsetAll() {
		for (IInstruction ins : instructions) {
			if (ins.getClass() == InstructionJump.class && ((InstructionJump) ins).target != null) {
				InstructionJump insJump = (InstructionJump) ins;
				insJump.offset = insJump.target.getPosition() - insJump.position - 4;
			}
		}
	}

	/**
	 * Case offsets are relative to the switch's own start. Example: a switch at 30 whose case
	 * target now sits at 50 stores 20. Entry i of targets writes entry i of case_offsets.
	 */
	public void updateSwitchOffsetAll() {
		for (IInstruction ins : instructions) {
			if (ins instanceof InstructionLookupswitch && ((InstructionLookupswitch) ins).targets.size()>0) {
				InstructionLookupswitch insSwitch = (InstructionLookupswitch) ins;
				for (int i = 0; i < insSwitch.targets.size(); i++) {
					insSwitch.case_offsets.set(i, insSwitch.targets.get(i).getPosition() - insSwitch.position);
				}
			}
		}
	}

	/**
	 * Recomputes positions first so that the written offsets match the current layout. It relies
	 * on the three target lists having one entry per exception, in the same order, as
	 * initExceptions leaves them.
	 */
	public void updateExceptions() {
		int i = 0;
		updatePositionsAll();
		for (ExceptionInfo exc : exceptions) {
			exc.setFrom(exceptionsFrom.get(i).getPosition());
			exc.setTo(exceptionsTo.get(i).getPosition());
			exc.setTarget(exceptionsTarget.get(i).getPosition());
			i++;
		}
	}

	/**
	 * Returns every instruction that is a jump, switch or exception-range target and whose list
	 * index lies between from and to inclusive, in either order. Example: from=5, to=2 includes a
	 * target at index 3. A null or absent target gives index -1, which matches only when a bound
	 * is negative.
	 */
	public Set<IInstruction> checkTargets(int from, int to) {
		Set<IInstruction> result = new HashSet<IInstruction>();
		ArrayList<Integer> targets = new ArrayList<Integer>();
		for (int j = 0; j < instructions.size(); j++) {
			IInstruction ins = instructions.get(j);
			if (ins.getClass() == InstructionJump.class) {
				InstructionJump insJump = (InstructionJump) ins;
				targets.add(instructions.indexOf(insJump.target));
			} else if (ins.getClass() == InstructionLookupswitch.class) {
				InstructionLookupswitch insSwitch = (InstructionLookupswitch) ins;
				for (IInstruction in : insSwitch.targets) {
					targets.add(instructions.indexOf(in));
				}
			}
		}
		for (IInstruction in : exceptionsFrom) {
			targets.add(instructions.indexOf(in));
		}
		for (IInstruction in : exceptionsTo) {
			targets.add(instructions.indexOf(in));
		}
		for (IInstruction in : exceptionsTarget) {
			targets.add(instructions.indexOf(in));
		}

		for (int targ : targets) {
			if (targ >= from && targ <= to) {
				result.add(instructions.get(targ));
			}
			if (targ >= to && targ <= from) {
				result.add(instructions.get(targ));
			}
		}
		return result;
	}



	/**
	 * Exception offsets are refreshed here because edits update only jump and switch offsets; the
	 * instruction bytes are written in list order.
	 */
	public byte[] getBytes() throws Exception {
		updateExceptions();
		ByteArrayOutputStream byteDate = new ByteArrayOutputStream();
		for (IInstruction ins : instructions) {
			byteDate.write(ins.getBytes());
		}

		return byteDate.toByteArray();
	}

	/**
	 * Pobiera index instrukcji na podstawie instrukcji
	 * 
	 * @param ins
	 *            instrukcja dla ktorej pobieramy index
	 * @return index PosId
	 */
	public int getPosId(IInstruction ins) {
		// Returns -1 when the instruction is not in the list.
		return instructions.indexOf(ins);
	}

	// usuwa skoki które ciagna do nikad
	private void removeOutOfDateJump() {
		ArrayList<IInstruction> toRemove = new ArrayList<IInstruction>();
		for (IInstruction ins : instructions) {
			if (ins.getClass() == InstructionJump.class) {
				InstructionJump insJump = (InstructionJump) ins;
				if (insJump.target == null) {
					toRemove.add(insJump);
				}
			}
		}
		instructions.removeAll(toRemove);
		updatePositionsAll();
		updateJumpOffsetAll();
		updateSwitchOffsetAll();
	}

	/**
	 * Copies the method's code into a buffer of exactly code_length bytes and rewinds it, so the
	 * decoding loop below runs until capacity is reached.
	 */
	public static ContainerInstruction czytajKod(MethodBodyInfo method) throws Exception {
		ByteBufferFlash bbufm = ByteBufferFlash.allocate(method.getCode_length());

		bbufm.put(method.getCode());
		bbufm.rewind();
		return czytajKod(bbufm, method.getException_info(), method);

	}

	/**
	 * Tworzy kontener intrukcji na podstawie kodu instukcji i informacjami o
	 * expecjach
	 * 
	 * @param bbuf
	 *            bufor do czytania
	 * @param exception_info
	 *            lista exception info
	 * @param method
	 *            method body info (może być null)
	 * @return instrukcje w kontenerze
	 * @throws Exception
	 */
	public static ContainerInstruction czytajKod(ByteBufferFlash bbuf, ArrayList<ExceptionInfo> exception_info, MethodBodyInfo method) throws Exception {

		// Instructions are appended one by one, and each append re-lays-out the whole list;
		// targets are resolved only once all instructions exist, so forward jumps can find their
		// destination.
		IContainerInstruction container = new ContainerInstruction(exception_info);
		if (method != null) {
			container.setMethodBodyInfo(method);
		}
		bbuf.position(0);
		while (bbuf.position() < bbuf.capacity()) {
			ArrayList<Integer> switchPositions = null;
			ArrayList<Integer> case_offsets = null;
			int maxindex = 0;

			int position = bbuf.position();
			int opcode = bbuf.unsignedByte();
			int jump = 0;
			int offset = -1;
			boolean ifJump = false;
			boolean ifSwitch = false;

			// Each case only advances the buffer past the operands. The operand bytes are copied
			// out afterwards, from the distance travelled.
			switch (Opcode.getOpcode(opcode)) {
			// no operands read
			case OP_convert_s:
			case OP_convert_d:
			case OP_convert_i:
			case OP_esc_xelem:
			case OP_esc_xattr:
			case OP_increment:
			case OP_decrement:
			case OP_checkfilter:
			case OP_label:
			case OP_dup:
			case OP_convert_u:
			case OP_typeof:
			// These opcodes have no operands, so only the opcode byte is consumed.
			case OP_add: {
				break;
			}

			case OP_bkpt:
			case OP_throw:
			case OP_dxnslate:
			case OP_nop: {
				break;
			}
			// jump i if*
			case OP_ifnlt:
			case OP_ifnle:
			case OP_ifngt:
			case OP_ifnge:
			case OP_jump:
			case OP_iftrue:
			case OP_iffalse:
			case OP_ifeq:
			case OP_ifne:
			case OP_iflt:
			case OP_ifle:
			case OP_ifgt:
			case OP_ifge:
			case OP_ifstricteq:
			case OP_ifstrictne: {
				// The signed 24-bit offset is relative to the end of the operand. Example: a jump
				// opcode at 10 leaves the buffer at 14 after readS24, so offset 6 gives jump = 20.
				offset = bbuf.readS24();
				jump = bbuf.position() + offset;
				ifJump = true;
				break;
			}

			// switch
			case OP_lookupswitch: {
				switchPositions = new ArrayList<Integer>();
				case_offsets = new ArrayList<Integer>();
				// Switch offsets, unlike jump offsets, are relative to the switch opcode's own
				// start, hence the step back over the opcode byte.
				int pos = bbuf.position() - 1;
				int of = bbuf.readS24();
				int target = pos + of;

				// The first entry is the default target. Example: a switch at 30 with default
				// offset 12 gives target 42.
				switchPositions.add(target);
				case_offsets.add(of);

				// maxindex is read as a variable-length integer and the loop reads maxindex+1 case
				// offsets, so both lists end with maxindex+2 entries.
				maxindex = bbuf.unsigned32int();
				for (int i1 = 0; i1 <= maxindex; i1++) {
					of = bbuf.readS24();
					target = pos + of;
					switchPositions.add(target);
					case_offsets.add(of);
				}

				ifSwitch = true;
				break;

			}
			// operand 1 x unsigned8
			case OP_pushbyte:
			case OP_getscopeobject: {
				// These two opcodes take a single raw byte operand.
				bbuf.unsignedByte();
				break;
			}
			// operand 1 x u30
			case OP_pushstring:
			case OP_debugfile:
			case OP_applytype:
			case OP_dxns:
			case OP_bkptline:
			case OP_getouterscope:
			case OP_pushconstant: {
				// The groups below read one or two variable-length integers each through
				// unsigned32int, whatever the operand stands for.
				bbuf.unsigned32int();
				break;
			}

			// operand 1 x u30
			case OP_pushint: {
				bbuf.unsigned32int();
				break;
			}
			// operand 1 x u30
			case OP_pushuint: {
				bbuf.unsigned32int();
				break;
			}
			// operand 1 x u30
			case OP_pushdouble: {
				bbuf.unsigned32int();

				break;
			}
			// operand 1 x u30
			case OP_pushnamespace: {
				bbuf.unsigned32int();

				break;
			}

			// operand 2 x u30
			case OP_hasnext2: {
				bbuf.unsigned32int();
				bbuf.unsigned32int();
				break;
			}
			case OP_newfunction: {
				bbuf.unsigned32int();
				break;

			}
			// operation 1 x unsigned32
			case OP_getsuper:
			case OP_setsuper:
			case OP_getdescendants:
			case OP_findpropstrict:
			case OP_findproperty:
			case OP_finddef:
			case OP_getlex:
			case OP_setproperty:
			case OP_getproperty:
			case OP_initproperty:
			case OP_deleteproperty:
			case OP_coerce:
			case OP_astype:
			case OP_istype: {
				bbuf.unsigned32int();
				break;
			}
			case OP_kill:
			case OP_pushshort:
			case OP_newcatch:
			case OP_getlocal:
			case OP_setlocal:
			case OP_getslot:
			case OP_setslot:
			case OP_getglobalslot:
			case OP_setglobalslot:
			case OP_inclocal:
			case OP_declocal:
			case OP_inclocal_i:
			case OP_declocal_i:
			case OP_debugline: {
				bbuf.unsigned32int();
				break;
			}
			case OP_call:
			case OP_construct:
			case OP_constructsuper: {
				bbuf.unsigned32int();
				break;
			}
			// operand1 bytes u30 + operand 2 u30
			case OP_callsuper:
			case OP_callproperty:
			case OP_constructprop:
			case OP_callproplex:
			case OP_callsupervoid:
			case OP_callpropvoid: {
				bbuf.unsigned32int();
				bbuf.unsigned32int();
				break;

			}

			case OP_callmethod:
			case OP_callstatic: {
				bbuf.unsigned32int();
				bbuf.unsigned32int();
				break;

			}
			case OP_newobject:

			{
				bbuf.unsigned32int();
				break;
			}
			case OP_newarray: {
				bbuf.unsigned32int();
				break;
			}
			case OP_newclass: {
				bbuf.unsigned32int();

				break;
			}
			case OP_debug: {
				// debug reads four operands in turn: byte, variable-length integer, byte,
				// variable-length integer.
				bbuf.unsignedByte();
				bbuf.unsigned32int();
				bbuf.unsignedByte();
				bbuf.unsigned32int();
				break;

			}

			// no operands read
			default: {
				// Opcodes not listed are taken as having no operands and occupy one byte.
				break;
			}
			}
			// The buffer is moved back to just after the opcode and the operand bytes are read
			// again, which also leaves it at the next instruction. Example: callproperty at 40
			// with two one-byte operands ends at 43, so size is 3 and dane holds 2 bytes.
			int size = bbuf.position() - position;
			byte[] dane = new byte[size - 1];
			bbuf.position(position + 1);
			bbuf.get(dane);
			if (ifJump) {
				// The decoded position is passed in, but addInstruction recomputes every position
				// from the sizes anyway.
				container.addInstruction(new InstructionJump(Opcode.getOpcode(opcode), dane, position, jump, offset));
			} else if (ifSwitch) {
				container.addInstruction(new InstructionLookupswitch(Opcode.OP_lookupswitch, dane, position, maxindex, switchPositions, case_offsets));
			} else {
				container.addInstruction(new Instruction(Opcode.getOpcode(opcode), dane, position));
			}

		}
		((ContainerInstruction)container).init();
		return (ContainerInstruction) container;
	}

	/**
	 * Gives every backward branch a label as its destination. A branch counts as backward when its
	 * stored offset is negative, and the offset is kept current by the update calls.
	 */
	public void repairBackwardJumps(){
		int i = 0;
		for (; i < instructions.size(); i++) {
			IInstruction ins = instructions.get(i);
			if (ins.getOpcode() == Opcode.OP_jump || ins.getOpcode() == Opcode.OP_ifeq || ins.getOpcode() == Opcode.OP_iffalse || ins.getOpcode() == Opcode.OP_ifge || ins.getOpcode() == Opcode.OP_ifgt || ins.getOpcode() == Opcode.OP_ifle || ins.getOpcode() == Opcode.OP_iflt || ins.getOpcode() == Opcode.OP_ifne || ins.getOpcode() == Opcode.OP_ifnge || ins.getOpcode() == Opcode.OP_ifngt || ins.getOpcode() == Opcode.OP_ifnle || ins.getOpcode() == Opcode.OP_ifnlt || ins.getOpcode() == Opcode.OP_iftrue)
			{
				// The target lies earlier in the list, so the label goes in at the target's index,
				// just before it. This shifts the current branch to i+1, and the next pass meets
				// it again with a label target and skips it.
				if(((InstructionJump)ins).offset < 0 && ((InstructionJump)ins).getTarget().getOpcode() != Opcode.OP_label) {
						// backward jump targets get a label inserted before them
						IInstruction inst1 = new Instruction(Opcode.OP_label, new byte[0], 0);	
						// The label starts with no operand bytes and position 0; addInstruction
						// gives it its real position.
						this.addInstruction(inst1, this.instructions.indexOf(((InstructionJump) ins).getTarget()) );
						((InstructionJump) ins).setTarget(inst1);
					}
					
			}
		}
			this.updatePositionsAll();
			this.updateJumpOffsetAll();
			this.updateSwitchOffsetAll();
	}
	

	@Override
	public ArrayList<IInstruction> getInstructions() {
		// Returns the live list itself; changes made through it skip the position and offset
		// recalculation.
		return instructions;
	}
	
	public int moveInstructionTo(
			IInstruction instruction, int index) {
				LOGGER.error("NOT IMPLEMENTED YET: moveInstructionTo in ContainerInstruction");
		return -1;
		
	}

	public int setInstruction(IInstruction instruction,
			int posId) {
				LOGGER.error("NOT IMPLEMENTED YET: setInstruction in ContainerInstruction");
		return 0;
	}

	public MethodBodyInfo getMethodBodyInfo() {
		return methodBodyInfo;
	}

	@Override
	public void setMethodBodyInfo(MethodBodyInfo methodBodyInfo) {
		this.methodBodyInfo = methodBodyInfo;
	}

	public List<IInstruction> removeInstructions(
			List<IInstruction> instructions, boolean force) {
				LOGGER.error("NOT IMPLEMENTED YET: removeInstructions ContainerInstruction");
		return null;
	}

	public boolean checkTargets(int[] posId) {
				LOGGER.error("NOT IMPLEMENTED YET: checkTargets ContainerInstruction");
		return false;
	}


	public void moveInstructionsTo(
			int fromId, int toId, int to) {
						LOGGER.error("NOT IMPLEMENTED YET: moveInstructionsTo ContainerInstruction");				
	}

	public void glueJump(IInstructionBaseJump insJumpFirst,
			IInstructionBaseJump insJumpSecond) {
						LOGGER.error("NOT IMPLEMENTED YET: glueJump ContainerInstruction");				
	}

	public void glueJump(IInstructionBaseJump insJumpFirst) {
						LOGGER.error("NOT IMPLEMENTED YET: glueJump ContainerInstruction");				
	}

	public Set<IInstruction> checkJumpTargets(int[] posId) {
						LOGGER.error("NOT IMPLEMENTED YET: checkJumpTargets ContainerInstruction");	
		return null;
	}

	public Set<IInstruction> checkTargets(
			Collection<IInstruction> instructions) {
								LOGGER.error("NOT IMPLEMENTED YET: checkTargets ContainerInstruction");	
				return null;
	}

	public Set<IInstruction> checkExceptionTargets(
			Collection<IInstruction> instructions) {
								LOGGER.error("NOT IMPLEMENTED YET: checkExceptionTargets ContainerInstruction");	
		return null;
	}

	public Set<IInstruction> checkJumpTargets(
			Collection<IInstruction> instructions) {
				LOGGER.error("NOT IMPLEMENTED YET: checkJumpTargets ContainerInstruction");	
		return null;
	}

	public void setJumpTarget(IInstruction instruction,
			IInstruction target) {
				LOGGER.error("NOT IMPLEMENTED YET: checkJumpTargets ContainerInstruction");				
	}

	public Set<IInstruction> checkJumpTargets(IInstruction from,
			IInstruction to) {
				LOGGER.error("NOT IMPLEMENTED YET: checkJumpTargets ContainerInstruction");		
				return null;	
	}

	public Set<IInstruction> checkTargets(IInstruction from,
			IInstruction to) {
		LOGGER.error("NOT IMPLEMENTED YET: checkTargets ContainerInstruction");	
		return null;
	}

	public Set<IInstruction> checkExceptionTargets(int from,
			int to) {
				LOGGER.error("NOT IMPLEMENTED YET: checkTargets ContainerInstruction");	
		return null;
	}

	public IInstruction getInstructionByOffset(
			int offset) {
			LOGGER.error("NOT IMPLEMENTED YET: getInstructionByOffset ContainerInstruction");	
		return null;
	}

	public Integer getPosId(int offset) {
				LOGGER.error("NOT IMPLEMENTED YET: getPosId ContainerInstruction");
		return 0;
	}

}
