/*
 * Reads a Trait_Function body as two values, the slot id and the method_info index, and write
 * emits them as u30 in the same order; only the method index can be changed after reading.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

import java.io.ByteArrayOutputStream;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Trait_Function: slot id and method_info index
 */
public class Trait_function extends TraitData {

	private int slot_id;
	private int function;

	public Trait_function(ByteBufferFlash in) {
		slot_id = in.unsigned32int();
		function = in.unsigned32int();
	}

	public int getSlot_id() {
		return slot_id;
	}

	public int getFunction() {
		return function;
	}

	public void setFunction(int function) {
		this.function = function;
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, slot_id);
		AbcFile.u30(out, function);
	}
}
