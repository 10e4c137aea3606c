/*
 * Decodes a PlaceObject3 tag body from the inherited date buffer. It keeps only the optional name
 * and splits the bytes into three parts: a raw prefix (date1), a raw clip-actions header (date2)
 * and a list of Clipactionrecord objects. Sixteen flag bits select which optional fields follow.
 * The filter, colour, matrix and colour-transform helpers consume their fields without storing
 * them, only to find where the prefix ends. Each constructor lets Tag store the data, decodes,
 * then adds the tag to swf.placeObjects3. getBytes reassembles date from the prefix, the header
 * and the records' current bytes, so only the records can differ from the decoded input.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.nio.ByteOrder;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.structures.Clipactionrecord;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class PlaceObject3 extends Tag {

    /**
     * Stays empty unless the name flag is set; the initializer runs before decoding, so the
     * decoded value survives.
     */
    private String name = "";
    /**
     * Drives both the decoding of the clip-action section and whether serialization appends date2
     * and the records.
     */
    private boolean flagHasClipActions;
    // raw bytes before the clip actions
    private ByteBufferFlash date1;
    // raw clip actions header (reserved field and all event flags)
    private ByteBufferFlash date2;

    public PlaceObject3(AbstractSWF swf, int pos, int opcode, byte[] date) {
        super(swf, pos, opcode, date);
        decodePlaceObject3();
        swf.placeObjects3.add(this);
    }

    public PlaceObject3(int pos, int opcode, byte[] date, AbstractSWF swf) {
        super(pos, opcode, date, swf);
        decodePlaceObject3();
        swf.placeObjects3.add(this);
    }

    /**
     * As with the other two constructors, registration in swf.placeObjects3 happens only after
     * decoding returns.
     */
    public PlaceObject3(int opcode, byte[] date, int posId, AbstractSWF swf) {
        super(opcode, date, posId, swf);
        decodePlaceObject3();
        swf.placeObjects3.add(this);
    }

    /**
     * Though declared after the constructors, this initializer runs after super(...) and before
     * decodePlaceObject3 in every constructor, so the list exists when decoding adds records.
     */
    public ArrayList<Clipactionrecord> actions = new ArrayList<>();

    /**
     * Forwards to each record; what is copied is decided inside Clipactionrecord.
     */
    public void copyRecordsToActions() {
        for (Clipactionrecord action : actions) {
            action.copyRecordsToActions();
        }
    }

    /**
     * Length is the prefix plus, with clip actions, the header and every record. Example: a
     * 30-byte prefix, a version 5 header of 2 + 2 = 4 bytes and one 20-byte record give 54.
     */
    private void refresh() {
        int result = 0;
        result += date1.capacity();
        if (flagHasClipActions) {
            result += date2.capacity();
            for (Clipactionrecord b : actions) {
                result += b.getBytes().capacity();
            }
        }
        length = result;
    }

    @Override
    public ByteBufferFlash getBytes() {
        // Sizing has to happen first because the new buffer is allocated from length.
        refresh();
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);

        // Rewound so each call copies the full prefix.
        date1.position(0);
        bbuf.put(date1);
        if (flagHasClipActions) {
            date2.position(0);
            bbuf.put(date2);
            for (Clipactionrecord clip : actions) {
                // refresh already called getBytes on each record for sizing; the put here assumes
                // the same capacity comes back.
                bbuf.put(clip.getBytes());
            }
        }
        bbuf.position(0);
        date.position(0);
        // The old buffer is dropped, and Tag's getBytes then serializes the rebuilt one.
        date = bbuf;
        return super.getBytes();
    }

    private void decodePlaceObject3() {
        date.position(0);
        int pos1 = date.position();

        // Resets the bit reader, then reads all sixteen flag bits in order. Three of them are read
        // only to skip them: the last bit of the first byte, and the first and fourth bits of the
        // second.
        ByteBufferFlash.syncBits();
        flagHasClipActions = date.readBit();
        boolean flagHasClipDepth = date.readBit();
        boolean flagHasName = date.readBit();
        boolean flagHasRatio = date.readBit();
        boolean flagHasColorTransform = date.readBit();
        boolean flagHasMatrix = date.readBit();
        boolean flagHasCharacter = date.readBit();
        date.readBit();

        date.readBit();
        boolean flagHasOpaqueBackground = date.readBit();
        boolean flagHasVisible = date.readBit();
        date.readBit();

        boolean flagHasClassName = date.readBit();
        boolean flagHasCacheAsBitmap = date.readBit();
        boolean flagHasBlendMode = date.readBit();
        boolean flagHasFilterList = date.readBit();

        // Read and discarded, like every field here except the name.
        date.unsignedShort();

        // The class name comes before the character field; it is discarded but still ends up
        // inside date1.
        if (flagHasClassName) {

            date.readString(AbstractSWF.isEnableUTF);
        }

        if (flagHasCharacter) {
            date.getShort();
        }

        if (flagHasMatrix) {
            decodeMatrix(date);
        }

        if (flagHasColorTransform) {
            decodeCxforma(date);
        }

        if (flagHasRatio) {
            date.getShort();
        }
        if (flagHasName) {
            name = date.readString(AbstractSWF.isEnableUTF);
        }

        if (flagHasClipDepth) {
            date.getShort();
        }

        // After clip depth the order is filters, blend mode, cache-as-bitmap byte, visible byte,
        // then background colour; changing it shifts every later read.
        if (flagHasFilterList) {
            decodeFilterList(date);
        }

        if (flagHasBlendMode) {
            date.get();
        }

        if (flagHasCacheAsBitmap) {
            date.get();
        }

        if (flagHasVisible) {
            date.get();
        }

        if (flagHasOpaqueBackground) {
            decodeRGBA(date);
        }

        int pos2 = date.position();
        // getDate leaves date at pos2, so the clip-action section is read from the end of the
        // prefix.
        date1 = getDate(date, pos1, pos2);

        if (flagHasClipActions) {
            pos1 = date.position();

            // The two-byte field and the version-dependent flags become date2.
            date.getShort();
            decodeClipEventFlags(date);

            pos2 = date.position();
            date2 = getDate(date, pos1, pos2);

            // At least one record is always decoded when clip actions are present.
            Clipactionrecord ac = new Clipactionrecord();
            actions.add(ac);

            int record = ac.decodeClipActionRecord(date, swf.getHeader().getVersion());

            // Any result other than 1 stops the loop; the record that returned it is already in
            // actions.
            while (record == 1) {
                ac = new Clipactionrecord();
                actions.add(ac);
                record = ac.decodeClipActionRecord(date, swf.getHeader().getVersion());
            }
        }
    }

    /**
     * Reads a one-byte count, then for each filter a one-byte ID. IDs 0 to 7 pick a decoder; any
     * other ID consumes only its own byte, so the next filter is read right after it. A count of 0
     * reads nothing more.
     */
    private void decodeFilterList(ByteBufferFlash bbuf) {
        int count = bbuf.unsignedByte();
        for (int i = 0; i < count; i++) {
            int filterID = bbuf.unsignedByte();
            switch (filterID) {
                case 0:
                    decodeDropShadowFilter(bbuf);
                    break;
                case 1:
                    decodeBlurFilter(bbuf);
                    break;
                case 2:
                    decodeGlowFilter(bbuf);
                    break;
                case 3:
                    decodeBevelFilter(bbuf);
                    break;
                case 4:
                    decodeGradientGlowFilter(bbuf);
                    break;
                case 5:
                    decodeConvolutionFilter(bbuf);
                    break;
                case 6:
                    decodeColorMatrixFilter(bbuf);
                    break;
                case 7:
                    decodeGradientBevelFilter(bbuf);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads one colour, four ints, a short and a byte.
     */
    private void decodeDropShadowFilter(ByteBufferFlash bbuf) {
        decodeRGBA(bbuf);
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getShort();
        bbuf.get();
    }

    /**
     * Reads two ints and a byte, with no colour.
     */
    private void decodeBlurFilter(ByteBufferFlash bbuf) {
        bbuf.getInt();
        bbuf.getInt();
        bbuf.get();
    }

    /**
     * Same as the drop-shadow layout but with two ints instead of four between the colour and the
     * short.
     */
    private void decodeGlowFilter(ByteBufferFlash bbuf) {
        decodeRGBA(bbuf);
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getShort();
        bbuf.get();
    }

    /**
     * Reads two colours, four ints, a short and a byte.
     */
    private void decodeBevelFilter(ByteBufferFlash bbuf) {
        decodeRGBA(bbuf);
        decodeRGBA(bbuf);
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getShort();
        bbuf.get();
    }

    /**
     * Reads a colour count n, then n colours, then n single bytes, then a fixed tail. Example: n 3
     * gives 3 + 4 = 7 int reads, one short and 1 + 3 + 1 = 5 byte reads.
     */
    private void decodeGradientGlowFilter(ByteBufferFlash bbuf) {
        int numcolors = bbuf.unsignedByte();
        for (int i = 0; i < numcolors; i++) {
            decodeRGBA(bbuf);
        }
        for (int i = 0; i < numcolors; i++) {
            bbuf.get();
        }
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getShort();
        bbuf.get();
    }

    /**
     * Example: a 3 by 3 matrix reads 2 + 9 = 11 floats before the colour; a zero dimension skips
     * the loop.
     */
    private void decodeConvolutionFilter(ByteBufferFlash bbuf) {
        int matrixX = bbuf.unsignedByte();
        int matrixY = bbuf.unsignedByte();
        bbuf.getFloat();
        bbuf.getFloat();

        for (int i = 0; i < matrixX * matrixY; i++) {
            bbuf.getFloat();
        }
        decodeRGBA(bbuf);

        bbuf.get();
    }

    /**
     * Has no count field; always reads 20 floats.
     */
    private void decodeColorMatrixFilter(ByteBufferFlash bbuf) {
        for (int i = 0; i < 20; i++) {
            bbuf.getFloat();
        }
    }

    /**
     * Same layout as the gradient glow filter: count, colours, one byte per colour, four ints, a
     * short and a byte.
     */
    private void decodeGradientBevelFilter(ByteBufferFlash bbuf) {
        int numcolors = bbuf.unsignedByte();
        for (int i = 0; i < numcolors; i++) {
            decodeRGBA(bbuf);
        }
        for (int i = 0; i < numcolors; i++) {
            bbuf.get();
        }
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getInt();
        bbuf.getShort();
        bbuf.get();
    }

    /**
     * Each colour is consumed as a single int read.
     */
    private void decodeRGBA(ByteBufferFlash bbuf) {
        bbuf.getInt();
    }

    /**
     * Example: a version 6 file reads four bytes here and a version 5 file two. Callers ignore the
     * returned value.
     */
    private int decodeClipEventFlags(ByteBufferFlash bbuf) {
        int flags;
        if (swf.getHeader().getVersion() >= 6) {
            flags = bbuf.unsignedInt();
        } else {
            flags = bbuf.unsignedShort();
        }
        return flags;
    }

    /**
     * Bit counts are 5-bit unsigned values, so each field is 0 to 31 bits wide. Example: with
     * scale and nScaleBits 12 but no rotate, the scale part takes 1 + 5 + 24 bits.
     */
    private void decodeMatrix(ByteBufferFlash bbuf) {
        ByteBufferFlash.syncBits();

        boolean hasScale = bbuf.readBit();
        if (hasScale) {
            int nScaleBits = bbuf.readUBits(5);
            bbuf.readSBits(nScaleBits);
            bbuf.readSBits(nScaleBits);
        }
        boolean hasRotate = bbuf.readBit();
        if (hasRotate) {
            int nRotateBits = bbuf.readUBits(5);
            bbuf.readSBits(nRotateBits);
            bbuf.readSBits(nRotateBits);
        }
        int nTranslateBits = bbuf.readUBits(5);
        bbuf.readSBits(nTranslateBits);
        bbuf.readSBits(nTranslateBits);
    }

    /**
     * Example: only the add flag set with nbits 8 consumes 2 + 4 + 32 = 38 bits.
     */
    private void decodeCxforma(ByteBufferFlash bbuf) {
        ByteBufferFlash.syncBits();

        boolean hasAdd = bbuf.readBit();
        boolean hasMult = bbuf.readBit();
        int nbits = bbuf.readUBits(4);
        if (hasMult) {
            bbuf.readSBits(nbits);
            bbuf.readSBits(nbits);
            bbuf.readSBits(nbits);
            bbuf.readSBits(nbits);
        }
        if (hasAdd) {
            bbuf.readSBits(nbits);
            bbuf.readSBits(nbits);
            bbuf.readSBits(nbits);
            bbuf.readSBits(nbits);
        }
    }

    /**
     * Returns a new little-endian copy of bytes pos1 to pos2, positioned at 0, and leaves bbuf at
     * pos2.
     */
    private ByteBufferFlash getDate(ByteBufferFlash bbuf, int pos1, int pos2) {
        bbuf.position(pos1);
        int size = pos2 - pos1;
        ByteBufferFlash bbufTo = ByteBufferFlash.allocate(size);
        bbufTo.order(ByteOrder.LITTLE_ENDIAN);

        byte[] b1 = new byte[size];

        bbuf.get(b1);
        bbufTo.put(b1);
        bbufTo.position(0);
        return bbufTo;
    }

    public String getName() {
        return name;
    }
}
