/*
 * Builds small SWF files byte by byte, opens them through temporary files and checks how AS2 tags
 * and their action records are parsed, listed in the tag editor, written back and saved. The
 * helpers b, cat, tag and swf assemble the bytes, and open writes them to disk for the SWF
 * constructor. The actions and classes helpers flatten a parsed tag list into strings that tests
 * compare before and after a save. The UTF option is a static flag on AbstractSWF shared by every
 * test, so it is reset after each one. The last two tests drive ActionRecordContainer directly:
 * one checks that jump targets follow edits, the other checks the repair of records that hide
 * other records.
 */
package pl.com.galroren.swfreader.swf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import pl.com.galroren.swfreader.gui.swfreader.GUI_Options;
import pl.com.galroren.swfreader.gui.swfreader.GUI_Tag;
import pl.com.galroren.swfreader.swf.as2.actions.ActionJump;
import pl.com.galroren.swfreader.swf.as2.actions.ActionRecord;
import pl.com.galroren.swfreader.swf.as2.actions.ActionRecord2;
import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.swf.tags.DefineButton;
import pl.com.galroren.swfreader.swf.tags.DefineButton2;
import pl.com.galroren.swfreader.swf.tags.DefineSprite;
import pl.com.galroren.swfreader.swf.tags.DoAction;
import pl.com.galroren.swfreader.swf.tags.DoInitAction;
import pl.com.galroren.swfreader.swf.tags.PlaceObject2;
import pl.com.galroren.swfreader.swf.tags.PlaceObject3;
import pl.com.galroren.swfreader.swf.tags.Tag;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * AS2 tags and their actions: open, save, names, and the action container and repairer they rest on
 */
public class As2TagsTest {

	/**
	 * The path is relative to the working directory, so the sample tests find their files only
	 * when run from the project root.
	 */
	static final File SAMPLES = new File("src/test/resources/samples");

	/**
	 * job30 turns on the static AbstractSWF.isEnableUTF through the options window; without this
	 * reset, later tests in the same JVM would read names as UTF-8.
	 */
	@After
	public void resetUtf() {
		AbstractSWF.isEnableUTF = false;
	}

	/**
	 * Each int is narrowed to its low eight bits, so 0xC3 and -61 give the same byte.
	 */
	static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = (byte) v[i];
		return r;
	}

	static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts)
			out.writeBytes(p);
		return out.toByteArray();
	}

	/**
	 * Prepends a short SWF record header, the little-endian UI16 code << 6 | length. Shifts bind
	 * tighter than &, which binds tighter than |, so code 59 with a 4-byte body gives 4 | (3776 &
	 * 0xff) = 0xC4, then 59 >> 2 = 14. The length shares the low six bits with the code, so bodies
	 * must stay under 63 bytes here.
	 */
	static byte[] tag(int code, byte[]... body) {
		byte[] d = cat(body);
		return cat(b(d.length | code << 6 & 0xff, code >> 2), d);
	}

	/**
	 * Wraps the tags in an uncompressed "FWS" header whose UI32 file length also counts the 8
	 * header bytes. Five fixed bytes follow the header, and an End tag (0, 0) closes the file.
	 */
	static byte[] swf(int version, byte[]... tags) {
		byte[] body = cat(b(0, 0, 12, 1, 0), cat(tags), b(0, 0));
		int n = 8 + body.length;
		return cat(b('F', 'W', 'S', version, n, n >> 8, n >> 16, n >> 24), body);
	}

	/**
	 * an SWF 8 file with every AS2 tag: GoToLabel, Call (no data), two button records, a key press clip
	 * action, a PlaceObject3 with filter, blend mode, bitmap cache, visible and background colour, a long
	 * header inside the sprite
	 */
	static byte[] allTags() {
		return swf(8,
				tag(12, b(0x96, 7, 0, 0, 'a', 'b', 'c', 0, 5, 1, 0x8C, 4, 0, 'f', 'r', '1', 0, 0x99, 2, 0, 1, 0,
						0x17, 0x9E, 0, 0, 0)),
				tag(59, b(1, 0, 7, 0)),
				tag(39, b(2, 0, 1, 0), tag(26, b(6, 1, 0, 1, 0, 0)), tag(12, b(6, 0)), b(0x7F, 0, 0, 0, 0, 0),
						tag(0)),
				tag(7, b(3, 0, 0x0F, 1, 0, 1, 0, 0, 0x08, 1, 0, 2, 0, 0, 0, 0x96, 2, 0, 8, 1, 0x17, 0)),
				tag(34, b(4, 0, 0, 10, 0, 0x0F, 1, 0, 1, 0, 0, 0, 0, 6, 0, 8, 0, 7, 0, 0, 0, 0x10, 0, 6, 0)),
				tag(26, b(0xA2, 1, 0, 1, 0, 'n', 0xC3, 0xA9, 0, 0, 0, 1, 0, 2, 0, 1, 0, 0, 0, 2, 0, 0, 0, 7, 0, 0, 0,
						2, 0, 3, 0, 0, 0, 0x41, 6, 0, 0, 0, 0, 0)),
				tag(70, b(0xA6, 0x67, 2, 0, 1, 0, 0, 'm', 0xC3, 0xA9, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0x10, 2, 1, 1,
						0x11, 0x22, 0x33, 0xFF, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 7, 0, 0, 0, 0, 0)),
				tag(1));
	}

	/**
	 * The SWF constructor used here takes a File, so the bytes go through a temporary file that is
	 * removed when the JVM exits.
	 */
	static SWF open(byte[] file) throws Exception {
		File f = File.createTempFile("as2", ".swf");
		f.deleteOnExit();
		Files.write(f.toPath(), file);
		return new SWF(f, null);
	}

	/**
	 * every action record in the file, in order, as bytes (sprites included)
	 */
	static List<String> actions(List<Tag> tags) {
		// Containers of the top-level tags come first, in tag order, and each sprite's actions are
		// appended only afterwards. A sprite's records therefore end the list even when the sprite
		// sits between other tags. A button or clip with several action lists adds one container
		// per list.
		List<ActionRecordContainer> cs = new ArrayList<ActionRecordContainer>();
		for (Tag t : tags) {
			if (t instanceof DoAction)
				cs.add(((DoAction) t).actionsContainer);
			if (t instanceof DoInitAction)
				cs.add(((DoInitAction) t).actionsContainer);
			if (t instanceof DefineButton)
				cs.add(((DefineButton) t).actionsContainer);
			if (t instanceof DefineButton2)
				((DefineButton2) t).buttoncondactions.forEach(a -> cs.add(a.actionsContainer));
			if (t instanceof PlaceObject2)
				((PlaceObject2) t).actions.forEach(a -> cs.add(a.actionsContainer));
			if (t instanceof PlaceObject3)
				((PlaceObject3) t).actions.forEach(a -> cs.add(a.actionsContainer));
		}
		List<String> all = new ArrayList<String>();
		// A tag without decoded actions leaves a null container, which is skipped. Each record is
		// compared by its written bytes, so a save that changes any byte changes the string.
		for (ActionRecordContainer c : cs)
			if (c != null)
				for (ActionRecord2 r : c.getActionRecoreds())
					all.add(java.util.Arrays.toString(r.getBytes()));
		for (Tag t : tags)
			if (t instanceof DefineSprite)
				all.addAll(actions(((DefineSprite) t).tags));
		return all;
	}

	/**
	 * Each entry is the Java class plus the tag's toString. In job28 the number in parentheses
	 * matches the body length, for example 27 bytes for the first DoAction.
	 */
	static List<String> classes(List<Tag> tags) {
		List<String> all = new ArrayList<String>();
		for (Tag t : tags)
			all.add(t.getClass().getSimpleName() + " " + t);
		return all;
	}

	/**
	 * Searches the component tree depth-first. A matching direct child wins; otherwise the first
	 * nested container that holds a match is searched a second time to return that match. Returns
	 * null when nothing matches.
	 */
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			if (k instanceof Container && find((Container) k, type) != null)
				return find((Container) k, type);
		}
		return null;
	}

	@Test
	public void job28OpenReadsAs2TagsWithActionsAndTheTagEditorListsThem() throws Exception {
		SWF swf = open(allTags());
		// Every tag decodes to its own class except ShowFrame and End, which stay plain Tag
		// objects.
		assertEquals("[DoAction 12 DoAction (27), DoInitAction 59 DoInitAction (4), "
				+ "DefineSprite 39 DefineSprite (24), DefineButton 7 DefineButton (22), "
				+ "DefineButton2 34 DefineButton2 (25), PlaceObject2 26 PlaceObject2 (40), "
				+ "PlaceObject3 70 PlaceObject3 (49), Tag 1 ShowFrame (0), Tag 0 End (0)]",
				classes(swf.tags).toString());
		// Index 2 is the sprite, and its own tags, including the long-header one, are parsed as a
		// nested list.
		assertEquals("[PlaceObject2 26 PlaceObject2 (6), DoAction 12 DoAction (2), Tag 1 ShowFrame (0), Tag 0 End (0)]",
				classes(((DefineSprite) swf.tags.get(2)).tags).toString());
		// DoAction: Push, GoToLabel, Jump, Pop, Call, End | DoInitAction: Stop | DefineButton: Push, Pop |
		// DefineButton2, PlaceObject2: Stop, End, Play, End | PlaceObject3: Stop, End | the sprite's DoAction: Play, End
		assertEquals("[[-106, 7, 0, 0, 97, 98, 99, 0, 5, 1], [-116, 4, 0, 102, 114, 49, 0], [-103, 2, 0, 1, 0], [23], "
				+ "[-98, 0, 0], [0], [7], [-106, 2, 0, 8, 1], [23], [7], [0], [6], [0], [7], [0], [6], [0], "
				+ "[7], [0], [6], [0]]", actions(swf.tags).toString());

		// A real file: the DoInitAction at index 3 and the DoAction at index 4 must decode to
		// these record counts.
		SWF sample = new SWF(new File(SAMPLES, "soundmanager2.swf"), null);
		assertEquals(1161, ((DoInitAction) sample.tags.get(3)).actionsContainer.getActionRecoreds().size());
		assertEquals(12, ((DoAction) sample.tags.get(4)).actionsContainer.getActionRecoreds().size());

		// The tag editor's combo box lists the very Tag objects of swf.tags, one item per tag, in
		// the same order.
		JComboBox<?> list = find(new GUI_Tag(swf, null).getContentPane(), JComboBox.class);
		assertEquals(swf.tags.size(), list.getItemCount());
		assertSame(swf.tags.get(3), list.getItemAt(3));
	}

	@Test
	public void job29SavedFileOpensAgainWithTheSameTagsAndActions() throws Exception {
		// Each file is saved at level 9 and reopened. It must give the same tag classes, the same
		// action bytes and the same uncompressed buffer.
		for (SWF swf : new SWF[] { open(allTags()), new SWF(new File(SAMPLES, "soundmanager2.swf"), null),
				new SWF(new File(SAMPLES, "expressInstall.swf"), null) }) {
			// The buffer is copied before the save, so the later comparison uses the bytes as
			// first read.
			byte[] read = swf.getBbuf().array().clone();
			File saved = File.createTempFile("as2saved", ".swf");
			saved.deleteOnExit();
			swf.saveSWF(saved, 9);
			SWF again = new SWF(saved, null);
			assertEquals(classes(swf.tags), classes(again.tags));
			assertEquals(actions(swf.tags), actions(again.tags));
			assertArrayEquals(read, again.getBbuf().array());
		}
	}

	@Test
	public void job30PlaceObjectNamesReadAsUtf8WhenTheOptionIsOn() throws Exception {
		// With the option off, the UTF-8 bytes of the name come back one char per byte, so the
		// two-byte é reads as two chars.
		assertEquals("n\u00c3\u00a9", ((PlaceObject2) open(allTags()).tags.get(5)).getName());
		// The first check box of the options window is the UTF-8 switch; clicking it sets the
		// static flag that the parser reads.
		find(new GUI_Options(null, null).getContentPane(), JCheckBox.class).doClick();
		assertTrue(AbstractSWF.isEnableUTF);
		// The flag applies at parse time, so the file is opened again after the switch.
		SWF swf = open(allTags());
		assertEquals("n\u00e9", ((PlaceObject2) swf.tags.get(5)).getName());
		assertEquals("m\u00e9", ((PlaceObject3) swf.tags.get(6)).getName());
	}

	@Test
	public void everyTagWritesBackTheBytesItRead() throws Exception {
		byte[] file = allTags();
		SWF swf = open(file);
		// getBytes rebuilds the whole file from the parsed tags, and the result must equal the
		// input byte for byte.
		assertArrayEquals(file, swf.getBytes());
		// before SWF 6 the clip event flags are UI16
		byte[] swf5 = swf(5, tag(26, b(0x82, 1, 0, 1, 0, 0, 0, 1, 0, 1, 0, 2, 0, 0, 0, 7, 0, 0, 0)));
		assertArrayEquals(swf5, open(swf5).getBytes());
		// Opening swf5 again gives a fresh parse, which must find two clip action records read
		// with the shorter flags.
		assertEquals(2, ((PlaceObject2) open(swf5).tags.get(0)).actions.size());
		// a second call writes the same bytes
		assertArrayEquals(tag(59, b(1, 0, 7, 0)), swf.tags.get(1).getBytes().array());
		// the record list of ActionRecord keeps the zero length of a code from 0x80 up (Call)
		ActionRecord.clearEn();
		// clearEn first empties the record list, and getActions then fills it. A second, new
		// ActionRecord writes the same records back, so the list is shared between instances
		// rather than held per object.
		new ActionRecord().getActions(ByteBufferFlash.wrap(b(0x9E, 0, 0, 0x17, 0)), 0);
		assertArrayEquals(b(0x9E, 0, 0, 0x17, 0), new ActionRecord().getBytesAll());
	}

	@Test
	public void aTagThatFailsToParseStaysOnceAsAPlainTag() throws Exception {
		// a PlaceObject2 whose flags promise a matrix that isn't there
		byte[] file = swf(8, tag(26, b(0x04, 1, 0)));
		// Parsing fails, yet the tag is kept once as a plain Tag with its three bytes, and the
		// file writes back unchanged.
		SWF swf = open(file);
		assertEquals("[Tag 26 PlaceObject2 (3), Tag 0 End (0)]",
				classes(swf.tags).toString());
		assertArrayEquals(file, swf.getBytes());
	}

	@Test
	public void jumpsLandOnTheirTargetsAfterTheContainerChanges() {
		// 0: Jump +2 (to 7), 5: Stop, 6: Play, 7: If -12 (to 0), 12: End
		ActionRecordContainer c = new ActionRecordContainer(ActionDecoder.getActions(
				ByteBufferFlash.wrap(b(0x99, 2, 0, 2, 0, 7, 6, 0x9D, 2, 0, 0xF4, 0xFF, 0)), 0));
		List<ActionRecord2> r = c.getActionRecoreds();
		ActionRecord2 jump = r.get(0), stop = r.get(1), iff = r.get(3);
		// The If is the Jump's target, so the container refuses to remove it and leaves the list
		// as it was.
		assertFalse(c.canRemove(iff));
		assertFalse(c.removInstruction(iff, false));
		// Inserting and removing records shifts positions, and the container recomputes each jump
		// offset from its target record instead of keeping the old number.
		c.addInstructionAt(1, new ActionRecord2(0x96, b(5, 1), 0));
		c.removInstruction(stop, false);
		c.addInstructionAt(0, new ActionRecord2(0x17));
		byte[] out = c.getBytesAll();
		// Trace of the new layout: Pop at 0, Jump at 1-5, Push at 6-10, Play at 11, If at 12-16,
		// End at 17. The Jump's offset becomes 6, the length of Push plus Play before the If. The
		// If jumps back from 17 to 1, giving -16 = 0xFFF0. Before the edits the offsets were +2
		// and -12.
		assertArrayEquals(b(0x17, 0x99, 2, 0, 6, 0, 0x96, 2, 0, 5, 1, 6, 0x9D, 2, 0, 0xF0, 0xFF, 0), out);
		// Targets are held as records, so each jump still reports its target's new position.
		assertEquals(iff.getPosition(), ((ActionJump) jump).getTargetPosition());
		assertEquals(jump.getPosition(), ((ActionJump) iff).getTargetPosition());
	}

	@Test
	public void theRepairerCutsJunkAndDecodesWhatItHides() {
		// a jump into the data of an unknown 0x9C record: the hidden Stop, Play become records of their own
		ActionRecordContainer c = new ActionRecordContainer(ActionDecoder.getActions(
				ByteBufferFlash.wrap(b(0x99, 2, 0, 3, 0, 0x9C, 3, 0, 7, 6, 0)), 0));
		// The 0x9C header becomes a 0xF2 record of length 0, so the Stop and Play at the jump's
		// landing spot are decoded as records. The jump offset stays 3, and the byte count is
		// unchanged.
		assertArrayEquals(b(0x99, 2, 0, 3, 0, 0xF2, 0, 0, 7, 6, 0), c.getBytesAll());
		// The jump now points at the Stop record object, index 2, after the Jump and the emptied
		// record.
		assertSame(c.getActionRecoreds().get(2), ((ActionJump) c.getActionRecoreds().get(0)).getTarget());
		// a junk record (wrong Jump length) hides a constant pool that reaches past it: the pool takes its
		// missing bytes back from the stream that follows
		c = new ActionRecordContainer(ActionDecoder.getActions(
				ByteBufferFlash.wrap(b(0x99, 4, 0, 0xAA, 0x88, 4, 0, 1, 0, 'b', 0, 7, 0)), 0));
		// The three-byte Jump header is reused as a 0xF2 record holding only 0xAA. The pool header
		// then starts its own record and takes the four bytes after it as its data, so the total
		// stays 13 bytes.
		assertEquals("[OP f2 len 1, OP 88 len 4, OP 7 len 0, OP 0 len 0]", c.getActionRecoreds().toString());
		assertArrayEquals(b(0xF2, 1, 0, 0xAA, 0x88, 4, 0, 1, 0, 'b', 0, 7, 0), c.getBytesAll());
		// the same inside the data of an unknown 0x9C record: the pool's bytes come from its own place there
		c = new ActionRecordContainer(ActionDecoder.getActions(ByteBufferFlash.wrap(
				b(0x9C, 13, 0, 0xAA, 0x99, 4, 0, 0xAA, 0x88, 4, 0, 1, 0, 'b', 0, 7, 0)), 0));
		// Both the outer 0x9C and the inner Jump become one-byte 0xF2 records holding 0xAA, and
		// all 17 bytes keep their order.
		assertArrayEquals(b(0xF2, 1, 0, 0xAA, 0xF2, 1, 0, 0xAA, 0x88, 4, 0, 1, 0, 'b', 0, 7, 0), c.getBytesAll());
	}
}
