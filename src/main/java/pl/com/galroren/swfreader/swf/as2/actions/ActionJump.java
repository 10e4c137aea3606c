/*
 * Models a branch record whose signed 16-bit offset counts from the end of this 5-byte record.
 * Keeping a `target` reference lets `refreshBranchOffset` recompute the offset after records move,
 * before `getBytes` writes it.
 */
package pl.com.galroren.swfreader.swf.as2.actions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ActionJump extends ActionRecord2 {

    private ActionRecord2 target;
    private short branchOffset = 0;

    public ActionJump(int actionCode, byte[] date, int position) {
        super(actionCode, date, position);
        // The offset is read from the first two payload bytes when the object is built, so a
        // payload shorter than two bytes throws here.
        ByteBuffer bbuf = ByteBuffer.allocate(date.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        bbuf.put(date);
        bbuf.rewind();

        branchOffset = bbuf.getShort();
    }

    public short getBranchOffset() {
        return branchOffset;
    }

    /**
     * Rewrites `actionCode` to 0xf2 when a payload exists, otherwise 0x01. Clearing `target` makes
     * `refreshBranchOffset` leave the offset as it is.
     */
    public void nop() {
        if (date != null && date.length > 0)
            actionCode = 0xf2;
        else
            actionCode = 0x01;
        target = null;
    }

    public ActionRecord2 getTarget() {
        return target;
    }

    public void setTarget(ActionRecord2 target) {
        this.target = target;
    }

    public int getTargetPosition() {
        // 5 is one code byte, two length bytes and two offset bytes. For example, position 100
        // with offset 20 gives 125.
        return branchOffset + 5 + position;
    }

    public void refreshBranchOffset() {
        // The inverse of `getTargetPosition`. For example, a target at 125 from position 100 gives
        // 125 - 5 - 100 = 20.
        if (target != null)
            branchOffset = (short) (target.position - 5 - position);
    }

    public byte[] getBytes() {

        // Both branches write the current `branchOffset`, so `refreshBranchOffset` must be called
        // first for a moved target to be reflected.
        if (target != null) {
            ByteBuffer bbuf = ByteBuffer.allocate(2);
            bbuf.order(ByteOrder.LITTLE_ENDIAN);
            bbuf.putShort(branchOffset);
            bbuf.rewind();
            date = bbuf.array();
        } else {
            ByteBuffer bbuf = ByteBuffer.allocate(2);
            bbuf.order(ByteOrder.LITTLE_ENDIAN);
            bbuf.putShort(branchOffset);
            bbuf.rewind();
            date = bbuf.array();
        }

        return super.getBytes();
    }

    public int getSize() {
        return 5;
    }

}
