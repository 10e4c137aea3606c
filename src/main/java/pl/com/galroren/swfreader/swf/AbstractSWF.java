/*
 * Loads an SWF from a file or from bytes: checks the 8-byte minimum and the signature, and
 * inflates a CWS body after the 8-byte header. It then writes 'F' into byte 0, so bbuf always
 * holds an FWS image, parses the Header, and calls the subclass's getSwfTags to read the tags.
 * getBytes rebuilds the file from the header bytes and each tag's current bytes, with a recomputed
 * length. saveSWF writes that result either plain or zlib-compressed. The static tagsNames map
 * gives a readable name for each tag code.
 */
package pl.com.galroren.swfreader.swf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import javax.swing.JProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.swf.tags.PlaceObject2;
import pl.com.galroren.swfreader.swf.tags.PlaceObject3;
import pl.com.galroren.swfreader.swf.tags.SymbolClass;
import pl.com.galroren.swfreader.swf.tags.Tag;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * An SWF file: its header and its tags. Reads FWS (plain) and CWS (zlib) files and writes them back.
 */
public abstract class AbstractSWF {

	public static final Logger LOGGER = LoggerFactory.getLogger(AbstractSWF.class);

	/**
	 * PlaceObject2/3 read their names as UTF-8 when set
	 */
	public static boolean isEnableUTF = false;

	/**
	 * Filled once by the static block below: tag code to tag name.
	 */
	public static Map<Integer, String> tagsNames = new TreeMap<Integer, String>();

	public List<Tag> tags = new ArrayList<Tag>();
	public List<DoABC> doABCTags = new ArrayList<DoABC>();
	public List<Integer> doABCTagsOffsets = new ArrayList<Integer>();
	public List<Integer> doABCTagsPositionIds = new ArrayList<Integer>();
	public List<SymbolClass> symbolClasses = new ArrayList<SymbolClass>();
	public List<PlaceObject2> placeObjects2 = new ArrayList<PlaceObject2>();
	public List<PlaceObject3> placeObjects3 = new ArrayList<PlaceObject3>();
	// simple class names and package prefixes (ending in ".") bound by SymbolClass
	public Set<String> symbolNames = new HashSet<String>();
	public Set<String> symbolPaths = new HashSet<String>();

	// the whole decompressed file, signature "FWS"
	protected ByteBufferFlash bbuf;
	protected Header header;

	/**
	 * readFile turns an IOException into an UncheckedIOException, so this constructor declares no
	 * checked exception.
	 */
	public AbstractSWF(File file, JProgressBar progressBar) {
		this(readFile(file), progressBar);
	}

	public AbstractSWF(byte[] date, JProgressBar progressBar) {
		// 8 bytes are the minimum: a 3-byte signature, a 1-byte version and a 4-byte file length.
		if (date.length < 8)
			throw new IllegalArgumentException("Not an SWF file: too short");
		// ISO-8859-1 maps each byte to one char, so the three bytes compare exactly with "FWS" and
		// "CWS".
		String signature = new String(date, 0, 3, java.nio.charset.StandardCharsets.ISO_8859_1);
		byte[] file;
		if (signature.equals("FWS")) {
			// The copy keeps the caller's array unchanged when byte 0 is written below.
			file = date.clone();
		} else if (signature.equals("CWS")) {
			file = inflate(date);
		} else {
			throw new IllegalArgumentException("Not an SWF file (FWS or CWS expected): " + signature);
		}
		// A CWS image becomes FWS in memory, while Header still gets the original signature string
		// for display.
		file[0] = 'F';
		bbuf = ByteBufferFlash.wrap(file);
		// Header must come before getSwfTags, because it leaves bbuf at the first tag.
		header = new Header(signature, bbuf);
		getSwfTags(progressBar);
	}

	private static byte[] readFile(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static byte[] inflate(byte[] date) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The 8 header bytes are copied as they are; the zlib stream starts at offset 8.
		out.write(date, 0, 8);
		Inflater inflater = new Inflater();
		inflater.setInput(date, 8, date.length - 8);
		byte[] chunk = new byte[65536];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(chunk);
				// A zero result while the inflater needs more input or a dictionary means the data
				// ended before the stream did; without this check the loop would never finish.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					throw new IllegalArgumentException("Truncated SWF: the compressed data ends early");
				out.write(chunk, 0, n);
			}
		} catch (DataFormatException e) {
			throw new IllegalArgumentException("Broken SWF: " + e.getMessage(), e);
		} finally {
			// end() releases the inflater's native memory, and the finally block makes it run even
			// when an exception is thrown.
			inflater.end();
		}
		return out.toByteArray();
	}

	public abstract void getSwfTags(JProgressBar progressBar);

	public abstract void addDoABC(DoABC doABC);

	public abstract void addSymbolClass(SymbolClass symbolClass);

	public abstract List<DoABC> getDoABC();

	public abstract List<SymbolClass> getSymbolClass();

	public abstract void copyActionRecordsToActions();

	public Header getHeader() {
		return header;
	}

	public ByteBufferFlash getBbuf() {
		return bbuf;
	}

	public boolean isContainsSymbolClass(String name) {
		return symbolNames.contains(name);
	}

	/**
	 * the file as it stands now: header with the new length, then every tag
	 */
	public byte[] getBytes() {
		// Runs first, so whatever it copies is in place before any tag is turned into bytes.
		copyActionRecordsToActions();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Header bytes after the length field (frame rect, rate and count) exactly as they were
		// read.
		body.writeBytes(header.getRest());
		for (Tag t : tags) {
			ByteBufferFlash b = t.getBytes();
			// Writes the full capacity of each tag's buffer.
			body.write(b.array(), 0, b.capacity());
		}
		// The length includes the 8 header bytes, e.g. 13 rest bytes plus 1000 tag bytes gives
		// 1021.
		int length = 8 + body.size();
		ByteBufferFlash start = ByteBufferFlash.allocate(8);
		// The signature is always written as FWS with the version that was read; saveSWF changes
		// only byte 0, so the length stays the uncompressed size.
		start.put(new byte[] { 'F', 'W', 'S', (byte) header.getVersion() }).putInt(length);
		ByteArrayOutputStream out = new ByteArrayOutputStream(length);
		out.writeBytes(start.array());
		out.writeBytes(body.toByteArray());
		return out.toByteArray();
	}

	/**
	 * saves the SWF: level 0 uncompressed (FWS), 1-9 zlib at that level (CWS)
	 */
	public void saveSWF(File file, int level) {
		// Any level other than 0 goes to Deflater, which rejects values outside -1 to 9.
		byte[] swf = getBytes();
		try (OutputStream out = new FileOutputStream(file)) {
			if (level == 0) {
				out.write(swf);
			} else {
				// Byte 0 of the fresh array from getBytes becomes 'C'; the 8 header bytes are
				// written uncompressed and only the rest goes through zlib.
				swf[0] = 'C';
				out.write(swf, 0, 8);
				Deflater deflater = new Deflater(level);
				DeflaterOutputStream zip = new DeflaterOutputStream(out, deflater);
				zip.write(swf, 8, swf.length - 8);
				// finish() writes the remaining compressed data without closing out;
				// try-with-resources closes the file.
				zip.finish();
				deflater.end();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static {
		// Each entry is "code Name" and no name contains a space; codes 72 and 82 both map to
		// DoABC.
		String[] names = { "0 End", "1 ShowFrame", "2 DefineShape", "4 PlaceObject", "5 RemoveObject", "6 DefineBits",
				"7 DefineButton", "8 JPEGTables", "9 SetBackgroundColor", "10 DefineFont", "11 DefineText",
				"12 DoAction", "13 DefineFontInfo", "14 DefineSound", "15 StartSound", "17 DefineButtonSound",
				"18 SoundStreamHead", "19 SoundStreamBlock", "20 DefineBitsLossless", "21 DefineBitsJPEG2",
				"22 DefineShape2", "23 DefineButtonCxform", "24 Protect", "26 PlaceObject2", "28 RemoveObject2",
				"32 DefineShape3", "33 DefineText2", "34 DefineButton2", "35 DefineBitsJPEG3",
				"36 DefineBitsLossless2", "37 DefineEditText", "39 DefineSprite", "41 ProductInfo", "43 FrameLabel",
				"45 SoundStreamHead2", "46 DefineMorphShape", "48 DefineFont2", "56 ExportAssets",
				"57 ImportAssets", "58 EnableDebugger", "59 DoInitAction", "60 DefineVideoStream", "61 VideoFrame",
				"62 DefineFontInfo2", "63 DebugID", "64 EnableDebugger2", "65 ScriptLimits", "66 SetTabIndex",
				"69 FileAttributes", "70 PlaceObject3", "71 ImportAssets2", "72 DoABC", "73 DefineFontAlignZones",
				"74 CSMTextSettings", "75 DefineFont3", "76 SymbolClass", "77 Metadata", "78 DefineScalingGrid",
				"82 DoABC", "83 DefineShape4", "84 DefineMorphShape2", "86 DefineSceneAndFrameLabelData",
				"87 DefineBinaryData", "88 DefineFontName", "89 StartSound2", "90 DefineBitsJPEG4",
				"91 DefineFont4", "93 EnableTelemetry" };
		for (String n : names) {
			String[] p = n.split(" ");
			tagsNames.put(Integer.valueOf(p[0]), p[1]);
		}
	}
}
