/*
 * Exercises the instruction container that turns a method body's code into a list of instructions
 * and back. Decoding and then encoding must reproduce each body's bytes. Inserting or removing
 * instructions must leave every jump, lookupswitch case and exception range on the instruction it
 * pointed at before. Targets are compared by posId, an instruction's index in the container. The
 * tests also check that a plugin's edit and a constant pool removal reach the encoded bytes, and
 * that the older ContainerInstruction reads the same instructions as ContainerInstructionV2.
 */
package pl.com.galroren.swfreader.swf.as3.instructions.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

import pl.com.galroren.swfreader.plugin.deprotector.as3.impl.example.EXAMPLE_OBFUSCATOR;
import pl.com.galroren.swfreader.plugin.deprotector.as3.impl.example.ExampleDeprotector;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionNop;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionLookupswitch;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.plugin.deprotector.DeprotectorPluginImpl;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * The container's rules: decode and encode again, offsets that follow an edit, removal of targets
 */
public class ContainerInstructionV2Test {

	/**
	 * Gathers every method body of every DoABC tag in three sample files, so each test below runs
	 * over real code, switches and exception tables included.
	 */
	private static List<MethodBodyInfo> bodies() {
		List<MethodBodyInfo> all = new ArrayList<MethodBodyInfo>();
		for (String name : new String[] { "ZeroClipboard.swf", "soundmanager2_flash9.swf", "video-js.swf" })
			for (DoABC doabc : new SWF(sample(name), null).getDoABC())
				all.addAll(doabc.getAbcData().ENmethod_body_info);
		return all;
	}

	@Test
	public void everyBodyEncodesToItsOwnBytes() throws Exception {
		for (MethodBodyInfo b : bodies()) {
			// The exception table is printed before and after, so decoding and encoding must not
			// change it either.
			String from = b.getException_info().toString();
			assertArrayEquals(b.toString(), b.getCode(), ContainerInstructionV2.czytajKod(b, b.abc).getBytes());
			assertEquals(from, b.getException_info().toString());
		}
	}

	/** for each jump and switch case of the container, the posId of its target */
	private static List<Integer> targets(ContainerInstructionV2 c) {
		List<Integer> ids = new ArrayList<Integer>();
		// Only InstructionJump and InstructionLookupswitch add ids here; a switch adds one id for
		// each entry of its targets.
		for (IInstruction ins : c.getInstructions())
			if (ins instanceof InstructionJump)
				ids.add(c.getPosId(((InstructionJump) ins).getTarget()));
			else if (ins instanceof InstructionLookupswitch)
				for (IInstruction t : ((InstructionLookupswitch) ins).targets)
					ids.add(c.getPosId(t));
		return ids;
	}

	/** the posIds of the exceptions' from, to and target (the instruction count for the end) */
	private static List<Integer> ranges(ContainerInstructionV2 c, MethodBodyInfo b) {
		List<Integer> ids = new ArrayList<Integer>();
		// Each exception adds three ids in from, to, target order, so the list can be compared
		// entry for entry after an edit.
		for (ExceptionInfo e : b.getException_info())
			for (int offset : new int[] { e.getFrom(), e.getTo(), e.getTarget() })
				ids.add(c.getPosId(offset));
		return ids;
	}

	@Test
	public void insertedInstructionsKeepJumpsSwitchesAndExceptionsOnTheirTargets() throws Exception {
		int switches = 0, exceptions = 0;
		for (MethodBodyInfo b : bodies()) {
			ContainerInstructionV2 c = ContainerInstructionV2.czytajKod(b, b.abc);
			// Keeps the instructions as they were before the inserts; the added null stands at
			// index size, so an exception id equal to the instruction count maps to null, the end.
			List<IInstruction> old = new ArrayList<IInstruction>(c.getInstructions());
			old.add(null);
			List<Integer> jumps = targets(c), excs = ranges(c, b);
			// Inserts run from the last index downward in steps of three, so lower indices stay
			// valid: with 10 instructions a nop goes before indices 9, 6, 3 and 0.
			for (int i = c.getInstructions().size() - 1; i >= 0; i -= 3)
				c.addInstruction(new InstructionNop(), i);
			// Encoding and reading again checks the offsets written into the bytes, not only the
			// objects held in memory.
			b.setCode(c.getBytes());
			ContainerInstructionV2 again = ContainerInstructionV2.czytajKod(b, b.abc);
			List<Integer> expected = new ArrayList<Integer>(), now = targets(again);
			for (int i = 0; i < jumps.size(); i++) {
				// a jump to the end (-1) goes to the end; a dead one, into an instruction, keeps its offset
				expected.add(jumps.get(i) < 0 ? -1 : c.getPosId(old.get(jumps.get(i))));
				// Both sides use -1 for negative ids, so only targets that are instructions are
				// compared.
				now.set(i, jumps.get(i) < 0 ? -1 : now.get(i));
			}
			assertEquals(b.toString(), expected, now);
			expected.clear();
			for (int id : excs)
				expected.add(old.get(id) == null ? c.getInstructions().size() : c.getPosId(old.get(id)));
			assertEquals(b.toString(), expected, ranges(again, b));
			// The switch and exception counts make the final check fail if the samples no longer
			// contain either, so the test cannot pass without exercising them.
			switches += c.getInstructions().stream().filter(i -> i instanceof InstructionLookupswitch).count();
			exceptions += b.getException_count();
		}
		assertTrue(switches > 0 && exceptions > 0);
	}

	@Test
	public void removingATargetNeedsForceAndMovesItsJumpsOn() throws Exception {
		MethodBodyInfo b = new SWF(sample("video-js.swf"), null).getDoABC().get(0).getAbcData().ENmethod_body_info.get(116);
		ContainerInstructionV2 c = ContainerInstructionV2.czytajKod(b, b.abc);
		// Picks the first jump whose target is an instruction in the list.
		InstructionJump jump = (InstructionJump) c.getInstructions().stream()
				.filter(i -> i instanceof InstructionJump && c.getPosId(((InstructionJump) i).getTarget()) >= 0).findFirst().get();
		IInstruction target = jump.getTarget(), next = c.getInstructions().get(c.getPosId(target) + 1);
		int size = c.getInstructions().size();
		// Without force the target is not removed: it is handed back in the result and the
		// instruction count stays the same.
		assertEquals(Arrays.asList(target), c.removeInstructions(new int[] { c.getPosId(target) }, false));
		assertEquals(size, c.getInstructions().size());
		// With force the target is removed, and the jump moves on to the instruction that followed
		// it.
		assertEquals(1, c.removeInstruction(target, true));
		assertSame(next, jump.getTarget());
		// Jump offsets count from the end of the four-byte jump: the byte gap from the jump's
		// start to its new target, minus 4.
		assertEquals(next.getPosition() - jump.getPosition() - 4, jump.getOffset());
	}

	@Test
	public void theDeprotectorsWorkIsWrittenBack() throws Exception {
		MethodBodyInfo b = new SWF(sample("ZeroClipboard.swf"), null).getDoABC().get(0).getAbcData().ENmethod_body_info.get(0);
		byte[] code = b.getCode();
		ContainerInstructionV2 c = ContainerInstructionV2.czytajKod(b, b.abc);
		IInstruction returnvoid = c.getInstructions().get(c.getInstructions().size() - 1);
		// Inserts a pushtrue and an iftrue to the last instruction at index 2, then writes them
		// into the body.
		c.addInstructions(Arrays.asList(new Instruction(Opcode.OP_pushtrue), new InstructionJump(Opcode.OP_iftrue, returnvoid)), 2);
		b.setCode(c.getBytes());
		DeprotectorPluginImpl<EXAMPLE_OBFUSCATOR> plugin = new DeprotectorPluginImpl<EXAMPLE_OBFUSCATOR>();
		// The example plugin, given DEAD_CODE_1 and this body, must take the pair out again and
		// store the result in the body, since the check reads b.getCode().
		plugin.setUnprotect(new ExampleDeprotector(), EnumSet.of(EXAMPLE_OBFUSCATOR.DEAD_CODE_1), Arrays.asList(b));
		plugin.unprotect();
		assertArrayEquals(code, b.getCode());
	}

	/** the texts of the string operands in the code of every body; the one at index gone reads "*" */
	private static List<String> strings(AbcFile abc, int gone) throws Exception {
		List<String> texts = new ArrayList<String>();
		for (MethodBodyInfo b : abc.ENmethod_body_info)
			for (IInstruction ins : ContainerInstructionV2.czytajKod(b, abc).getInstructions())
				if (ContainerInstructionV2.operandTable(ins.getOpcode()) == CpoolInfo.STRING) {
					// The first operand of debug is a u8, so its string index is the second value
					// read; every other string operand comes first.
					int i = ins.getOpcode().getOperands().read(ByteBufferFlash.wrap(ins.getDate()))[ins.getOpcode() == Opcode.OP_debug ? 1 : 0];
					texts.add(i == gone ? "*" : abc.getConstant_pool().getString(i));
				}
		return texts;
	}

	@Test
	public void aPoolRemoveRenumbersTheCodeOperands() throws Exception {
		SWF swf = new SWF(sample("video-js.swf"), null);
		AbcFile abc = swf.getDoABC().get(0).getAbcData();
		// 128 becomes 127: those operands get shorter and the jumps over them follow
		List<String> texts = strings(abc, 100);
		// Removing entry 100 shifts the later string indices down by one. The lists match only if
		// every code operand was renumbered with it and still reads its old text after saving and
		// opening, with the operands that named 100 reading "*".
		abc.getConstant_pool().removeString(100);
		assertEquals(texts, strings(saveAndOpen(swf, 9).getDoABC().get(0).getAbcData(), -1));
	}

	@Test
	public void theFirstContainerReadsEveryOperandKeepsItsBranchesAndMovesTheExceptions() throws Exception {
		int exceptions = 0;
		for (MethodBodyInfo b : bodies()) {
			// The older container reads the same body without being given the AbcFile.
			ContainerInstruction c = ContainerInstruction.czytajKod(b);
			// the same instructions as the container in use reads (applytype and the branches keep their operands)
			List<Opcode> read = new ArrayList<Opcode>(), expected = new ArrayList<Opcode>();
			c.getInstructions().forEach(i -> read.add(i.getOpcode()));
			ContainerInstructionV2.czytajKod(b, b.abc).getInstructions().forEach(i -> expected.add(i.getOpcode()));
			assertEquals(b.toString(), expected, read);
			List<Integer> moved = new ArrayList<Integer>();
			// The expected ranges are the current ones plus 1, the size in bytes of the nop put
			// first.
			for (ExceptionInfo e : b.getException_info())
				moved.addAll(Arrays.asList(e.getFrom() + 1, e.getTo() + 1, e.getTarget() + 1));
			assertArrayEquals(b.toString(), b.getCode(), c.getBytes());
			// a nop put first moves each exception's from, to and target on by one
			c.addInstruction(new InstructionNop(), 0);
			// getBytes is called for what it leaves in the exception table, which is read right
			// after; its result is not used.
			c.getBytes();
			List<Integer> now = new ArrayList<Integer>();
			for (ExceptionInfo e : b.getException_info())
				now.addAll(Arrays.asList(e.getFrom(), e.getTo(), e.getTarget()));
			assertEquals(b.toString(), moved, now);
			// As above, the final check requires at least one exception in the samples.
			exceptions += b.getException_count();
		}
		assertTrue(exceptions > 0);
	}
}
