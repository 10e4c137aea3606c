/*
 * Parses an SWF's tag stream out of the inherited buffer `bbuf`, building one tag object per
 * record and tracking where ActionScript-bearing tags sit. `getSwfTags` reads records until the
 * buffer ends. For each record it decodes the header, copies the payload, and passes it to a tag
 * class chosen by the type number. On failure it removes the last entry of `tags`, so it relies on
 * each tag constructor appending itself there. DoABC offsets and list indexes are kept alongside,
 * and `copyActionRecordsToActions` later runs over the tags collected this way.
 */
package pl.com.galroren.swfreader.swf;

import java.io.File;
import java.util.List;

import javax.swing.JProgressBar;

import pl.com.galroren.swfreader.swf.tags.DefineButton;
import pl.com.galroren.swfreader.swf.tags.DefineButton2;
import pl.com.galroren.swfreader.swf.tags.DefineSprite;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.swf.tags.DoAction;
import pl.com.galroren.swfreader.swf.tags.DoInitAction;
import pl.com.galroren.swfreader.swf.tags.PlaceObject2;
import pl.com.galroren.swfreader.swf.tags.PlaceObject3;
import pl.com.galroren.swfreader.swf.tags.SymbolClass;
import pl.com.galroren.swfreader.swf.tags.Tag;

public class SWF extends AbstractSWF {

	/**
	 * Static, so this flag is shared by every SWF instance in the JVM.
	 */
	public static boolean isSecureSWFAS2mode = false;
	public static boolean parseAS2 = false;
	
	/**
	 * construct SWF from local file
	 * @param file source file
	 */
	public SWF(File file, JProgressBar progressBar) {
		super(file, progressBar);
	}
	
	/**
	 * construct SWF from raw data
	 * @param date SWF source data
	 */
	public SWF(byte[] date, JProgressBar progressBar) {
		super(date, progressBar);
	}
	
	/**
	 * Only the first matching `instanceof` branch runs for each tag, and tags of any other class
	 * are left untouched.
	 */
	public void copyActionRecordsToActions() {
		for (Tag t : this.tags) {
			if (t instanceof DoInitAction)
				((DoInitAction) t).copyRecordsToActions();
			else if (t instanceof DefineButton)
				((DefineButton) t).copyRecordsToActions();
			else if (t instanceof DefineButton2)
				((DefineButton2) t).copyRecordsToActions();
			else if (t instanceof PlaceObject2)
				((PlaceObject2) t).copyRecordsToActions();
			else if (t instanceof DoAction) {
				((DoAction) t).copyRecordsToActions();
			}
			else if (t instanceof PlaceObject3) {
				((PlaceObject3) t).copyRecordsToActions();
			}
			else if (t instanceof DefineSprite) {
				((DefineSprite) t).copyRecordsToActions();
			}
		}		
	}
	
	/**
	 * parse all SWF tags 
	 * @param progressBar progress bar
	 */
	public void getSwfTags(JProgressBar progressBar) {

		// Any exception escaping the loop ends parsing; it is logged, and the tags parsed so far
		// remain in `tags`.
		try {

			while (bbuf.position() < bbuf.capacity()) {

				// Percentage of the buffer consumed, plus one. For example, position 500 of
				// capacity 1000 gives 50.0, then 51.
				Double progress = ((0.0 + bbuf.position()) / (bbuf.capacity())) * 100;

				progress += 1;

				if (progressBar != null)
					progressBar.setValue(progress.intValue());

				int pos = bbuf.position();

				// The upper 10 bits hold the type and the low 6 bits the length; 0x3f means a
				// 32-bit length follows. For example, header 0x0314 gives type 12 and length 20.
				int tagHeader = bbuf.unsignedShort();
				int type = tagHeader >> 6;
				int length;
				if ((length = tagHeader & 0x3f) == 0x3f)
					length = bbuf.getInt();

				// The length is checked against the bytes left before allocating, so a corrupt
				// header stops parsing instead of allocating a huge array.
				if (length < 0 || length > bbuf.capacity() - bbuf.position())
					throw new IllegalStateException("Invalid tag length " + length + " at position " + pos);

				byte[] date = new byte[length];

				bbuf.get(date);

				/**
				 * DoABC Tag
				 */
				if (type == 72 || type == 82) {
					try {
						// The offset and the index are recorded only if the constructor returns,
						// and `tags.size() - 1` is the index the new tag took.
						new DoABC(pos, type, date, this);
						doABCTagsOffsets.add(pos);
						doABCTagsPositionIds.add(tags.size() - 1);
					} catch (Exception e) {
						SWF.LOGGER.error("Exception in DoABC parser", e);
						// Drops the entry left at the end of `tags`. Unlike the other branches, no
						// plain `Tag` replaces a failed DoABC.
						tags.remove(tags.size() - 1);
					}

					// Resets the buffer to just past this record, whatever the DoABC parse did to
					// its position. For example, pos 100 with a long header (2 + 4 bytes) and
					// length 300 gives 406.
					bbuf.position(pos + ((tagHeader & 0x3f) == 0x3f ? 6 : 2) + date.length);

				} else {
					// For AS3 files only SymbolClass (76) gets a dedicated parser; every other
					// type is kept as a plain `Tag`.
					if (!header.isAS3() || type == 76) {
						if (type == 12) {
							try {
								new DoAction(pos, type, date, this);
							} catch (Exception e) {
								e.printStackTrace();
								SWF.LOGGER.error("Exception in DoAction parser", e);
								// The partial entry is replaced by a plain `Tag`, so the record's
								// raw bytes stay in `tags` even when specialised parsing fails.
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 59) {
							try {
								new DoInitAction(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in DoInitAction parser", e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 39) {
							try {
								new DefineSprite(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in DefineSprite parser " + pos, e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 34) {
							try {
								new DefineButton2(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in DefineButton2 parser", e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 7) {
							try {
								new DefineButton(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in DefineButton parser", e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 26) {
							try {
								new PlaceObject2(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in PlaceObject2 parser", e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 70) {
							try {
								new PlaceObject3(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in PlaceObject3 parser", e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else if (type == 76) {
							try {
								new SymbolClass(pos, type, date, this);
							} catch (Exception e) {
								SWF.LOGGER.error("Exception in SymbolClass parser", e);
								tags.remove(tags.size() - 1);
								new Tag(pos, type, date, this);
							}
						} else {
							new Tag(pos, type, date, this);
						}
					} else {
						new Tag(pos, type, date, this);
					}

				}
			}
		} catch (Exception e) {
			SWF.LOGGER.error("Exception in Tag parser", e);
		}
	}	
	
	/**
	 * add SymbolClass instance to symbolClasses list
	 * @param symbolClass SymbolClass instance
	 */
	public void addSymbolClass(SymbolClass symbolClass) {
		this.symbolClasses.add(symbolClass);
	}
	
	/**
	 * add DoABC instance to doABCTags list
	 * @param doABC DoABC instance
	 */
	public void addDoABC(DoABC doABC) {
		this.doABCTags.add(doABC);
	}

	/**
	 * get symbols classes
	 * @return list of SymbolClass instances
	 */
	public List<SymbolClass> getSymbolClass() {
		return symbolClasses;
	}
	
	/**
	 * get AS3 class definitions
	 * @return list of DoABC instances
	 */
	public List<DoABC> getDoABC() {
		return doABCTags;
	}

}
