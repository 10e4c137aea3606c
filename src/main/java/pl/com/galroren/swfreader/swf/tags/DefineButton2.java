/*
 * Splits a DefineButton2 body at its first action offset into the leading bytes (date1) and a list
 * of Buttoncondaction records, and rebuilds the body from them. The constructors parse at once.
 * copyRecordsToActions pushes each record's edited actions into its bytes. getBytes recomputes the
 * length, writes date1 and then each record after a size field, and replaces date before calling
 * Tag.getBytes.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.nio.ByteOrder;
import java.util.ArrayList;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.structures.Buttoncondaction;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class DefineButton2 extends Tag {

    private ByteBufferFlash date1;
    public ArrayList<Buttoncondaction> buttoncondactions = new ArrayList<Buttoncondaction>();

    public DefineButton2(AbstractSWF s, int pos, int opcode, byte[] date) {
        super(s, pos, opcode, date);
        this.decodeDefineButton2();
    }

    public DefineButton2(int pos, int opcode, byte[] date, AbstractSWF s) {
        super(pos, opcode, date, s);
        this.decodeDefineButton2();
    }

    public DefineButton2(int opcode, byte[] date, int posId, AbstractSWF s) {
        super(opcode, date, posId, s);
        this.decodeDefineButton2();
    }

    public void copyRecordsToActions() {
        for (Buttoncondaction actions : this.buttoncondactions) {
            actions.copyRecordsToActions();
        }
    }

    private void decodeDefineButton2() {
        // The id (2 bytes) and flags (1 byte) are skipped, so the offset is read from bytes 3 and
        // 4 and is counted from byte 3.
        this.date.position(0);
        this.date.getShort();
        this.date.get();
        int actionOffset;
        actionOffset = this.date.unsignedShort();
        if (actionOffset > 0) {
            this.date.position(0);
            // date1 keeps everything up to the first record, including the offset field itself.
            // For example, offset 10 copies bytes 0 to 12, and the records start at byte 13.
            byte[] b1 = new byte[3 + actionOffset];
            this.date.get(b1);
            this.date1 = ByteBufferFlash.allocate(b1.length);
            this.date1.order(ByteOrder.LITTLE_ENDIAN);
            this.date1.put(b1);
            this.date.position(3 + actionOffset);
            this.date1.position(0);

            // Each record starts with its size, and that size includes the 2-byte field itself, so
            // the body is size minus 2. A size of 0 marks the last record.
            while ((actionOffset = this.date.unsignedShort()) > 0) {
                this.buttoncondactions.add(new Buttoncondaction(this.date, actionOffset - 2));
            }

            // The last record runs to the end of the tag.
            this.buttoncondactions.add(new Buttoncondaction(this.date, this.date.capacity() - this.date.position()));
        } else {

            // With offset 0 there are no records. date1 is the whole body and the list stays
            // empty, so getBytes writes the body back unchanged.
            this.date.position(0);
            this.date1 = ByteBufferFlash.allocate(this.date.capacity());
            this.date1.order(ByteOrder.LITTLE_ENDIAN);
            this.date1.rewind();
            this.date1.put(this.date);
            this.date1.rewind();
        }
    }

    private void refresh() {
        int result = 0;
        result += this.date1.capacity();
        for (Buttoncondaction b : this.buttoncondactions) {
            // The +2 counts the size field that getBytes writes before each record.
            result += b.getBytes().capacity() + 2;
        }
        this.length = result;
    }

    @Override
    public ByteBufferFlash getBytes() {
        refresh();
        //set order byte
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(this.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        this.date1.position(0);
        bbuf.put(this.date1);

        for (int i = 0; i < buttoncondactions.size(); i++) {
            Buttoncondaction b = buttoncondactions.get(i);
            ByteBufferFlash tmp = b.getBytes();
            tmp.order(ByteOrder.LITTLE_ENDIAN);
            tmp.position(0);

            if (i < this.buttoncondactions.size() - 1) {
                // A record that is not last gets its body size plus 2 (for example, 14 gives 16),
                // and the last one gets 0, which matches the parsing loop.
                bbuf.putShort(ByteBufferFlash.unsignedShort((short) (tmp.capacity() + 2)));
            } else {
                bbuf.putShort(ByteBufferFlash.unsignedShort((short) 0));
            }
            bbuf.put(tmp);
        }
        bbuf.position(0);
        this.date.position(0);
        this.date = bbuf;
        return super.getBytes();
    }

    /**
     * Moves past one button record. It returns 0 on the all-zero flags byte that ends the list and
     * 1 otherwise, and it also reads one byte after the matrix.
     */
    private int decodeButtonRecord(ByteBufferFlash bbuf) {

        ByteBufferFlash.syncBits();
        int reserved = bbuf.readUBits(4); // Deberia ser 0.
        boolean hitTest = bbuf.readBit();
        boolean down = bbuf.readBit();
        boolean over = bbuf.readBit();
        boolean up = bbuf.readBit();

        if (reserved == 0 && hitTest == false && down == false && over == false && up == false) {
            return 0;
        }

        bbuf.unsignedShort(); // charId.
        bbuf.unsignedShort(); // placeDepth.
        decodeMatrix(bbuf);
        bbuf.get(); // color transform.
        return 1;
    }

    /**
     * Only moves the bit reader past a matrix and keeps no values.
     */
    private void decodeMatrix(ByteBufferFlash bbuf) {
        // Ordinary matrix record.
        ByteBufferFlash.syncBits();
        // Scale terms.
        boolean hasScale = bbuf.readBit();
        int nScaleBits;
        if (hasScale) {
            nScaleBits = bbuf.readUBits(5);
            bbuf.readSBits(nScaleBits);
            bbuf.readSBits(nScaleBits);
        }
        // Rotate/skew terms.
        boolean hasRotate = bbuf.readBit();
        int nRotateBits;
        if (hasRotate) {
            nRotateBits = bbuf.readUBits(5);
            bbuf.readSBits(nRotateBits);
            bbuf.readSBits(nRotateBits);
        }
        // Translate (always present).
        int nTranslateBits = bbuf.readUBits(5);
        bbuf.readSBits(nTranslateBits);
        bbuf.readSBits(nTranslateBits);
    }
}
