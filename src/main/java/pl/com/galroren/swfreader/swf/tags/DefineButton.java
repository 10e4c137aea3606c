/*
 * Splits a button tag body into the bytes before its action records (date1) and the action bytes
 * (actions), decodes the actions into actionsContainer, and rebuilds the tag from those parts. The
 * constructors decode at once. After actionsContainer is edited, copyRecordsToActions turns the
 * records back into bytes. getBytes then writes date1, the actions and a closing zero byte into a
 * new buffer and replaces the inherited date with it before calling Tag.getBytes.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.nio.ByteOrder;
import java.util.Arrays;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class DefineButton extends Tag {

    // raw bytes before the actions (button id, button records, end flag)
    private ByteBufferFlash date1;
    /**
     * Holds the action bytes without the tag's last byte, so its size is the body length minus
     * date1 minus one.
     */
    private ByteBufferFlash actions;
    public ActionRecordContainer actionsContainer;

    public DefineButton(int pos, int opcode, byte[] date, AbstractSWF swf) {
        super(pos, opcode, date, swf);
        decodeDefineButton();
    }

    public DefineButton(int opcode, byte[] date, int posId, AbstractSWF swf) {
        super(opcode, date, posId, swf);
        decodeDefineButton();
    }

    private void decodeDefineButton() {
        date.rewind();

        // button id
        date.getShort();

        // Each call consumes one button record. The all-zero flags byte that ends the list is read
        // too, so date1 ends with it.
        while (decodeButtonRecord(date) == 1) {
        }
        // date.position() now marks where the actions begin.
        this.date1 = ByteBufferFlash.wrap(Arrays.copyOf(date.array(), date.position()));
        // For example, a 20-byte body with 12 header bytes gives 7 action bytes. The last byte is
        // left out here and written back as 0 by getBytes.
        this.actions = ByteBufferFlash.allocate(date.capacity() - date.position() - 1);
        actions.order(ByteOrder.LITTLE_ENDIAN);

        byte[] tmp = new byte[actions.capacity()];
        date.get(tmp);

        this.actions.put(tmp);
        // If decoding fails, the trace is printed, actionsContainer stays null, and the raw action
        // bytes are still kept for getBytes.
        try {
            this.actionsContainer = new ActionRecordContainer(ActionDecoder.getActions(actions, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rewound after the put so the buffer reads from its start.
        actions.rewind();
    }

    /**
     * Without this call, getBytes writes the action bytes as first read, and edits made to
     * actionsContainer are not included.
     */
    public void copyRecordsToActions() {
        try {
            this.actions = this.actionsContainer.getBytesAllBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only moves the bit reader past a matrix and keeps no values. Each optional pair uses a width
     * taken from a 5-bit count.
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

    private int decodeButtonRecord(ByteBufferFlash bbuf) {
        // Ordinary button record.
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
        return 1;
    }

    /**
     * For example, 12 header bytes plus 7 action bytes give a length of 20.
     */
    private void refresh() {
        int result = 1; // trailing end byte
        result += date1.capacity();
        result += actions.capacity();
        length = result;
    }

    @Override
    public ByteBufferFlash getBytes() {
        refresh();
        //set order byte
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);

        date1.rewind();
        actions.rewind();

        bbuf.put(date1);
        bbuf.put(actions);
        bbuf.put((byte) 0);
        bbuf.rewind();

        // date is replaced by the rebuilt body, so Tag.getBytes writes the new content.
        date.rewind();
        date = bbuf;

        return super.getBytes();
    }

    public ByteBufferFlash getActions() {
        return actions;
    }

    public void setActions(ByteBufferFlash actions) {
        this.actions = actions;
    }
}
