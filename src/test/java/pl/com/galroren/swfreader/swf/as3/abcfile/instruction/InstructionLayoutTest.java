/*
 * Checks how AVM2 bytecode instructions are decoded from bytes and encoded back, one operand
 * layout at a time. Every byte value must map to an opcode, and every opcode must have a distinct
 * name. A run of sample instructions is read from one shared buffer, where each read must stop
 * exactly at the next instruction's first byte. Branch opcodes must come back as jumps, and edited
 * jump and lookupswitch offsets must be written as signed 24-bit little-endian fields.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionDeclocal_i;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionLookupswitch;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebug;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushbyte;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushshort;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * The AVM2 operand layouts the instruction decoding rests on
 */
public class InstructionLayoutTest {

	/**
	 * Spaces only group the hex digits for reading and are removed before decoding, so "60 ac 02"
	 * becomes the three bytes 0x60, 0xAC and 0x02.
	 */
	private static byte[] hex(String s) throws Exception {
		return Hex.decodeHex(s.replace(" ", "").toCharArray());
	}

	@Test
	public void everyByteHasAnOpcodeAndAName() {
		// Unassigned bytes count too: each of the 256 values must give back an opcode that carries
		// that same value.
		for (int i = 0; i < 256; i++)
			assertEquals(i, Opcode.getOpcode(i).getOpcode());
		// All 256 names must be distinct, which works because unassigned bytes are named by their
		// hex value, as the 0x0A check below shows.
		assertEquals(256, new HashSet<String>(Arrays.asList(IOpCodes.opNames)).size());
		assertEquals("getlex", IOpCodes.opNames[0x60]);
		assertEquals("0x0a", IOpCodes.opNames[0x0A]);
	}

	/**
	 * one instruction of each layout in a row: each is read to its end, as its class, and encodes back to its bytes
	 */
	@Test
	public void eachLayoutDecodesAndEncodesBack() throws Exception {
		// The strings are read back to back from one buffer, so a read that takes too few or too
		// many bytes throws off the position and bytes of every later instruction.
		String[] code = { "47", "0a", // none, unassigned
				"24 fb", "65 03", // u8
				"60 ac 02", "06 01", "53 02", "67 05", "f2 07", "22 01", "25 ff ff 03", "94 02", // u30
				"46 ac 02 01", "43 01 02", "32 01 02", // 2 x u30
				"ef 01 85 01 00 00", // debug: u8, u30, u8, u30
				"13 fd ff ff", // s24
				"1b 10 00 00 01 14 00 00 18 00 00" }; // lookupswitch: s24, u30 case_count, 2 x s24
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (String c : code)
			all.write(hex(c));
		ByteBufferFlash bbuf = ByteBufferFlash.wrap(all.toByteArray());
		IInstruction[] ins = new IInstruction[code.length];
		for (int i = 0; i < code.length; i++) {
			// The position is taken before each read and passed to the factory, so each
			// instruction records where it starts in the shared buffer.
			int position = bbuf.position();
			ins[i] = InstructionFactory.read(bbuf, position);
			assertArrayEquals(code[i], hex(code[i]), ins[i].getBytes());
			// The bytes the read consumed must equal the size the instruction reports for itself.
			assertEquals(code[i], bbuf.position() - position, ins[i].getSize());
			assertEquals(position, ins[i].getPosition());
		}
		// 0xFB read as a signed byte is 251 - 256 = -5.
		assertEquals(-5, ((InstructionPushbyte) ins[2]).getByte_value());
		assertEquals(3, ((InstructionGetscopeobject) ins[3]).getIndex());
		// The u30 traced: 0xAC has its high bit set, so it gives 0x2C = 44 and more bytes follow;
		// 0x02 adds 2 << 7 = 256, for a total of 300.
		assertEquals(300, ((InstructionGetlex) ins[4]).getIndex());
		assertEquals(2, ((InstructionApplyType) ins[6]).getArg_count());
		// ff ff 03 is 127 + 127*128 + 3*16384 = 65535 as a u30, and the instruction reports it as
		// the 16-bit signed value -1.
		assertEquals(-1, ((InstructionPushshort) ins[10]).getValue());
		assertEquals(2, ((InstructionDeclocal_i) ins[11]).getIndex());
		// Byte 0x94 is decoded by the InstructionDeclocal_i class but keeps OP_declocal as its
		// opcode.
		assertEquals(Opcode.OP_declocal, ins[11].getOpcode());
		assertEquals(300, ((InstructionCallproperty) ins[12]).getIndex());
		assertEquals(1, ((InstructionCallproperty) ins[12]).getArg_count());
		assertEquals(2, ((InstructionHasnext2) ins[14]).getIndex_reg());
		// The second field of debug is the u30 85 01, which is 5 + 1*128 = 133; the u8 before it
		// and the two zero fields after it fill the rest of the six bytes.
		assertEquals(133, ((InstructionDebug) ins[15]).getIndex());
		InstructionJump jump = (InstructionJump) ins[16];
		assertEquals(Opcode.OP_ifeq, jump.getOpcode());
		// The s24 is little-endian: fd ff ff is 0xFFFFFD, which sign-extends to -3.
		assertEquals(-3, jump.getOffset());
		InstructionLookupswitch sw = (InstructionLookupswitch) ins[17];
		int at = sw.getPosition();
		// The u30 case count of 1 gives maxindex 1, and maxindex + 1 = 2 case offsets follow the
		// default, so case_offsets lists the default 16 and then 20 and 24.
		assertEquals(1, sw.maxindex);
		assertEquals(Arrays.asList(16, 20, 24), sw.case_offsets);
		// Switch targets are measured from the first byte of the lookupswitch itself, not from its
		// end.
		assertEquals(Arrays.asList(at + 16, at + 20, at + 24), sw.targetsPos);
	}

	@Test
	public void everyBranchIsAJump() throws Exception {
		// The range 0x0C to 0x1A covers fifteen opcodes, each given the s24 offset 05 00 00; 0x1B,
		// lookupswitch, lies just past it.
		for (int op = 0x0C; op <= 0x1A; op++) {
			IInstruction ins = InstructionFactory.read(ByteBufferFlash.wrap(new byte[] { (byte) op, 5, 0, 0 }), 10);
			assertTrue(ins instanceof IInstructionBaseJump);
			assertEquals(op, ins.getOpcode().getOpcode());
			assertEquals(5, ((IInstructionBaseJump) ins).getOffset());
		}
	}

	@Test
	public void jumpAndSwitchEncodeTheirOffsetFields() throws Exception {
		InstructionJump jump = (InstructionJump) InstructionFactory.read(ByteBufferFlash.wrap(hex("10 00 00 00")), 0);
		// -300 is 0xFFFED4 in 24 bits, written low byte first as d4 fe ff.
		jump.offset = -300;
		assertArrayEquals(hex("10 d4 fe ff"), jump.getBytes());
		// A jump built from another jump keeps the four-byte size: one opcode byte plus the s24.
		assertEquals(4, new InstructionJump(Opcode.OP_jump, jump).getSize());

		InstructionLookupswitch sw = (InstructionLookupswitch) InstructionFactory.read(
				ByteBufferFlash.wrap(hex("1b 10 00 00 00 14 00 00")), 0);
		// The bytes hold a default of 16 and a case count of 0, so the list has exactly two
		// entries: the default and one case.
		sw.case_offsets.set(0, -2);
		sw.case_offsets.set(1, 300);
		assertArrayEquals(hex("1b feffff 00 2c0100"), sw.getBytes());
		// 200 needs a two-byte u30, yet the size still counts the two offsets in the list rather
		// than maxindex + 1: opcode 1, default 3, count 2, one case 3.
		sw.maxindex = 200;
		assertEquals(1 + 3 + 2 + 3, sw.getSize());
	}
}
