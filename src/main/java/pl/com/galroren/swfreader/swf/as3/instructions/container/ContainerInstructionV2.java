package pl.com.galroren.swfreader.swf.as3.instructions.container;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntBinaryOperator;
import java.util.function.UnaryOperator;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionFactory;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionLookupswitch;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/**
 * The instructions of a method body as the classes InstructionFactory reads. Jumps, lookupswitch cases and the
 * body's exceptions (from, to, target) point to instructions (or to the end of the code); an offset that is no
 * instruction's start keeps its value. Every edit recomputes the positions and the offsets. The body's code stays
 * as it was until the caller writes getBytes() back with setCode.
 */
public class ContainerInstructionV2 implements IContainerInstruction {

	private MethodBodyInfo methodBodyInfo;
	private ArrayList<IInstruction> instructions = new ArrayList<IInstruction>();
	// the instructions as the last update left them: a reference to one no longer there moves on from its index
	private List<IInstruction> before = new ArrayList<IInstruction>();
	// the end of the code, where an exception's range may end
	private final IInstruction end = new Instruction(Opcode.OP_nop);
	// from, to and target of each exception of the body
	private Map<ExceptionInfo, IInstruction[]> exceptions = new LinkedHashMap<ExceptionInfo, IInstruction[]>();

	/**
	 * decodes the body's code and links the jumps, lookupswitches and exceptions to their instructions
	 */
	public static ContainerInstructionV2 czytajKod(MethodBodyInfo mbi, AbcFile abc) throws Exception {
		ContainerInstructionV2 c = new ContainerInstructionV2();
		c.setMethodBodyInfo(mbi);
		ByteBufferFlash bbuf = ByteBufferFlash.wrap(mbi.getCode());
		while (bbuf.position() < bbuf.capacity())
			c.instructions.add(InstructionFactory.read(bbuf, bbuf.position()));
		c.end.setPosition(bbuf.capacity());
		for (IInstruction ins : c.instructions) {
			if (ins instanceof InstructionJump) {
				InstructionJump jump = (InstructionJump) ins;
				jump.target = c.at(jump.position + 4 + jump.offset);
			} else if (ins instanceof InstructionLookupswitch) {
				InstructionLookupswitch sw = (InstructionLookupswitch) ins;
				for (int pos : sw.targetsPos)
					sw.targets.add(c.at(pos));
			}
		}
		for (ExceptionInfo e : mbi.getException_info())
			c.exceptions.put(e, new IInstruction[] { c.at(e.getFrom()), c.at(e.getTo()), c.at(e.getTarget()) });
		c.before = new ArrayList<IInstruction>(c.instructions);
		return c;
	}

	private IInstruction at(int offset) {
		return offset == end.getPosition() ? end : getInstructionByOffset(offset);
	}

	/**
	 * moves the references to instructions gone from the list: to the new instruction in the same place (one
	 * replaced), else to the next old one still there; then sets positions and offsets
	 */
	private void update() {
		Set<IInstruction> now = new HashSet<IInstruction>(instructions);
		Set<IInstruction> old = new HashSet<IInstruction>(before);
		UnaryOperator<IInstruction> relink = t -> {
			int j = t == null || now.contains(t) ? -1 : before.indexOf(t);
			if (j < 0)
				return t;
			if (j < instructions.size() && !old.contains(instructions.get(j)))
				return instructions.get(j);
			for (j++; j < before.size(); j++)
				if (now.contains(before.get(j)))
					return before.get(j);
			return end;
		};
		int pos = 0;
		for (IInstruction ins : instructions) {
			ins.setPosition(pos);
			pos += ins.getSize();
		}
		end.setPosition(pos);
		for (IInstruction ins : instructions) {
			if (ins instanceof InstructionJump) {
				InstructionJump jump = (InstructionJump) ins;
				jump.target = relink.apply(jump.target);
				if (jump.target != null)
					jump.offset = jump.target.getPosition() - jump.position - 4;
			} else if (ins instanceof InstructionLookupswitch) {
				InstructionLookupswitch sw = (InstructionLookupswitch) ins;
				sw.targets.replaceAll(relink);
				for (int i = 0; i < sw.targets.size(); i++)
					if (sw.targets.get(i) != null)
						sw.case_offsets.set(i, sw.targets.get(i).getPosition() - sw.position);
			}
		}
		for (IInstruction[] links : exceptions.values())
			for (int i = 0; i < links.length; i++)
				links[i] = relink.apply(links[i]);
		before = new ArrayList<IInstruction>(instructions);
	}

	@Override
	public List<IInstruction> getInstructions() {
		return instructions;
	}

	@Override
	public MethodBodyInfo getMethodBodyInfo() {
		return methodBodyInfo;
	}

	@Override
	public void setMethodBodyInfo(MethodBodyInfo methodBodyInfo) {
		this.methodBodyInfo = methodBodyInfo;
	}

	@Override
	public void addInstruction(IInstruction ins) {
		addInstruction(ins, instructions.size());
	}

	@Override
	public void addInstruction(IInstruction ins, int posId) {
		addInstructions(Collections.singletonList(ins), posId);
	}

	@Override
	public void addInstructions(List<IInstruction> instructions, int posId) {
		this.instructions.addAll(posId, instructions);
		update();
	}

	/**
	 * @return 1 when the instruction was removed, else 0
	 */
	@Override
	public int removeInstruction(IInstruction instruction, boolean force) {
		return instructions.contains(instruction) && removeInstructions(Collections.singletonList(instruction), force).isEmpty() ? 1 : 0;
	}

	@Override
	public List<IInstruction> removeInstructions(int[] posIds, boolean force) {
		List<IInstruction> list = new ArrayList<IInstruction>();
		for (int id : posIds)
			list.add(instructions.get(id));
		return removeInstructions(list, force);
	}

	/**
	 * unless force, the instructions that a kept jump or lookupswitch, or an exception points to stay and are
	 * returned; with force the references to a removed instruction go to the next one
	 */
	@Override
	public List<IInstruction> removeInstructions(List<IInstruction> instructions, boolean force) {
		List<IInstruction> notRemoved = new ArrayList<IInstruction>();
		if (!force) {
			Set<IInstruction> targets = new HashSet<IInstruction>();
			for (IInstruction ins : this.instructions) {
				if (instructions.contains(ins))
					continue;
				if (ins instanceof InstructionJump)
					targets.add(((InstructionJump) ins).target);
				else if (ins instanceof InstructionLookupswitch)
					targets.addAll(((InstructionLookupswitch) ins).targets);
			}
			for (IInstruction[] links : exceptions.values())
				Collections.addAll(targets, links);
			for (IInstruction ins : instructions)
				if (targets.contains(ins))
					notRemoved.add(ins);
		}
		for (IInstruction ins : instructions)
			if (!notRemoved.contains(ins))
				this.instructions.remove(ins);
		update();
		return notRemoved;
	}

	@Override
	public void moveInstructionsTo(int fromId, int toId, int to) {
		List<IInstruction> block = new ArrayList<IInstruction>(instructions.subList(fromId, toId + 1));
		instructions.subList(fromId, toId + 1).clear();
		instructions.addAll(to <= fromId ? to : to > toId ? to - block.size() : fromId, block);
		update();
	}

	@Override
	public int getPosId(IInstruction ins) {
		return instructions.indexOf(ins);
	}

	@Override
	public Integer getPosId(int offset) {
		int lo = 0, hi = instructions.size();
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (instructions.get(mid).getPosition() < offset)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	@Override
	public IInstruction getInstructionByOffset(int offset) {
		int id = getPosId(offset);
		return id < instructions.size() && instructions.get(id).getPosition() == offset ? instructions.get(id) : null;
	}

	/**
	 * also sets from, to and target of the body's exceptions that were read with the code
	 */
	@Override
	public byte[] getBytes() throws Exception {
		update();
		for (Map.Entry<ExceptionInfo, IInstruction[]> e : exceptions.entrySet()) {
			IInstruction[] links = e.getValue();
			if (links[0] != null)
				e.getKey().setFrom(links[0].getPosition());
			if (links[1] != null)
				e.getKey().setTo(links[1].getPosition());
			if (links[2] != null)
				e.getKey().setTarget(links[2].getPosition());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (IInstruction ins : instructions)
			out.write(ins.getBytes());
		return out.toByteArray();
	}

	/**
	 * renumbers the table indexes the operands hold: r maps (table, index) to the new index
	 * 
	 * @return whether an operand changed
	 */
	public boolean remap(IntBinaryOperator r) {
		boolean changed = false;
		for (IInstruction ins : instructions) {
			int table = operandTable(ins.getOpcode());
			if (table < 0)
				continue;
			Opcode.Operands layout = ins.getOpcode().getOperands();
			int[] v = layout.read(ByteBufferFlash.wrap(ins.getDate()));
			int k = layout == Opcode.Operands.DEBUG ? 1 : 0;
			int index = r.applyAsInt(table, v[k]);
			if (index == v[k])
				continue;
			v[k] = index;
			ByteArrayOutputStream date = new ByteArrayOutputStream();
			for (int i = 0; i < v.length; i++)
				date.writeBytes(layout == Opcode.Operands.DEBUG && i % 2 == 0 ? new byte[] { (byte) v[i] } : SwfTools.getUI32B(v[i]));
			ins.setDate(date.toByteArray());
			ins.parseDate(ByteBufferFlash.wrap(ins.getDate()));
			changed = true;
		}
		if (changed)
			update();
		return changed;
	}

	/**
	 * the table (CpoolInfo.INT ... CpoolInfo.EXCEPTION) that the opcode's index operand points into, -1 for none
	 */
	public static int operandTable(Opcode op) {
		switch (op) {
		case OP_pushint:
			return CpoolInfo.INT;
		case OP_pushuint:
			return CpoolInfo.UINT;
		case OP_pushdouble:
			return CpoolInfo.DOUBLE;
		case OP_pushstring:
		case OP_debugfile:
		case OP_dxns:
		case OP_debug:
			return CpoolInfo.STRING;
		case OP_pushnamespace:
			return CpoolInfo.NAMESPACE;
		case OP_getsuper:
		case OP_setsuper:
		case OP_callsuper:
		case OP_callproperty:
		case OP_constructprop:
		case OP_callproplex:
		case OP_callsupervoid:
		case OP_callpropvoid:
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
		case OP_istype:
			return CpoolInfo.MULTINAME;
		case OP_newfunction:
		case OP_callstatic:
			return CpoolInfo.METHOD;
		case OP_newclass:
			return CpoolInfo.CLASS;
		case OP_newcatch:
			return CpoolInfo.EXCEPTION;
		default:
			return -1;
		}
	}
}
