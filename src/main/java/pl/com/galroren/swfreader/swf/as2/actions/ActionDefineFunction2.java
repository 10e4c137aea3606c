/*
 * Walks a DefineFunction2 payload (name, parameter count, three single bytes, a register byte and
 * name per parameter, a trailing 16-bit value). It keeps nothing, so it serves only to throw when
 * the payload is shorter than this layout needs.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ActionDefineFunction2 extends ActionRecord2 {

    public ActionDefineFunction2(int actionCode, byte[] date, int position) {
        super(actionCode, date, position);
    }

    public void decodeDefFun2(byte[] date) throws Exception {

        ByteBuffer bbuf = ByteBuffer.allocate(date.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        bbuf.put(date);
        bbuf.rewind();

        readString(bbuf);

        int numParams = unsignedShort(bbuf.getShort());
        if (numParams < 0)
            numParams = unsignedShort2(bbuf.getShort());

        // Three single bytes that follow the parameter count are consumed before the parameter
        // list.
        unsignedByte(bbuf.get());
        unsignedByte(bbuf.get());
        unsignedByte(bbuf.get());

        // Each parameter takes one byte followed by a string.
        for (int i = 0; i < numParams; i++) {
            unsignedByte(bbuf.get());
            readString(bbuf);
        }

        unsignedShort(bbuf.getShort());

    }

}
