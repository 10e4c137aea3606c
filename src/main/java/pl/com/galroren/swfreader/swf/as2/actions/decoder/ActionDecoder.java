/*
 * Splits an action byte stream into records from a start offset up to the buffer's capacity: codes
 * from 0x80 up read a two-byte length and that many data bytes, lower codes are single bytes.
 * Records keep their absolute buffer offsets, and the list is passed through ActionRepairer before
 * being returned.
 */
package pl.com.galroren.swfreader.swf.as2.actions.decoder;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as2.actions.ActionJump;
import pl.com.galroren.swfreader.swf.as2.actions.ActionRecord2;
import pl.com.galroren.swfreader.swf.as2.utils.ActionRepairer;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class ActionDecoder implements ActionConstants {
    public static final Logger LOGGER = LoggerFactory.getLogger(ActionDecoder.class);

    public static ArrayList<ActionRecord2> getActions(ByteBufferFlash bbuf, int pos) {

        ArrayList<ActionRecord2> actions = new ArrayList<ActionRecord2>();
        bbuf.rewind();
        bbuf.position(pos);
        int len;
        while (bbuf.position() < bbuf.capacity()) {
            int position = bbuf.position();
            int code = bbuf.unsignedByte();
            if (code >= 0x80) {
                len = bbuf.unsignedShort2();
                // Kept before clamping, so a record can hold fewer bytes than its declared size: a
                // declared 10 with 4 bytes left gives 4 data bytes and size 10.
                int oryginalSize = len;

                // clamp the declared length to the bytes actually left in the buffer
                if (len > bbuf.capacity() - bbuf.position()) {
                    len = bbuf.capacity() - bbuf.position();
                }

                // The code and length bytes are already consumed, so continuing resumes just after
                // them.
                if (len < 0) {
                    LOGGER.info("minus len in ActionDecoder");
                    continue;
                }

                byte[] date = new byte[len];
                bbuf.get(date);


                // ActionJump (0x99) and ActionIf (0x9D) carry a 2-byte branch offset
                if (code == 157 || code == 153) {


                    if (date.length == 2) {
                        actions.add(new ActionJump(code, date, position));
                    } else {
                        // A branch action whose data is not exactly 2 bytes stays a plain record
                        // and is not handled as a jump.
                        actions.add(new ActionRecord2(code, date, position, oryginalSize));
                    }
                } else {
                    actions.add(new ActionRecord2(code, date, position, oryginalSize));
                }
            } else {
                // Codes below 0x80 carry no length field, so the record holds null data.
                actions.add(new ActionRecord2(code, null, position));
            }
        }


        actions = new ActionRepairer().repairActions(actions, bbuf);


        return actions;
    }

}
