/*
 * Reads a Trait_Class body as two values, the slot id and the class_info index, and write emits
 * them as u30 in the same order; only the class index can be changed after reading.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

import java.io.ByteArrayOutputStream;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Trait_Class: slot id and class_info index
 */
public class Trait_class extends TraitData {

	private int slot_id;
	private int classi;

	public Trait_class(ByteBufferFlash in) {
		slot_id = in.unsigned32int();
		classi = in.unsigned32int();
	}

	public int getSlot_id() {
		return slot_id;
	}

	public int getClassi() {
		return classi;
	}

	public void setClassi(int classi) {
		this.classi = classi;
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, slot_id);
		AbcFile.u30(out, classi);
	}
}
