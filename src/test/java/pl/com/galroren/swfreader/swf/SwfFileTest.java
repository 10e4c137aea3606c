/*
 * Opens sample SWF files through the shared TestSupport helpers and checks file-level behaviour.
 * This covers the header and tag list of a compressed file, rejection of foreign and cut input,
 * and byte-identical saves. It also covers the tag editor's Remove and Replace buttons, the UTF-8
 * option, and the short and long tag header forms. The editor tests set the window's private
 * fields and press its buttons, found by label, then save and reopen to see the change in the
 * file.
 */
package pl.com.galroren.swfreader.swf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import static pl.com.galroren.swfreader.TestSupport.*;

import pl.com.galroren.swfreader.gui.swfreader.GUI_Options;
import pl.com.galroren.swfreader.gui.swfreader.GUI_Tag;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.swf.tags.Tag;

public class SwfFileTest {

	@Test
	public void opensCompressedFileAndListsItsTags() {
		// The file is compressed, yet its tags are read from the expanded content; the last tag
		// has opcode 0, the End tag.
		SWF swf = new SWF(sample("ZeroClipboard.swf"), null);
		assertEquals(14, swf.getHeader().getVersion());
		assertTrue(swf.getHeader().isAS3());
		assertEquals(10, swf.tags.size());
		assertEquals(0, swf.tags.get(swf.tags.size() - 1).getopcode());
		assertEquals(1, swf.getDoABC().size());
		assertTrue(swf.isContainsSymbolClass("ZeroClipboard"));
	}

	@Test
	public void refusesForeignAndTruncatedFiles() throws Exception {
		// Each input must throw IllegalArgumentException with a message. fail() sits inside the
		// try, but that catch does not take its AssertionError, so accepting bad input fails the
		// test.
		for (byte[] bad : new byte[][] { "GIF89a some picture".getBytes(),
				Arrays.copyOf(Files.readAllBytes(sample("video-js.swf").toPath()), 2000), new byte[3] }) {
			try {
				new SWF(bad, null);
				fail();
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().length() > 0);
			}
		}
		// an uncompressed file cut in its DoAction keeps the four tags before it
		byte[] plain = new SWF(sample("soundmanager2.swf"), null).getBytes();
		SWF cut = new SWF(Arrays.copyOf(plain, plain.length - 10), null);
		assertEquals(4, cut.tags.size());
	}

	@Test
	public void savesIdenticalAtLevelZeroAndReopensCompressed() throws Exception {
		for (String name : new String[] { "ZeroClipboard.swf", "soundmanager2.swf", "expressInstall.swf" }) {
			SWF swf = new SWF(sample(name), null);
			// Level 0 must write exactly this buffer, and level 9 must reopen to the same tag
			// count and the same expanded bytes.
			byte[] plain = swf.getBbuf().array();
			File f = File.createTempFile("swf", ".swf");
			f.deleteOnExit();
			swf.saveSWF(f, 0);
			assertArrayEquals(plain, Files.readAllBytes(f.toPath()));
			SWF again = saveAndOpen(swf, 9);
			assertEquals(swf.tags.size(), again.tags.size());
			assertArrayEquals(plain, again.getBbuf().array());
		}
	}

	@Test
	public void tagEditorRemovesAndReplacesTags() throws Exception {
		SWF swf = new SWF(sample("soundmanager2_flash9.swf"), null);
		DoABC abc = swf.getDoABC().get(0);
		int at = swf.tags.indexOf(abc);
		byte[] body = abc.getDate().array().clone();
		GUI_Tag editor = new GUI_Tag(swf, null);
		@SuppressWarnings("unchecked")
		JComboBox<Object> combo = (JComboBox<Object>) field(editor, "TagsComboBox");
		// Selecting the DoABC makes it the tag the Remove button acts on. Afterwards getDoABC is
		// empty too, so both lists stay in step.
		combo.setSelectedItem(abc);
		find(editor.getContentPane(), AbstractButton.class, "Remove").doClick();
		assertTrue(!swf.tags.contains(abc) && swf.getDoABC().isEmpty());

		// the tag now at the DoABC's place gets the DoABC's data and code 82: it becomes a DoABC
		Tag other = swf.tags.get(at);
		combo.setSelectedItem(other);
		// The editor's private data and opcode fields are set as a user would set them, then
		// Replace rebuilds the tag from them; code 82 makes it a DoABC again.
		setField(editor, "date", body);
		((JTextField) field(editor, "op_tf")).setText("82");
		find(editor.getContentPane(), AbstractButton.class, "Replace").doClick();
		assertTrue(swf.tags.get(at) instanceof DoABC);
		assertEquals(1, swf.getDoABC().size());
		assertTrue(saveAndOpen(swf, 0).tags.get(at) instanceof DoABC);
	}

	@Test
	public void tagEditorReplacesADecodedAs2TagsData() throws Exception {
		SWF swf = new SWF(sample("soundmanager2.swf"), null);
		// Index 4 holds the file's DoAction, whose actions are decoded; replacing its data must
		// still write the raw two bytes.
		Tag doAction = swf.tags.get(4);
		GUI_Tag editor = new GUI_Tag(swf, null);
		((JComboBox<?>) field(editor, "TagsComboBox")).setSelectedItem(doAction);
		byte[] actions = { 0x07, 0x00 }; // stop, end
		setField(editor, "date", actions);
		find(editor.getContentPane(), AbstractButton.class, "Replace").doClick();
		assertArrayEquals(actions, saveAndOpen(swf, 0).tags.get(4).getDate().array());
	}

	@Test
	public void optionsSwitchSetsUtf8() {
		// The flag is static, so it is set to a known state before the clicks toggle it.
		AbstractSWF.isEnableUTF = false;
		GUI_Options options = new GUI_Options(null, null);
		JCheckBox utf8 = find(options.getContentPane(), JCheckBox.class, "UTF-8");
		utf8.doClick();
		assertTrue(AbstractSWF.isEnableUTF);
		utf8.doClick();
		assertTrue(!AbstractSWF.isEnableUTF);
	}

	@Test
	public void tagHeaderIsShortUnder63BytesAndKeptLongWhenReadLong() throws Exception {
		SWF swf = new SWF(sample("expressInstall.swf"), null);
		// A 62-byte body fits the short 2-byte header, giving 64 bytes in all. A 63-byte body
		// needs the long form of 2 + 4 length bytes, giving 69.
		Tag small = new Tag(9, new byte[62], 0, swf);
		Tag big = new Tag(9, new byte[63], 0, swf);
		assertEquals(64, small.getBytes().capacity());
		assertEquals(69, big.getBytes().capacity());
		// The long form sets all six length bits (0x3f) under the code: (9 << 6 | 0x3f) & 0xFF =
		// 0x7F.
		assertEquals((9 << 6 | 0x3f) & 0xFF, big.getBytes().array()[0] & 0xFF);
		// a 3-byte tag written with the long header comes back with it
		byte[] plain = swf.getBytes();
		byte[] longForm = new byte[plain.length + 4 + 9];
		// Everything but the closing End tag is copied and the long-header record goes in its
		// place. Zeros close the file, and the UI32 length at offset 4 is rewritten little-endian
		// for the new size.
		System.arraycopy(plain, 0, longForm, 0, plain.length - 2);
		int p = plain.length - 2;
		byte[] record = { (byte) (9 << 6 | 0x3f), 0, 3, 0, 0, 0, 1, 2, 3 };
		System.arraycopy(record, 0, longForm, p, record.length);
		longForm[longForm.length - 2] = 0;
		longForm[longForm.length - 1] = 0;
		java.nio.ByteBuffer.wrap(longForm, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(longForm.length);
		assertArrayEquals(longForm, new SWF(longForm, null).getBytes());
	}

	@Test
	public void aDoABCWithAShortHeaderIsFollowedByTheNextTag() throws Exception {
		byte[] plain = new SWF(sample("expressInstall.swf"), null).getBytes();
		// the smallest ABC: version 46.16, empty constant pool and tables; then the End tag
		byte[] abc = { 16, 0, 46, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		// The copy is padded with zeros, so its last two bytes form the End tag after the ABC
		// data.
		byte[] file = Arrays.copyOf(plain, plain.length + 2 + abc.length);
		// The old End tag's two bytes become a short DoABC header. 72 << 6 | 16 leaves 0x10 in the
		// low byte, and 72 >> 2 = 18 goes in the high byte.
		file[plain.length - 2] = (byte) (72 << 6 | abc.length);
		file[plain.length - 1] = (byte) (72 >> 2);
		System.arraycopy(abc, 0, file, plain.length, abc.length);
		java.nio.ByteBuffer.wrap(file, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(file.length);
		SWF swf = new SWF(file, null);
		assertEquals(1, swf.getDoABC().size());
		// The DoABC must take only its 16 bytes, leaving the End tag to be read as the next tag,
		// and the file must write back unchanged.
		assertArrayEquals(file, swf.getBytes());
	}
}
