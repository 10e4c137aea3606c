/*
 * Checks the ABC encodings beneath the model, on hand-made constant pools and on sample files. It
 * covers byte-for-byte saves, the s32, u32, d64 and string encodings, every multiname kind, and
 * the renumbering after a removal. The helper b assembles pools from bytes and UTF-8 strings, and
 * write serialises a CpoolInfo. describe renders what traits, methods and instances name, so a
 * removal can be checked against every reference that does not touch the removed entry.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultiname;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultinameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQNameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindTypeName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * The ABC encoding rules the model rests on: byte-identical round trips, the pool's number and string
 * encodings, the multiname kinds and the renumbering when a pool entry goes
 */
public class AbcFileTest {

	/**
	 * An Integer is written as one byte, its low eight bits. A String is written as its UTF-8
	 * bytes with no length, so the length must be given as the byte before it.
	 */
	private static byte[] b(Object... v) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object o : v)
			if (o instanceof String)
				out.writeBytes(((String) o).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			else
				out.write((Integer) o);
		return out.toByteArray();
	}

	/**
	 * Serialises only the constant pool, so the result compares directly with the pool bytes given
	 * to the constructor.
	 */
	private static byte[] write(CpoolInfo c) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		c.write(out);
		return out.toByteArray();
	}

	@Test
	public void everyAs3SampleSavesByteForByte() throws Exception {
		// Each sample holds exactly one DoABC, and saving at level 0 must reproduce the read
		// buffer.
		for (String name : new String[] { "ZeroClipboard.swf", "soundmanager2_flash9.swf", "video-js.swf" }) {
			SWF swf = new SWF(sample(name), null);
			assertEquals(1, swf.getDoABC().size());
			File f = File.createTempFile("swf", ".swf");
			f.deleteOnExit();
			swf.saveSWF(f, 0);
			assertArrayEquals(name, swf.getBbuf().array(), Files.readAllBytes(f.toPath()));
		}
	}

	/**
	 * s32 written as its 32 bits (5 bytes when negative), u32, d64 little-endian, a u30 string length past 127
	 * and UTF-8 text; a changed string is encoded again the same way
	 */
	@Test
	public void poolNumbersAndStringsReadAndWriteBack() {
		// One two-byte UTF-8 char plus 128 'a' makes 130 bytes, more than one u30 byte can hold.
		// 130 is written as 0x82, the low seven bits 2 plus the continuation bit, then 0x01.
		String text = "\u0142" + new String(new char[128]).replace('\0', 'a');
		// Each table count is 2, one entry past the implicit index 0. The three closing zeros
		// leave the namespace, namespace set and multiname tables empty.
		byte[] pool = b(2, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F, 2, 0xFE, 0xFF, 0xFF, 0xFF, 0x0F, 2, 0, 0, 0, 0, 0, 0, 0xF8, 0xBF,
				2, 0x82, 0x01, text, 0, 0, 0);
		CpoolInfo c = new CpoolInfo(null, ByteBufferFlash.wrap(pool));
		assertEquals(-1, c.getInts(1));
		// The u32 0xFFFFFFFE is held in an int, so the comparison is on the same 32 bits.
		assertEquals(0xFFFFFFFE, (int) c.getUints().get(1));
		assertEquals(-1.5, c.getDoubles(1), 0);
		assertEquals(text, c.getString(1));
		// Replacing the string with an equal one still encodes it again, and the pool must come
		// out byte for byte as given.
		c.changeString(1, new StringInfo(text));
		assertArrayEquals(pool, write(c));
		c.changeInt(1, Integer.MIN_VALUE);
		// Integer.MIN_VALUE is 0x80000000. Its first four groups of seven zero bits are each
		// written with the continuation bit as 0x80, and the top four bits give 0x08.
		assertArrayEquals(b(2, 0x80, 0x80, 0x80, 0x80, 0x08), java.util.Arrays.copyOf(write(c), 6));
	}

	@Test
	public void eachMultinameKindReadsAndWritesBack() {
		byte[] pool = b(0, 0, 0, 3, 1, "a", 1, "b", 2, 0x16, 1, 2, 1, 1, 12, 0x07, 1, 2, 0x0D, 1, 2, 0x0F, 2, 0x10, 2,
				0x11, 0x12, 0x09, 2, 1, 0x0E, 2, 1, 0x1B, 1, 0x1C, 1, 0x1D, 1, 1, 1);
		CpoolInfo c = new CpoolInfo(null, ByteBufferFlash.wrap(pool));
		// Entry 0 has no data and reads "*". Entries 1 to 10 come in pairs that decode to the same
		// class, and entry 11 is the TypeName.
		Class<?>[] data = { null, MultinameKindQName.class, MultinameKindQName.class, MultinameKindRTQName.class,
				MultinameKindRTQName.class, MultinameKindRTQNameL.class, MultinameKindRTQNameL.class,
				MultinameKindMultiname.class, MultinameKindMultiname.class, MultinameKindMultinameL.class,
				MultinameKindMultinameL.class, MultinameKindTypeName.class };
		// Kinds whose name comes at run time show "*", and the TypeName prints its parameter in
		// angle brackets.
		String[] names = { "*", "a::b", "a::b", "b", "b", "*", "*", "b", "b", "*", "*", "a::b.<a::b>" };
		for (int i = 0; i < data.length; i++) {
			MultinameInfo m = c.getMultinameInfo(i);
			assertEquals(i, m.getId());
			assertEquals(data[i], m.getData() == null ? null : m.getData().getClass());
			assertEquals(names[i], m.getNameString(true));
		}
		assertEquals("a", c.getMultinameInfo(7).getPackageNameString());
		// Lookup is by namespace and name text; of the two equal entries, index 1 is returned.
		assertEquals(1, c.findMultiName("a", "b"));
		assertArrayEquals(pool, write(c));
	}

	/**
	 * what each trait, method and instance names: its texts must not change when another entry goes
	 */
	private static List<String> describe(AbcFile abc) {
		// Lists traits first, then methods, then instances, each in table order. Two lists
		// therefore line up index by index as long as no trait, method or instance is removed.
		List<String> d = new ArrayList<String>();
		for (TraitInfo t : abc.ENtrait_info) {
			String s = t.getName_string();
			if (t.getData() instanceof Trait_Slot_Const) {
				Trait_Slot_Const v = (Trait_Slot_Const) t.getData();
				// Slot and const traits also show their type and value, which name pool entries of
				// their own.
				s += ":" + v.getTypeNameMultinameInfo() + "=" + v.getValue();
			}
			d.add(s);
		}
		for (MethodInfo m : abc.ENmethod_info)
			d.add(m.getParamTypeMultinameInfo() + ":" + m.getReturnTypeMultinameInfo());
		for (InstanceInfo i : abc.ENinstance_info) {
			String s = i + " extends " + i.getSuperNameMultinameInfo();
			for (int mn : i.getAl_interface())
				s += " " + abc.getConstant_pool().getMultinameInfo(mn);
			d.add(s);
		}
		return d;
	}

	private static void removeKeepsOthers(SWF swf, String text, Runnable remove) throws Exception {
		// Takes three snapshots: before the removal, right after it in memory, and after saving
		// and reopening.
		List<String> before = describe(swf.getDoABC().get(0).getAbcData());
		remove.run();
		List<String> after = describe(swf.getDoABC().get(0).getAbcData());
		List<String> saved = describe(saveAndOpen(swf, 0).getDoABC().get(0).getAbcData());
		int kept = 0;
		for (int i = 0; i < before.size(); i++) {
			// Entries mentioning the removed text may change, but every other entry must read the
			// same in both later snapshots.
			if (!before.get(i).contains(text)) {
				assertEquals(before.get(i), after.get(i));
				assertEquals(before.get(i), saved.get(i));
				kept++;
			}
		}
		// At least one entry must mention the text; otherwise the removal touched nothing the
		// check sees.
		assertTrue(text, kept < before.size());
	}

	@Test
	public void anAddAppendsAndARemoveRenumbersTheOtherReferences() throws Exception {
		SWF swf = new SWF(sample("video-js.swf"), null);
		CpoolInfo c = swf.getDoABC().get(0).getAbcData().getConstant_pool();
		int n = c.getString_count();
		// A new string takes the index equal to the old count, the end of the table.
		assertEquals(n, c.addString("added").getId());
		assertEquals(n + 1, c.getString_count());
		int s = c.getStrings_string().indexOf("onStageResize");
		// The lambdas run later, inside removeKeepsOthers, so s, nsId and m are computed
		// beforehand, and each removal works on the pool left by the previous one.
		removeKeepsOthers(swf, "onStageResize", () -> c.removeString(s));
		NamespaceInfo ns = null;
		for (NamespaceInfo x : c.getNamespaces())
			if (ns == null && x.getName_string().equals("com.videojs.events"))
				ns = x;
		int nsId = ns.getId();
		removeKeepsOthers(swf, "com.videojs.events", () -> c.removeNamespace(nsId));
		int m = c.findMultiName("com.videojs", "VideoJSModel");
		removeKeepsOthers(swf, "com.videojs::VideoJSModel", () -> c.removeMultiname(m));
		// Adding one string and removing one brings the count back to n.
		assertEquals(n, c.getString_count());
	}
}
