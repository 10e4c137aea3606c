/*
 * Repairs a decoded list of AS2 action records where a record's data seems to have swallowed the
 * opcodes that follow it. The first pass flags records with unknown codes, wrong fixed lengths, or
 * push, go-to-label and define-function data that fails to decode. For each one it cuts the data
 * at the first decodable opcode and inserts the decoded tail after it. The second pass recomputes
 * positions and gives the first short constant pool back its missing bytes, which are taken out of
 * the shared actionDateAll buffer. The stream after the pool is then decoded again.
 */
package pl.com.galroren.swfreader.swf.as2.utils;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as2.actions.ActionDefineFunction;
import pl.com.galroren.swfreader.swf.as2.actions.ActionGoToLabel;
import pl.com.galroren.swfreader.swf.as2.actions.ActionJump;
import pl.com.galroren.swfreader.swf.as2.actions.ActionPush;
import pl.com.galroren.swfreader.swf.as2.actions.ActionRecord2;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionConstants;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class ActionRepairer implements ActionConstants {
	private ByteBufferFlash actionDateAll; //this is for manipulating the actions, so the remove is working fine
	private Logger logger = LoggerFactory.getLogger(ActionRepairer.class);
  
	/**
	 * Works on a copy, so the caller's list is not reordered. The given buffer is stored and may
	 * have bytes removed by the constant pool step.
	 */
	public ArrayList<ActionRecord2> repairActions(ArrayList<ActionRecord2> actions, ByteBufferFlash actionDateAll) {
		ArrayList<ActionRecord2> actionsToRepar = new ArrayList<ActionRecord2>();
		actionsToRepar.addAll(actions);
		
		this.actionDateAll = actionDateAll;

		getInsSize(actionsToRepar);
		
		repairActions(actionsToRepar);

		getInsSize(actionsToRepar);
		
		actionsToRepar = repairActionCpool(actionsToRepar);
		
		getInsSize(actionsToRepar);

		return actionsToRepar;
	}
	
	/**
	 * Sums the encoded length of every record.
	 */
	private int getInsSize(ArrayList<ActionRecord2> actions) {
		int size=0;
		for(ActionRecord2 action:actions) {
			size += action.getBytes().length;
		}
		
		return size;
	}

	/**
	 * Jump targets are collected once, before any insertion. The loop reads actions.size() on each
	 * pass, so records inserted by advancedRepairer are checked as well.
	 */
	private void repairActions(ArrayList<ActionRecord2> actions) {
		HashSet<Integer> jumpTargets = getTargets(actions);
		
		for(int i=0; i < actions.size(); i++) {
			ActionRecord2 action = actions.get(i);
			if(action.getDate() != null && action.getDate().length > 0) { //only a those actions th have some data worth repearing

				if(!allActions.contains(action.getActionCode())) { // if is unknow action code
					advancedRepairer(actions,action, i, jumpTargets); 
				}else if(getLen(action.getActionCode()) >= 0 && getLen(action.getActionCode()) != action.getDateLength()) { // if is  known action, but we now that this opcode should not have this length
					advancedRepairer(actions,action, i, jumpTargets);
				}else if(action.getActionCode() == 155) { // ActionDefineFunction that cannot be decoded
					try {
						new ActionDefineFunction(action.getActionCode(), action.getDate(), action.getPosition()).decodeDefFun();
					}catch(Exception ex) {
						advancedRepairer(actions,action, i, jumpTargets);
					}									
				}else if(action.getActionCode() == 150) { // ActionPush that cannot be decoded

					try {
						if(!new ActionPush(action.getActionCode(), action.getDate(), action.getPosition()).decodePush()) {
							advancedRepairer(actions,action, i, jumpTargets);
						}
					}catch(Exception ex) {
						advancedRepairer(actions,action, i, jumpTargets);
					}								
				}else if(action.getActionCode() == 140) { // ActionGoToLabel that cannot be decoded

					try {
						if(!new ActionGoToLabel(action.getActionCode(), action.getDate(), action.getPosition()).decodeGoToLabel()) {
							advancedRepairer(actions,action, i, jumpTargets);
						}
					}catch(Exception ex) {
						advancedRepairer(actions,action, i, jumpTargets);
					}												
				}				
			}
		}
	}
	
	/**
	 * The data starts 3 bytes after the record's position, past the one opcode byte and the two
	 * length bytes. Example: a record at 100 with 10 data bytes gives from 103 and to 113, and a
	 * jump target at 107 starts the scan at data offset 4, since something jumps there.
	 */
	private void advancedRepairer(ArrayList<ActionRecord2> actions, ActionRecord2 action, int i, HashSet<Integer> jumpTargets) {		
		// sometimes there is an opcode inside of the data, so the data is clipped and the rest decoded as new actions
		ByteBufferFlash bbuf=ByteBufferFlash.allocate(action.getDateLength());						
		bbuf.order(ByteOrder.LITTLE_ENDIAN);
		bbuf.put(action.getDate());
		bbuf.rewind();

		int from = action.getPosition() + 3;
		int to = from + action.getDateLength();
		int posJump = isContains(jumpTargets, from, to);
		if(posJump >= 0) {
			bbuf.position(posJump - from);
		}

		// Scans byte by byte for a known opcode. If decoding from that byte fails, the scan goes
		// on with the next byte.
		while(bbuf.position() < bbuf.capacity()) {
			int code = bbuf.unsignedByte();
			if(allActions.contains(code)) {
				int pos=bbuf.position();
				ArrayList<ActionRecord2> newActions;
				try {
					// position() - 1 is the offset of the opcode byte just read.
					newActions = ActionDecoder.getActions(bbuf, bbuf.position()  - 1);
					for(ActionRecord2 newAction : newActions) { // from offsets in the data to offsets in the stream
						// Decoded positions are offsets into the data, so adding from turns them
						// into stream offsets.
						newAction.setPosition(newAction.getPosition() + from);
					}
					
					action.actionCode = 242;
				} catch(Exception ex) {
					ex.printStackTrace();
					continue;
				}
				
				// Inserting right after index i lets the outer loop check the new records next.
				actions.addAll(i+1,newActions);
				// Keeps the data bytes before the opcode, counted from offset 0 even when a jump
				// target moved the scan start. An opcode found at offset 4 gives pos 5, so 4 bytes
				// are kept. An opcode at offset 0 leaves the data empty.
				byte[] date = new byte[pos-1];
				
				if(date.length > 0 ) {
					bbuf.position(0);
					bbuf.get(date);
					

				}else {
					logger.error("tere is no date for this opcode " + code);
				}
				action.setDate(date);
				
				break;
			}
			
		}
	}
	
	/**
	 * Filled by updateInsPositions. repairActionCpool uses instructionsPosMap to find where the
	 * record after a constant pool starts.
	 */
	private HashMap<Integer, ActionRecord2> posInstructionsMap =  new HashMap<Integer, ActionRecord2>();
	private HashMap<ActionRecord2, Integer> instructionsPosMap =  new HashMap<ActionRecord2, Integer>();
	/**
	 * Lays the records out back to back from the first record's position and rewrites each
	 * position. Example: start 0 and sizes 5 and 3 give 0, 5 and 8.
	 */
	private void updateInsPositions(ArrayList<ActionRecord2> actions) {
		posInstructionsMap =  new HashMap<Integer, ActionRecord2>();
		instructionsPosMap =  new HashMap<ActionRecord2, Integer>();
		int position = actions.isEmpty() ? 0 : actions.get(0).getPosition(); // a list decoded from a later offset starts there
		for(ActionRecord2 actR : actions) {
			posInstructionsMap.put(position,actR);
			instructionsPosMap.put(actR,position);
			actR.setPosition(position);
			position += actR.getSize();
			
		}
	}
	
	/**
	 * Only the first short constant pool is handled, and the method returns right after it. The
	 * last record is never checked, since the missing bytes come from the record after the pool.
	 * The result keeps the records up to the pool and decodes everything after it again.
	 */
	private ArrayList<ActionRecord2> repairActionCpool(ArrayList<ActionRecord2> actions){
		ArrayList<ActionRecord2> newActions = new ArrayList<ActionRecord2>();
		updateInsPositions(actions);
					
		for(int i=0; i < actions.size() - 1 ; i++) {
			ActionRecord2 action = actions.get(i);
			newActions.add(action);
			
			// a constant pool shorter than its original size takes the missing bytes back from the following data
			if(action.getOrginalSize() > action.getDateLength() && action.getActionCode() == 136) {
				// Example: an original size of 20 with 16 data bytes left means 4 bytes are taken
				// from the next record.
				int neededLen = action.getOrginalSize() - action.getDateLength();
				ByteBufferFlash bbufFlash = ByteBufferFlash.allocate(action.getDateLength() + neededLen);
				bbufFlash.order(ByteOrder.LITTLE_ENDIAN);
				bbufFlash.put(action.getDate());
				
				actionDateAll.position(instructionsPosMap.get(actions.get(i + 1)));
				actionDateAll.position(instructionsPosMap.get(actions.get(i + 1)));
				int posTmp = actionDateAll.position();
				
				for(int j=0; j < neededLen ; j++) {
					bbufFlash.put(actionDateAll.get());
				}
				
				// Removing the borrowed bytes from the shared buffer means decoding from posTmp
				// starts just after them.
				actionDateAll.remove(posTmp, neededLen);
				actionDateAll.position(instructionsPosMap.get(actions.get(i + 1)));
				
				// The buffer was sized to fit exactly, so its backing array is the whole new data.
				action.setDate(bbufFlash.array());
				
				
				newActions.addAll(ActionDecoder.getActions(actionDateAll, posTmp));
				
				return newActions;
			}
		}
		
		return actions;
	}
	
	/**
	 * Fixed data lengths for some opcodes, for example 2 bytes for a jump, so a jump with 5 data
	 * bytes is sent to repair. Every other opcode gets -1.
	 */
	private int getLen(int opcode) {
		switch(opcode) {
			case 153: // ActionJump
				return 2;
				
			case 141: // ActionWaitForFrame2
				return 1;
				
			case 154: // ActionGetURL2
				return 1;
				
			case 157: // ActionIf
				return 2;
				
			case 129:  // GotoFrame
				return 2;
				
			case 148: // ActionWith
				return 2;
				
			case 158: // ActionCall
				return 0;
				
			case 135: 
				return 1;
				
			case 138: // ActionWaitForFrame
				return 3;
		}
		

		return -1;
	}
	
	/**
	 * Returns a target in the inclusive range from to to, or -1 if there is none. Iteration order
	 * over a HashSet is not defined, so with several matches any one of them may be returned.
	 */
	public int isContains(HashSet<Integer> jumpTargets, int from, int to) {
		for(int target: jumpTargets) {
			if(target>= from && target <= to) return target;
		}
		
		return -1;
	}
	
	/**
	 * Only records that are ActionJump instances add targets.
	 */
	private HashSet<Integer> getTargets(ArrayList<ActionRecord2> actions) {
		HashSet<Integer> jumpTargets = new HashSet<Integer>();
		for(int i=0; i < actions.size(); i++) {
			ActionRecord2 action = actions.get(i);
			if(action instanceof ActionJump) {
				jumpTargets.add(((ActionJump) action).getTargetPosition());
			}
	
		}
		
		return jumpTargets;
		
	}
}
