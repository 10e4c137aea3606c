/*
 * Keeps an ordered list of action records and the bookkeeping that lets records be inserted or
 * removed while branches stay attached. Construction assigns byte offsets from 0, resolves each
 * ActionJump's target offset to the record starting there, then counts how many jumps point at
 * each record. Each edit adjusts those counts, then updateAll renumbers offsets and asks every
 * ActionJump to refresh its branch offset. Removal is refused, unless forced, while a record is
 * still a counted target; serialization concatenates each record's encoding in list order.
 */
package pl.com.galroren.swfreader.swf.as2.actions.container;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as2.actions.ActionJump;
import pl.com.galroren.swfreader.swf.as2.actions.ActionRecord2;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class ActionRecordContainer {
    public static final Logger LOGGER = LoggerFactory.getLogger(ActionRecordContainer.class);
    /**
     * Maps a byte offset to the record starting there; filled only by updatePositions and used to
     * resolve jump targets.
     */
    private HashMap<Integer, ActionRecord2> instructionsMap = new HashMap<Integer, ActionRecord2>();
    /**
     * The list passed in is used directly, so edits here change the caller's list too.
     */
    private ArrayList<ActionRecord2> actionRecoreds;


    public ActionRecordContainer(ArrayList<ActionRecord2> actions) {
        this.actionRecoreds = actions;
        // Must precede initJumpsTarget, which looks targets up in the offset map this fills.
        updatePositions();
        // A target offset with no record starting there leaves the jump's target null, and such
        // jumps are not counted afterwards.
        initJumpsTarget();
        initTargetMaps();
    }

    public ArrayList<ActionRecord2> getActionRecoreds() {
        return actionRecoreds;
    }

    /**
     * Offsets run cumulatively: records of sizes 1, 5 and 3 get positions 0, 1 and 6.
     */
    private void updatePositions() {
        int position = 0;
        for (ActionRecord2 actR : actionRecoreds) {
            instructionsMap.put(position, actR);
            actR.setPosition(position);
            position += actR.getSize();
        }
    }


    private void updateJumpsOffset() {
        for (ActionRecord2 actR : actionRecoreds) {
            if (actR instanceof ActionJump) {
                ((ActionJump) actR).refreshBranchOffset();
            }
        }
    }

    private void initJumpsTarget() {
        for (ActionRecord2 actR : actionRecoreds) {
            if (actR instanceof ActionJump) {
                ((ActionJump) actR).setTarget(instructionsMap.get(((ActionJump) actR).getTargetPosition()));
            }
        }
    }

    public void updateAll(){
        // A fresh map drops offsets of records that moved or were removed.
        instructionsMap = new HashMap<Integer, ActionRecord2>();
        updatePositions();
        // Jump targets stay as record references and are not looked up again, so only the offsets
        // are refreshed.
        updateJumpsOffset();
    }

    /**
     * Number of counted jumps pointing at each record; a record absent or at 0 may be removed.
     */
    private HashMap<ActionRecord2, Integer> instructionsTargetMap = new HashMap<ActionRecord2, Integer>();


    public void initTargetMaps() {

        for (ActionRecord2 actR : actionRecoreds) {
            if (actR instanceof ActionJump) {
                ActionJump acj = (ActionJump) actR;
                if (acj.getTarget() != null) {

                    if (instructionsTargetMap.get(acj.getTarget()) != null) {
                        int value = instructionsTargetMap.get(acj.getTarget());
                        value++;
                        instructionsTargetMap.put(acj.getTarget(), value);
                    } else {
                        instructionsTargetMap.put(acj.getTarget(), 1);
                    }
                }
            }
        }
    }

    /**
     * Adds one to the count of a single jump's target, for records added after construction;
     * non-jumps and jumps with no target leave the map unchanged.
     */
    public void updateTargetMaps(ActionRecord2 actR) {

        if (actR instanceof ActionJump) {
            ActionJump acj = (ActionJump) actR;
            if (acj.getTarget() != null) {
                if (instructionsTargetMap.get(acj.getTarget()) != null) {
                    int value = instructionsTargetMap.get(acj.getTarget());
                    value++;
                    instructionsTargetMap.put(acj.getTarget(), value);
                } else {
                    instructionsTargetMap.put(acj.getTarget(), 1);
                }
            }
        }
    }

    public byte[] getBytesAll() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();


        for (ActionRecord2 as : actionRecoreds) {
            try {
                out.write(as.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    /**
     * Same bytes as getBytesAll, wrapped in a little-endian buffer rewound to position 0 for
     * reading.
     */
    public ByteBufferFlash getBytesAllBuffer() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();


        for (ActionRecord2 as : actionRecoreds) {
            try {
                out.write(as.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        ByteBufferFlash result = ByteBufferFlash.allocate(out.size());
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.put(out.toByteArray());
        result.rewind();

        return result;
    }

    public int getIndexOfInstr(ActionRecord2 actR) {
        return actionRecoreds.indexOf(actR);
    }


    /**
     * For example, with two jumps to a record its count is 2 and this returns false; after one of
     * those jumps is removed the count is 1 and it still returns false.
     */
    public boolean canRemove(ActionRecord2 actR) {
        Integer value = instructionsTargetMap.get(actR);
        if (value == null) {
            return true;
        }
        if (value > 0) {
            return false;
        }
        return true;
    }


    public boolean removInstruction(int id, boolean force) {

        ActionRecord2 actR = actionRecoreds.get(id);
        // With force set, a record still targeted is removed anyway; the jumps pointing at it keep
        // their reference to it.
        if (!canRemove(actR) && !force) {
            LOGGER.info("nie moge usunac");
            return false;
        }

        // Removing a jump lowers its target's count.
        if (actR instanceof ActionJump) {

            ActionJump acJ = (ActionJump) actR;
            if (acJ.getTarget() != null) {
                int value1 = instructionsTargetMap.get(acJ.getTarget());
                value1--;
                instructionsTargetMap.put(acJ.getTarget(), value1);
            }

        }

        // Removal by index, after which offsets and jump offsets are rebuilt from the shortened
        // list.
        actionRecoreds.remove(id);
        updateAll();
        return true;
    }

    public boolean removInstruction(ActionRecord2 ins, boolean force) {
        if (!canRemove(ins) && !force) {
            LOGGER.error("nie moge usunac");
            return false;
        }

        if (ins instanceof ActionJump) {

            ActionJump acJ = (ActionJump) ins;
            if (acJ.getTarget() != null) {
                int value1 = instructionsTargetMap.get(acJ.getTarget());
                value1--;
                instructionsTargetMap.put(acJ.getTarget(), value1);
            }

        }

        // List.remove(Object) drops the first element equal to ins; if none matches, nothing is
        // removed yet updateAll still runs and true is returned.
        actionRecoreds.remove(ins);
        updateAll();
        return true;
    }


    /**
     * The record is appended, so it takes the offset after the last record once updateAll runs.
     */
    public void addInstruction(ActionRecord2 ins) {
        actionRecoreds.add(ins);
        updateTargetMaps(ins);
        updateAll();
    }


    /**
     * Inserting at index shifts the offset of every later record, which updateAll recomputes.
     */
    public void addInstructionAt(int index, ActionRecord2 ins) {
        actionRecoreds.add(index, ins);
        updateTargetMaps(ins);
        updateAll();
    }


}
