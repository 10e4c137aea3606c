/*
 * Parses a sprite body into a sprite id, a frame count and a list of nested Tag objects, choosing
 * the subclass by tag code, and rebuilds the body from that list. The constructors parse at once.
 * copyRecordsToActions passes the call to each nested tag whose class holds action records, going
 * down into nested sprites. getBytes writes every nested tag and replaces date before calling
 * Tag.getBytes.
 */
package pl.com.galroren.swfreader.swf.tags;

import java.nio.BufferUnderflowException;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * The DefineSprite tag defines a sprite character, which encapsulates a
 * mini-movie within the main movie. A sprite is actually just a secondary
 * movie-within-a-movie, with its own frame counter and display list.
 */
// The TagId field is the character ID of the sprite being defined.
// The FrameCount field contains the number of frames in the sprite, and
// must be greater than zero. 

public class DefineSprite extends Tag {

    public static final Logger LOGGER = LoggerFactory.getLogger(DefineSprite.class);
    public ArrayList<Tag> tags = new ArrayList<Tag>();
    private int spriteId;
    private int frameCount;

    public DefineSprite(AbstractSWF s, int pos, int opcode, byte[] date) {
        super(s, pos, opcode, date);
        this.getSwfTags();
    }

    public DefineSprite(int pos, int opcode, byte[] date, AbstractSWF s) {
        super(pos, opcode, date, s);
        this.getSwfTags();
    }

    public DefineSprite(int opcode, byte[] date, int posId, AbstractSWF s) {
        super(opcode, date, posId, s);
        this.getSwfTags();
    }

    /**
     * Each nested header is a 16-bit value: the upper 10 bits give the code and the low 6 bits
     * give the length, and a length of 0x3f means a 32-bit length follows. For example, header
     * 0x0301 gives code 12 and length 1. A length that is negative or runs past the end throws
     * BufferUnderflowException, which aborts the whole sprite.
     */
    public void getSwfTags() {
        date.position(0);
        this.spriteId = this.date.unsignedShort();
        this.frameCount = this.date.unsignedShort();
        int type, h, length;
        // The loop runs to the end of the buffer rather than stopping at an end tag, so code 0 is
        // kept as a plain Tag.
        while (date.position() < date.capacity()) {
            // pos is the offset of this nested header within the sprite body, and it is passed to
            // each tag.
            int pos = this.date.position();
            h = this.date.unsignedShort();
            type = (h) >> 6;
            if ((length = (h) & 0x3f) == 0x3f) {
                length = this.date.getInt();
            }
            if (length < 0 || length > date.capacity() - date.position()) {
                throw new BufferUnderflowException();
            }
            byte[] date2 = new byte[length];
            date.get(date2);

            if (type == 34) {
                tags.add(new DefineButton2(this.swf, pos, type, date2));
            } else if (type == 26) {
                tags.add(new PlaceObject2(this.swf, pos, type, date2));
            } else if (type == 70) {
                tags.add(new PlaceObject3(this.swf, pos, type, date2));
            } else if (type == 39) {
                LOGGER.info("check it - DefineSprite");
                tags.add(new DefineSprite(swf, pos, type, date2));
            } else if (type == 12) {
                tags.add(new DoAction(this.swf, pos, type, date2));
            } else {
                tags.add(new Tag(this.swf, pos, type, date2));
            }
            // Set after construction, so it records for each tag whether the 32-bit length form
            // was used.
            tags.get(tags.size() - 1).longHeader = (h & 0x3f) == 0x3f;
        }
    }

    /**
     * Only codes 34, 26, 70, 39 and 12 are forwarded; other tags keep their bytes.
     */
    public void copyRecordsToActions() {
        for (Tag t : this.tags) {
            int type = t.getopcode();
            if (type == 34) {
                ((DefineButton2) t).copyRecordsToActions();
            } else if (type == 26) {
                ((PlaceObject2) t).copyRecordsToActions();
            } else if (type == 70) {
                ((PlaceObject3) t).copyRecordsToActions();
            } else if (type == 39) {
                ((DefineSprite) t).copyRecordsToActions();
                LOGGER.info("check it - DefineSprite");
            } else if (type == 12) {
                ((DoAction) t).copyRecordsToActions();
            }
        }
    }

    private void refreshLength() {
        // The 4 bytes hold the sprite id and frame count, and each nested tag adds the capacity of
        // its getBytes result.
        int result = 2 + 2;
        for (Tag t : this.tags) {
            result += t.getBytes().capacity();
        }
        this.length = result;
    }

    @Override
    public ByteBufferFlash getBytes() {
        refreshLength();
        //set order byte
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(this.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);

        // The casts keep the low 16 bits, which matches the unsigned shorts read in getSwfTags.
        bbuf.putShort((short) this.spriteId);
        bbuf.putShort((short) this.frameCount);

        for (Tag t : this.tags) {
            ByteBufferFlash tmp = t.getBytes();
            tmp.order(ByteOrder.LITTLE_ENDIAN);
            bbuf.put(tmp);
            // Rewinding after the copy leaves each nested buffer readable from its start.
            tmp.rewind();
        }
        bbuf.position(0);
        this.date = bbuf;
        return super.getBytes();
    }
}
