/*
 * Holds one script's init method index and its traits, either read from the buffer or built from
 * values and then appended to abc.ENscript_info, and written back as init followed by the trait
 * list.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * A script_info: init (method index) and the script's traits
 */
public class ScriptInfo {

	private AbcFile abc;
	private int init;
	private ArrayList<TraitInfo> tinfo;

	public ScriptInfo(AbcFile abc, ByteBufferFlash in) {
		this.abc = abc;
		init = in.unsigned32int();
		tinfo = abc.readTraits(in);
	}

	/**
	 * a new script_info, added to abc.ENscript_info; traits may be null
	 */
	public ScriptInfo(AbcFile abc, int init, ArrayList<TraitInfo> traits) {
		this.abc = abc;
		this.init = init;
		// Copies the given list, so the caller's list and this script's list stay separate.
		tinfo = traits != null ? new ArrayList<TraitInfo>(traits) : new ArrayList<TraitInfo>();
		abc.ENscript_info.add(this);
	}

	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, init);
		AbcFile.writeTraits(out, tinfo);
	}

	public int getInit() {
		return init;
	}

	public void setInit(int init) {
		this.init = init;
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
		// The id is looked up each time by position in abc.ENscript_info, so it follows any
		// reordering and is -1 for a script not in that list.
		return "id. " + abc.ENscript_info.indexOf(this) + " " + tinfo;
	}
}
