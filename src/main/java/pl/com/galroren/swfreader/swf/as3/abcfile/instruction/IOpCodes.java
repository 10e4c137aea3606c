package pl.com.galroren.swfreader.swf.as3.abcfile.instruction;

import java.util.stream.IntStream;

/**
 * The AVM2 mnemonics indexed by opcode value (unassigned values are named by their value, "0x00")
 */
public interface IOpCodes {

	String[] opNames = IntStream.range(0, 256).mapToObj(i -> Opcode.getOpcode(i).name().substring(3)).toArray(String[]::new);
}
