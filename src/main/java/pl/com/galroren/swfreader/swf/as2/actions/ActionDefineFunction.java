/*
 * Walks a DefineFunction payload field by field: name, parameter count, parameter names, then a
 * trailing 16-bit value. It discards every value, so its only effect is to throw when the payload
 * is too short to hold these fields.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ActionDefineFunction extends ActionRecord2 {

    public ActionDefineFunction(int actionCode, byte[] date, int position) {
        super(actionCode, date, position);
    }

    public void decodeDefFun() throws Exception {

        decodeDefFun(date);

    }

    public void decodeDefFun(byte[] date) throws Exception {

        ByteBuffer bbuf = ByteBuffer.allocate(date.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        bbuf.put(date);
        bbuf.rewind();

        readString(bbuf);

        // If the unsigned read yields a negative count, the next two bytes are read with
        // `unsignedShort2` and used as the count instead.
        int numParams = unsignedShort(bbuf.getShort());
        if (numParams < 0)
            numParams = unsignedShort2(bbuf.getShort());

        for (int i = 0; i < numParams; i++) {
            readString(bbuf);
        }

        // The trailing 16-bit field is read only to check it is present.
        unsignedShort(bbuf.getShort());

    }

}
