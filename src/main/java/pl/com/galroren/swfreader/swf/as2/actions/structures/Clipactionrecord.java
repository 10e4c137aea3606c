/*
 * Splits one clip action record into byte slices: date1 holds the event flags, date2 the 32-bit
 * record size, date3 the optional key code byte, and actions the action bytes, which are also
 * decoded into actionsContainer. decodeClipActionRecord returns 0 and keeps only date1 when the
 * flags are zero, and returns 1 otherwise. getBytes joins the slices again and rewrites the size
 * field from the current lengths of date3 and actions, so re-encoded actions from
 * copyRecordsToActions keep a consistent size.
 */
package pl.com.galroren.swfreader.swf.as2.actions.structures;

import java.nio.ByteOrder;

import pl.com.galroren.swfreader.swf.as2.actions.container.ActionRecordContainer;
import pl.com.galroren.swfreader.swf.as2.actions.decoder.ActionDecoder;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/*
  <CLIPACTIONREC>                             <-;
            CLIPEVENTFLAGS VALID_FLAGS	        |
            U32 actionRecordSize                |
         if CLIPEVENTFLAGS.KEY_PRESS            |
            U8 keyCode                          |
			ACTIONRECORD[]                      |========;
            U8(0x00) ACTIONEND                        to ACTIONRECORDSIZE
  </CLIPACTIONREC>                            <-'        |
                                                         |
*/

public class Clipactionrecord extends SwfTools {

  public ByteBufferFlash date1;
  public ByteBufferFlash date2;
  public ByteBufferFlash date3;
  public ByteBufferFlash actions;
  public ActionRecordContainer actionsContainer;
  private boolean hasActions;
  
  public int decodeClipActionRecord(ByteBufferFlash bbuf,int swfVersion){
    int pos1=bbuf.position();
    int flags=decodeClipEventFlags(bbuf,swfVersion);
    int pos2=bbuf.position();   
    // getDate moves back to pos1 and rereads the bytes just consumed, so date1 holds the raw flag
    // bytes: 4 from SWF 6 on, otherwise 2.
    date1=getDate(bbuf,pos1,pos2);
		if(flags!=0){
		  hasActions = true;
			pos1=bbuf.position();
	    int actionRecordSize=unsignedInt(bbuf.getInt());
	    pos2=bbuf.position();
	    date2=getDate(bbuf,pos1,pos2);
	    pos1=bbuf.position();		
		// When this flag bit is set, one key code byte follows. It counts toward actionRecordSize,
		// so the size is lowered to cover only the action bytes.
		if((flags&0x020000)!=0){	
			actionRecordSize--;
			bbuf.get();
		 }
		pos2=bbuf.position();
	    date3=getDate(bbuf,pos1,pos2);
	    pos1=bbuf.position();
	    // Example: a size of 20 with a key code byte leaves 19 action bytes, read from the current
	    // position.
	    pos2=pos1+actionRecordSize;
	    actions=getDate(bbuf,pos1,pos2);
			try {
				actionsContainer = new ActionRecordContainer(ActionDecoder.getActions(actions, 0));
			} catch (Exception e) {
				e.printStackTrace();
			}
	    actions.rewind();
	    return 1;
		}else{
		  return 0;}
	}
  
	public void copyRecordsToActions() {
		try {
			if(actions != null) {
				actions = actionsContainer.getBytesAllBuffer();	
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  /**
   * Copies the bytes from pos1 up to pos2 into a new little-endian buffer positioned at 0 and
   * leaves bbuf at pos2. It throws on a negative size or one that runs past bbuf's capacity.
   */
  private ByteBufferFlash getDate(ByteBufferFlash bbuf, int pos1, int pos2) {
		bbuf.position(pos1);
		int size=pos2-pos1;
		if(size < 0 || size > bbuf.capacity() - pos1){
			throw new IllegalArgumentException("Invalid clip action record size: " + size);
		}
		ByteBufferFlash bbufTo=ByteBufferFlash.allocate(size);	
		bbufTo.order(ByteOrder.LITTLE_ENDIAN);
		byte date[]= new byte[size];	
		bbuf.get(date);
		bbufTo.put(date);
		bbufTo.position(0);
		return bbufTo;
  }
  
  private int decodeClipEventFlags(ByteBufferFlash bbuf,int swfVersion) {
		int result = 0;
		// From SWF 6 on the flags take 32 bits, earlier 16. Both are read unsigned.
		if(swfVersion >= 6) {
			result = unsignedInt(bbuf.getInt());
		}else {
			result = unsignedShort(bbuf.getShort());
		}
		
		return result;
	}
  
	public ByteBufferFlash getBytes() {
		ByteBufferFlash result;		
		// A record without actions is written as its flags alone.
		if(this.hasActions  && this.actions != null) {
			result = ByteBufferFlash.allocate(date1.capacity() + date2.capacity() + date3.capacity()  + actions.capacity());
		}else {
			result = ByteBufferFlash.allocate(date1.capacity());
		}
		
		result.order(ByteOrder.LITTLE_ENDIAN);
		
		date1.position(0);
		result.put(date1);
		// Going back to 0 lets the full-record branch write date1 again from the start, so the
		// flags appear only once.
		result.position(0);
		
		if(this.hasActions  && this.actions != null) {
			// The new size is the key code bytes plus the action bytes, for example 1 + 19 = 20.
			// date2 is little-endian, so putInt writes the size in stream order, and date2 itself
			// is overwritten.
			date1.position(0); date2.position(0); date2.putInt(date3.capacity() + actions.capacity()); date2.position(0); date3.position(0); actions.position(0);		
			result.put(date1);
			result.put(date2);
			result.put(date3);
			result.put(actions);
			
			result.position(0);
		}
		
		return result;
	}
}
