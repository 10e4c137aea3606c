/*
 * Splits a DoInitAction body into a sprite id and action bytes, decodes the actions into
 * actionsContainer, and rebuilds the body as the id, the actions and a zero byte. Call
 * copyRecordsToActions after editing actionsContainer. getBytes then writes the re-encoded actions
 * and replaces date before calling Tag.getBytes.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.nio.ByteOrder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class DoInitAction extends Tag {

    public static final Logger LOGGER = LoggerFactory.getLogger(DoInitAction.class);

    private int spriteId;
    public ByteBufferFlash actions;
    public ActionRecordContainer actionsContainer;

    public DoInitAction(int pos, int opcode, byte[] date, AbstractSWF swf) {
        super(pos, opcode, date, swf);
        this.decodeDoInitAction();
    }

    private void decodeDoInitAction() {
        date.position(0);
        this.spriteId = date.unsignedShort();
        // Minus 3 leaves out the 2-byte sprite id and the last byte, which getBytes writes back as
        // 0. For example, a 20-byte body gives 17 action bytes.
        byte[] da = new byte[date.capacity() - 3];
        date.get(da);
        this.actions = ByteBufferFlash.allocate(da.length);
        this.actions.order(ByteOrder.LITTLE_ENDIAN);
        this.actions.put(da);
        this.actions.rewind();
        // If decoding fails, actionsContainer stays null and copyRecordsToActions keeps the raw
        // action bytes.
        try {
            this.actionsContainer = new ActionRecordContainer(ActionDecoder.getActions(actions, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.actions.rewind();
    }

    public void copyRecordsToActions() {
        // With no decoded container, the existing action bytes are kept as they are.
        if (this.actionsContainer == null) {
            LOGGER.info("nul cont");
            return;
        }
        this.actions = this.actionsContainer.getBytesAllBuffer();
    }

    private void refreshLength() {
        // For example, 17 action bytes give a length of 20: the id, the actions and the closing
        // zero.
        this.length = 2 + this.actions.capacity() + 1;
    }

    @Override
    public ByteBufferFlash getBytes() {
        refreshLength();
        //set order byte
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(this.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);

        // The cast keeps the low 16 bits of the id read as an unsigned short.
        bbuf.putShort((short) this.spriteId);
        this.actions.rewind();
        bbuf.put(this.actions);
        bbuf.put((byte) 0);
        bbuf.rewind();
        this.date = bbuf;
        return super.getBytes();
    }

}
