/*
 * Decodes a PlaceObject2 tag body from the inherited date buffer. It keeps only the optional name
 * and splits the bytes into three parts: a raw prefix (date1), a raw clip-actions header (date2)
 * and a list of Clipactionrecord objects. Each constructor lets Tag store the data, runs
 * decodePlaceObject2, then registers the tag in the owning SWF's placeObjects2 list. getBytes
 * rebuilds date from those three parts, so the records are serialized from their current state
 * while the prefix and header are written back byte for byte. The matrix and colour-transform
 * helpers only move the read position and keep no values.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.nio.ByteOrder;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.structures.Clipactionrecord;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class PlaceObject2 extends Tag {

    /**
     * Stays empty unless the name flag bit is set. Its initializer runs after super(...) returns
     * and before decodePlaceObject2, so the decoded name is not overwritten.
     */
    private String name = "";
    /**
     * Controls two things: whether decoding reads the clip-action section, and whether refresh and
     * getBytes append date2 and the records.
     */
    private boolean flagHasClipActions;
    // raw bytes before the clip actions
    private ByteBufferFlash date1;
    // raw clip actions header (reserved field and all event flags)
    private ByteBufferFlash date2;
    /**
     * Filled in file order by decodePlaceObject2, including the record whose decode result ended
     * the loop; getBytes writes them back in the same order.
     */
    public ArrayList<Clipactionrecord> actions = new ArrayList<>();

    /**
     * The three constructors differ only in the Tag constructor they call; because decoding comes
     * before registration, a decode that throws leaves the tag out of swf.placeObjects2.
     */
    public PlaceObject2(AbstractSWF swf, int pos, int opcode, byte[] date) {
        super(swf, pos, opcode, date);
        decodePlaceObject2();
        swf.placeObjects2.add(this);
    }

    public PlaceObject2(int pos, int opcode, byte[] date, AbstractSWF swf) {
        super(pos, opcode, date, swf);
        decodePlaceObject2();
        swf.placeObjects2.add(this);
    }

    public PlaceObject2(int opcode, byte[] date, int posId, AbstractSWF swf) {
        super(opcode, date, posId, swf);
        decodePlaceObject2();
        swf.placeObjects2.add(this);
    }

    public void copyRecordsToActions() {
        for (Clipactionrecord action : actions) {
            action.copyRecordsToActions();
        }
    }

    /**
     * Sets the inherited length to the size getBytes will allocate. Example: a 9-byte prefix, a
     * 6-byte header and records of 12 and 1 bytes give 28; without clip actions only the prefix
     * counts.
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
        // Must run before the allocation below, which is sized from length.
        refresh();
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);

        // Rewound on every call so the whole prefix is copied, even after an earlier call has read
        // it.
        date1.position(0);
        bbuf.put(date1);
        if (flagHasClipActions) {
            date2.position(0);
            bbuf.put(date2);
            for (Clipactionrecord clip : actions) {
                // Each record's getBytes is called again after refresh used it for sizing, so the
                // sizing relies on both calls giving the same capacity.
                bbuf.put(clip.getBytes());
            }
        }
        bbuf.position(0);
        date.position(0);
        // Replacing date makes Tag's getBytes serialize the rebuilt body, and later reads of date
        // see it.
        date = bbuf;
        return super.getBytes();
    }

    private void decodePlaceObject2() {
        date.position(0);
        // pos1 is 0 here and marks the start of the prefix copied into date1.
        int pos1 = date.position();

        // Resets the bit reader through the class before the eight flag bits are read one at a
        // time; the last bit is read only to skip it.
        ByteBufferFlash.syncBits();
        flagHasClipActions = date.readBit();
        boolean flagHasClipDepth = date.readBit();
        boolean flagHasName = date.readBit();
        boolean flagHasRatio = date.readBit();
        boolean flagHasColorTransform = date.readBit();
        boolean flagHasMatrix = date.readBit();
        boolean flagHasCharacter = date.readBit();
        date.readBit();

        // Read and discarded; this and the optional reads below only move the position to the end
        // of the prefix.
        date.unsignedShort();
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
            // AbstractSWF.isEnableUTF is passed straight through to readString.
            name = date.readString(AbstractSWF.isEnableUTF);
        }

        if (flagHasClipDepth) {
            date.getShort();
        }

        int pos2 = date.position();
        // getDate rewinds to pos1 and reads up to pos2, leaving date at pos2 so decoding continues
        // where it stopped.
        date1 = getDate(date, pos1, pos2);

        if (flagHasClipActions) {
            pos1 = date.position();

            // A two-byte field and the event flags follow; both are copied into date2 unchanged.
            date.getShort();
            decodeClipEventFlags(date);

            pos2 = date.position();
            date2 = getDate(date, pos1, pos2);

            // One record is always decoded before any result is tested, so a clip-action section
            // yields at least one entry.
            Clipactionrecord ac = new Clipactionrecord();
            actions.add(ac);

            int record = ac.decodeClipActionRecord(date, swf.getHeader().getVersion());

            // Continues only while a record returns 1; any other value ends the list.
            while (record == 1) {
                ac = new Clipactionrecord();
                actions.add(ac);
                record = ac.decodeClipActionRecord(date, swf.getHeader().getVersion());
            }
        }
    }

    /**
     * Example: version 5 reads two bytes, version 6 or later reads four. The caller ignores the
     * returned value; only the advance matters.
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
     * Each bit count is a 5-bit unsigned value (0 to 31). Example: no scale, no rotate and
     * nTranslateBits 10 consume 1 + 1 + 5 + 20 = 27 bits.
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
     * The add flag is read first, but the multiply values come first. Example: both flags set and
     * nbits 9 consume 2 + 4 + 72 = 78 bits.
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
     * Copies bytes pos1 to pos2 into a new little-endian buffer positioned at 0, and as a side
     * effect leaves bbuf at pos2.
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
