/*
 * Lists one constant per opcode byte, each with its byte value and the layout of the operands that
 * follow it. Operands.read decodes those operands from a buffer and advances it.
 * InstructionFactory uses that both to measure an instruction's length and to route it to a class,
 * and Instruction.parseDate uses it to fill operands. BY_VALUE turns a byte back into its constant
 * by direct indexing, so decoding any byte needs no search.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

import static pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode.Operands.*;

import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * The AVM2 opcodes with their operand layouts; every byte value has a constant, the unassigned ones are named
 * by their value (OP_0x00)
 */
public enum Opcode {
	/**
	 * Unassigned bytes get OP_0x.. constants so that any byte decodes. IOpCodes builds its name
	 * table by cutting the first three characters, "OP_", from each name.
	 */
	OP_0x00(0x00), OP_bkpt(0x01), OP_nop(0x02), OP_throw(0x03),
	OP_getsuper(0x04, U30), OP_setsuper(0x05, U30), OP_dxns(0x06, U30), OP_dxnslate(0x07),
	OP_kill(0x08, U30), OP_label(0x09), OP_0x0a(0x0A), OP_0x0b(0x0B),
	/**
	 * Every S24 opcode is a branch; InstructionFactory turns each of them into an InstructionJump
	 * with a computed target.
	 */
	OP_ifnlt(0x0C, S24), OP_ifnle(0x0D, S24), OP_ifngt(0x0E, S24), OP_ifnge(0x0F, S24),
	OP_jump(0x10, S24), OP_iftrue(0x11, S24), OP_iffalse(0x12, S24), OP_ifeq(0x13, S24),
	OP_ifne(0x14, S24), OP_iflt(0x15, S24), OP_ifle(0x16, S24), OP_ifgt(0x17, S24),
	OP_ifge(0x18, S24), OP_ifstricteq(0x19, S24), OP_ifstrictne(0x1A, S24), OP_lookupswitch(0x1B, LOOKUPSWITCH),
	OP_pushwith(0x1C), OP_popscope(0x1D), OP_nextname(0x1E), OP_hasnext(0x1F),
	OP_pushnull(0x20), OP_pushundefined(0x21), OP_pushconstant(0x22, U30), OP_nextvalue(0x23),
	/**
	 * pushbyte's operand is one raw byte, while pushshort's is a variable-length u30.
	 */
	OP_pushbyte(0x24, U8), OP_pushshort(0x25, U30), OP_pushtrue(0x26), OP_pushfalse(0x27),
	OP_pushnan(0x28), OP_pop(0x29), OP_dup(0x2A), OP_swap(0x2B),
	OP_pushstring(0x2C, U30), OP_pushint(0x2D, U30), OP_pushuint(0x2E, U30), OP_pushdouble(0x2F, U30),
	/**
	 * hasnext2 carries two u30 register numbers, read in order.
	 */
	OP_pushscope(0x30), OP_pushnamespace(0x31, U30), OP_hasnext2(0x32, U30_U30), OP_0x33(0x33),
	OP_0x34(0x34), OP_li8(0x35), OP_li16(0x36), OP_li32(0x37),
	OP_lf32(0x38), OP_lf64(0x39), OP_si8(0x3A), OP_si16(0x3B),
	OP_si32(0x3C), OP_sf32(0x3D), OP_sf64(0x3E), OP_0x3f(0x3F),
	OP_newfunction(0x40, U30), OP_call(0x41, U30), OP_construct(0x42, U30), OP_callmethod(0x43, U30_U30),
	OP_callstatic(0x44, U30_U30), OP_callsuper(0x45, U30_U30), OP_callproperty(0x46, U30_U30), OP_returnvoid(0x47),
	OP_returnvalue(0x48), OP_constructsuper(0x49, U30), OP_constructprop(0x4A, U30_U30), OP_0x4b(0x4B),
	OP_callproplex(0x4C, U30_U30), OP_0x4d(0x4D), OP_callsupervoid(0x4E, U30_U30), OP_callpropvoid(0x4F, U30_U30),
	OP_sxi1(0x50), OP_sxi8(0x51), OP_sxi16(0x52), OP_applytype(0x53, U30),
	OP_0x54(0x54), OP_newobject(0x55, U30), OP_newarray(0x56, U30), OP_newactivation(0x57),
	OP_newclass(0x58, U30), OP_getdescendants(0x59, U30), OP_newcatch(0x5A, U30), OP_0x5b(0x5B),
	OP_0x5c(0x5C), OP_findpropstrict(0x5D, U30), OP_findproperty(0x5E, U30), OP_finddef(0x5F, U30),
	OP_getlex(0x60, U30), OP_setproperty(0x61, U30), OP_getlocal(0x62, U30), OP_setlocal(0x63, U30),
	/**
	 * getscopeobject is one of the two U8 opcodes; its operand is a single byte, not a u30.
	 */
	OP_getglobalscope(0x64), OP_getscopeobject(0x65, U8), OP_getproperty(0x66, U30), OP_getouterscope(0x67, U30),
	OP_initproperty(0x68, U30), OP_0x69(0x69), OP_deleteproperty(0x6A, U30), OP_0x6b(0x6B),
	OP_getslot(0x6C, U30), OP_setslot(0x6D, U30), OP_getglobalslot(0x6E, U30), OP_setglobalslot(0x6F, U30),
	OP_convert_s(0x70), OP_esc_xelem(0x71), OP_esc_xattr(0x72), OP_convert_i(0x73),
	OP_convert_u(0x74), OP_convert_d(0x75), OP_convert_b(0x76), OP_convert_o(0x77),
	OP_checkfilter(0x78), OP_0x79(0x79), OP_0x7a(0x7A), OP_0x7b(0x7B),
	OP_0x7c(0x7C), OP_0x7d(0x7D), OP_0x7e(0x7E), OP_0x7f(0x7F),
	OP_coerce(0x80, U30), OP_coerce_b(0x81), OP_coerce_a(0x82), OP_coerce_i(0x83),
	OP_coerce_d(0x84), OP_coerce_s(0x85), OP_astype(0x86, U30), OP_astypelate(0x87),
	OP_coerce_u(0x88), OP_coerce_o(0x89), OP_0x8a(0x8A), OP_0x8b(0x8B),
	OP_0x8c(0x8C), OP_0x8d(0x8D), OP_0x8e(0x8E), OP_0x8f(0x8F),
	OP_negate(0x90), OP_increment(0x91), OP_inclocal(0x92, U30), OP_decrement(0x93),
	OP_declocal(0x94, U30), OP_typeof(0x95), OP_not(0x96), OP_bitnot(0x97),
	OP_0x98(0x98), OP_0x99(0x99), OP_0x9a(0x9A), OP_0x9b(0x9B),
	OP_0x9c(0x9C), OP_0x9d(0x9D), OP_0x9e(0x9E), OP_0x9f(0x9F),
	OP_add(0xA0), OP_subtract(0xA1), OP_multiply(0xA2), OP_divide(0xA3),
	OP_modulo(0xA4), OP_lshift(0xA5), OP_rshift(0xA6), OP_urshift(0xA7),
	OP_bitand(0xA8), OP_bitor(0xA9), OP_bitxor(0xAA), OP_equals(0xAB),
	OP_strictequals(0xAC), OP_lessthan(0xAD), OP_lessequals(0xAE), OP_greaterthan(0xAF),
	OP_greaterequals(0xB0), OP_instanceof(0xB1), OP_istype(0xB2, U30), OP_istypelate(0xB3),
	OP_in(0xB4), OP_0xb5(0xB5), OP_0xb6(0xB6), OP_0xb7(0xB7),
	OP_0xb8(0xB8), OP_0xb9(0xB9), OP_0xba(0xBA), OP_0xbb(0xBB),
	OP_0xbc(0xBC), OP_0xbd(0xBD), OP_0xbe(0xBE), OP_0xbf(0xBF),
	OP_increment_i(0xC0), OP_decrement_i(0xC1), OP_inclocal_i(0xC2, U30), OP_declocal_i(0xC3, U30),
	OP_negate_i(0xC4), OP_add_i(0xC5), OP_subtract_i(0xC6), OP_multiply_i(0xC7),
	OP_0xc8(0xC8), OP_0xc9(0xC9), OP_0xca(0xCA), OP_0xcb(0xCB),
	OP_0xcc(0xCC), OP_0xcd(0xCD), OP_0xce(0xCE), OP_0xcf(0xCF),
	OP_getlocal0(0xD0), OP_getlocal1(0xD1), OP_getlocal2(0xD2), OP_getlocal3(0xD3),
	OP_setlocal0(0xD4), OP_setlocal1(0xD5), OP_setlocal2(0xD6), OP_setlocal3(0xD7),
	OP_0xd8(0xD8), OP_0xd9(0xD9), OP_0xda(0xDA), OP_0xdb(0xDB),
	OP_0xdc(0xDC), OP_0xdd(0xDD), OP_0xde(0xDE), OP_0xdf(0xDF),
	OP_0xe0(0xE0), OP_0xe1(0xE1), OP_0xe2(0xE2), OP_0xe3(0xE3),
	OP_0xe4(0xE4), OP_0xe5(0xE5), OP_0xe6(0xE6), OP_0xe7(0xE7),
	OP_0xe8(0xE8), OP_0xe9(0xE9), OP_0xea(0xEA), OP_0xeb(0xEB),
	/**
	 * debug is the only opcode with the four-part DEBUG layout (u8, u30, u8, u30).
	 */
	OP_0xec(0xEC), OP_0xed(0xED), OP_0xee(0xEE), OP_debug(0xEF, DEBUG),
	OP_debugline(0xF0, U30), OP_debugfile(0xF1, U30), OP_bkptline(0xF2, U30), OP_timestamp(0xF3),
	OP_0xf4(0xF4), OP_0xf5(0xF5), OP_0xf6(0xF6), OP_0xf7(0xF7),
	OP_0xf8(0xF8), OP_0xf9(0xF9), OP_0xfa(0xFA), OP_0xfb(0xFB),
	OP_0xfc(0xFC), OP_0xfd(0xFD), OP_0xfe(0xFE), OP_0xff(0xFF);

	/**
	 * the operand layouts of AVM2
	 */
	public enum Operands {
		/**
		 * NONE and any layout without a case in read decode nothing and consume no bytes.
		 */
		NONE, U8, U30, U30_U30, S24, DEBUG,
		/** s24 default offset, u30 case_count, then case_count + 1 s24 case offsets */
		LOOKUPSWITCH;

		/**
		 * reads the operands at bbuf's position; a lookupswitch gives {default, case_count, case offsets...}
		 */
		public int[] read(ByteBufferFlash bbuf) {
			// Each case reads its fields in array order, and each read advances bbuf. The
			// resulting position therefore marks where the next instruction begins.
			switch (this) {
			case U8:
				return new int[] { bbuf.unsignedByte() };
			case U30:
				return new int[] { bbuf.unsigned32int() };
			case U30_U30:
				return new int[] { bbuf.unsigned32int(), bbuf.unsigned32int() };
			case S24:
				return new int[] { bbuf.readS24() };
			case DEBUG:
				// The four DEBUG fields are read in order: u8, u30, u8, u30.
				return new int[] { bbuf.unsignedByte(), bbuf.unsigned32int(), bbuf.unsignedByte(), bbuf.unsigned32int() };
			case LOOKUPSWITCH: {
				int defaultOffset = bbuf.readS24();
				// case_count is one less than the number of case offsets that follow.
				int caseCount = bbuf.unsigned32int();
				// Two slots are for default and case_count, plus case_count + 1 offsets. For
				// case_count 2 that is 5 slots: {default, 2, c0, c1, c2}.
				int[] values = new int[caseCount + 3];
				values[0] = defaultOffset;
				values[1] = caseCount;
				for (int i = 2; i < values.length; i++)
					values[i] = bbuf.readS24();
				return values;
			}
			default:
				return new int[0];
			}
		}
	}

	/**
	 * There is one slot per possible byte, 0..255.
	 */
	private static final Opcode[] BY_VALUE = new Opcode[256];
	static {
		// The static block runs after all constants are built. Each byte appears exactly once
		// among the constants, so every slot gets filled.
		for (Opcode op : values())
			BY_VALUE[op.opcode] = op;
	}

	private final int opcode;
	/**
	 * NONE for constants made with the one-argument constructor.
	 */
	private final Operands operands;

	private Opcode(int opcode) {
		this(opcode, NONE);
	}

	private Opcode(int opcode, Operands operands) {
		this.opcode = opcode;
		this.operands = operands;
	}

	/**
	 * the byte value
	 */
	public int getOpcode() {
		return opcode;
	}

	public Operands getOperands() {
		return operands;
	}

	/**
	 * the opcode of a byte value 0..255
	 */
	public static Opcode getOpcode(int opcode) {
		// The value is used directly as an array index; a value outside 0..255 throws
		// ArrayIndexOutOfBoundsException.
		return BY_VALUE[opcode];
	}
}
