/*
 * Holds one decoded action: its code byte, optional data bytes and a byte offset, and re-encodes
 * it on demand. The size is not stored but recomputed from the encoding on each call, so changing
 * the code or data through nop or setDate changes getSize and getBytes at once. The declared size
 * and the code given at construction are kept apart from the mutable code.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionConstants;
import pl.com.galroren.swfreader.utils.SwfTools;

public class ActionRecord2 extends SwfTools implements ActionConstants {


    /**
     * Declared length as read from the stream, which may exceed the data kept; -1 when the
     * constructor used does not supply it.
     */
    private int oryginalSize = -1;
    /**
     * Code at construction, kept when nop changes actionCode; set only by the four-argument
     * constructor, otherwise -1.
     */
    private int oryginalActioCode = -1;
    public int actionCode;// U8 ActionCode
    //UI16 length

    protected byte[] date;
    /**
     * Byte offset of the record; the container overwrites it with offsets counted from 0.
     */
    public int position = 0;


    public ActionRecord2(int actionCode, byte[] date, int position, int oryginalSize) {
        this.actionCode = actionCode;
        this.date = date;
        this.position = position;
        this.oryginalSize = oryginalSize;
        this.oryginalActioCode = actionCode;

    }

    public ActionRecord2(int actionCode, byte[] date, int position) {
        this.actionCode = actionCode;
        this.date = date;
        this.position = position;

    }

    public ActionRecord2(ActionRecord2 actR) {
        this.actionCode = actR.actionCode;
        this.date = actR.date;
        this.position = actR.position;

    }


    /**
     * Returns 0 for records built without data, such as codes below 0x80 from the decoder.
     */
    public int getDateLength() {
        if (date != null)
            return date.length;
        else
            return 0;
    }

    public int getOryginalActioCode() {
        return oryginalActioCode;
    }


    public ActionRecord2(int actionCode) {
        this.actionCode = actionCode;

    }

    public void setOrginalSize(int orginalSize) {
        this.oryginalSize = orginalSize;
    }

    public int getOrginalSize() {
        return oryginalSize;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    // Getters Setters
    public int getActionCode() {
        return actionCode;
    }


    @Override
    public String toString() {
        if (date != null)
            return "OP " + Integer.toHexString(actionCode) + " len " + date.length;
        else
            return "OP " + Integer.toHexString(actionCode) + " len " + 0;
    }

    public byte[] getDate() {
        return date;
    }

    public void setDate(byte[] date) {
        this.date = date;
    }

    public int getPosition() {
        return position;
    }


    /**
     * The code becomes 242 when data is present, else 1, and the data stays; a code from 0x80 up
     * with an empty array shrinks from 3 encoded bytes to 1.
     */
    public void nop() {
        if (date != null && date.length > 0) {
            actionCode = 242;
        } else {
            actionCode = 1;
        }

    }


    public ActionRecord2(int actionCode, int position) {
        this.actionCode = actionCode;
        this.position = position;
    }


    /**
     * A record with data encodes as code, UI16 little-endian length, then data; for example, 2
     * data bytes give 5 bytes; a code from 0x80 up keeps its length even with no data. Otherwise only
     * the code byte is written.
     */
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer bbuf;
        // A null array always gives the one-byte form, even for a code from 0x80 up.
        if (date != null && (date.length > 0 || actionCode >= 0x80)) {
            bbuf = ByteBuffer.allocate(3 + date.length);
            bbuf.order(ByteOrder.LITTLE_ENDIAN);
            bbuf.put((byte) actionCode);
            // The cast keeps only the low 16 bits, so data longer than 65535 bytes writes a
            // wrapped length while all the bytes still follow.
            bbuf.putShort((short) date.length);
            bbuf.put(date);
        } else {
            bbuf = ByteBuffer.allocate(1);
            bbuf.order(ByteOrder.LITTLE_ENDIAN);
            bbuf.put((byte) actionCode);
        }
        bbuf.position(0);

        try {
            out.write(bbuf.array());
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        return out.toByteArray();
    }

    /**
     * Computed by encoding the record, so it follows later changes to code or data; the container
     * sums it to assign offsets.
     */
    public int getSize() {
        return getBytes().length;
    }


}
