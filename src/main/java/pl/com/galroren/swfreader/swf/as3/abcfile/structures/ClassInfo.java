/*
 * Holds one class_info record, the static initializer's method index and its static traits, read
 * and written in that order; the owning AbcFile parses the traits and supplies the label.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A class_info: cinit (method index) and the static traits
 */
public class ClassInfo {

	private AbcFile abc;
	private int cinit;
	private ArrayList<TraitInfo> tinfo;

	public ClassInfo(AbcFile abc, ByteBufferFlash in) {
		this.abc = abc;
		// cinit comes before the traits in the byte layout, so it must be read first.
		cinit = in.unsigned32int();
		tinfo = abc.readTraits(in);
	}

	/**
	 * Starts with no traits, for a class built in code rather than read.
	 */
	ClassInfo(AbcFile abc, int cinit) {
		this.abc = abc;
		this.cinit = cinit;
		tinfo = new ArrayList<TraitInfo>();
	}

	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, cinit);
		AbcFile.writeTraits(out, tinfo);
	}

	public int getCinit() {
		return cinit;
	}

	public void setCinit(int cinit) {
		this.cinit = cinit;
	}

	public int getTrait_count() {
		return tinfo.size();
	}

	public ArrayList<TraitInfo> getTinfo() {
		return tinfo;
	}

	public void addTinfo(TraitInfo trait) {
		tinfo.add(trait);
	}

	public void removeTinfo(int idx) {
		tinfo.remove(idx);
	}

	public void changeTinfo(int idx, TraitInfo trait) {
		tinfo.set(idx, trait);
	}

	@Override
	public String toString() {
		// Relies on class i and instance i sharing a position in the ABC file's two lists.
		int i = abc.ENclass_info.indexOf(this);
		return "id. " + i + " " + abc.ENinstance_info.get(i);
	}
}
