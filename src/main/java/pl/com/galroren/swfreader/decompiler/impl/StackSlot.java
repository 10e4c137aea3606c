/*
 * Holds left and right DataTypeValue entries plus an index, used by Jump.operands.
 */
package pl.com.galroren.swfreader.decompiler.impl;

import pl.com.galroren.swfreader.swf.stack.DataTypeValue;

public final class StackSlot {
    DataTypeValue left;
    DataTypeValue right;
    int index;
}
