/*
 * Reads the body shared by method, getter and setter traits as two values, the dispatch id and the
 * method_info index, and write emits them as u30 in that order; only the method index can be
 * changed.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

import java.io.ByteArrayOutputStream;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Trait_Method, Trait_Getter, Trait_Setter: dispatch id and method_info index
 */
public class Trait_method_getter_setter extends TraitData {

	private int disp_id;
	private int method;

	public Trait_method_getter_setter(ByteBufferFlash in) {
		disp_id = in.unsigned32int();
		method = in.unsigned32int();
	}

	public int getDisp_id() {
		return disp_id;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	@Override
	public void write(ByteArrayOutputStream out) {
		AbcFile.u30(out, disp_id);
		AbcFile.u30(out, method);
	}
}
