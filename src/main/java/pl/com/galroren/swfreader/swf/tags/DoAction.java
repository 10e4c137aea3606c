/*
 * Decodes a DoAction body, which holds only action records, into actionsContainer when the tag is
 * built. After actionsContainer is edited, copyRecordsToActions replaces date with the re-encoded
 * records. getBytes then sets length from that buffer before calling Tag.getBytes.
 */
package pl.com.galroren.swfreader.swf.tags;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class DoAction extends Tag {

    public ActionRecordContainer actionsContainer;

    public DoAction(AbstractSWF swf, int pos, int opcode, byte[] date) {
        super(swf, pos, opcode, date);
        this.decodeDoAction();
    }

    public DoAction(int pos, int opcode, byte[] date, AbstractSWF swf) {
        super(pos, opcode, date, swf);
        this.decodeDoAction();
    }

    public DoAction(int opcode, byte[] date, int posId, AbstractSWF swf) {
        super(opcode, date, posId, swf);
        this.decodeDoAction();
    }

    /**
     * On failure the trace is printed and actionsContainer stays null. date is rewound in either
     * case so later reads start at its beginning.
     */
    public void decodeDoAction() {
        try {
            this.actionsContainer = new ActionRecordContainer(ActionDecoder.getActions(date, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.date.rewind();
    }

    public void copyRecordsToActions() {
        try {
            this.date = this.actionsContainer.getBytesAllBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Length follows the current date buffer, which changes after copyRecordsToActions.
     */
    private void refreshLength() {
        this.length = this.date.capacity();
    }

    @Override
    public ByteBufferFlash getBytes() {
        refreshLength();
        return super.getBytes();
    }
}
