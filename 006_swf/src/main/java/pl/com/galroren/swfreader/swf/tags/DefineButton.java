package pl.com.galroren.swfreader.swf.tags;

import java.nio.ByteOrder;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class DefineButton extends Tag {

    private ByteBufferFlash date;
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

        decodeButtonRecord(date);
        this.actions = ByteBufferFlash.allocate(date.capacity() - date.position());
        actions.order(ByteOrder.LITTLE_ENDIAN);

        byte[] tmp = new byte[actions.capacity()];
        date.get(tmp);

        this.actions.put(tmp);
        try {
            this.actionsContainer = new ActionRecordContainer(ActionDecoder.getActions(actions, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        actions.rewind();
    }

    public void copyRecordsToActions() {
        try {
            this.actions = this.actionsContainer.getBytesAllBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    private void decodeButtonRecord(ByteBufferFlash bbuf) {
        // Ordinary button record.
        ByteBufferFlash.syncBits();
        int reserved = bbuf.readUBits(4); // Deberia ser 0.
        boolean hitTest = bbuf.readBit();
        boolean down = bbuf.readBit();
        boolean over = bbuf.readBit();
        boolean up = bbuf.readBit();

        if (reserved == 0 && hitTest == false && down == false && over == false && up == false) {
            return;
        }

        bbuf.unsignedShort(); // charId.
        bbuf.unsignedShort(); // placeDepth.
        decodeMatrix(bbuf);
        bbuf.get(); // color transform.
    }

    private void refresh() {
        int result = 1; // trailing end byte
        result += date.capacity();
        result += actions.capacity();
        length = result;
    }

    @Override
    public ByteBufferFlash getBytes() {
        refresh();
        //set order byte
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);

        date.rewind();
        actions.rewind();

        bbuf.put(date);
        bbuf.put(actions);
        bbuf.put((byte) 0);
        bbuf.rewind();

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
