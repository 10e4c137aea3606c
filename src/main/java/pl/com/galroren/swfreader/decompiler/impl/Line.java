/*
 * Holds one output line's type, position and text, plus static checks that look below the top of
 * an IStackInt. The checks cast the entries they read to Line, so every slot they inspect must
 * hold a Line.
 */
package pl.com.galroren.swfreader.decompiler.impl;

import pl.com.galroren.swfreader.swf.stack.IStackInt;

public final class Line {
    private static int counter;
    LineType type;
    int line;
    int column;
    String text;

    public Line() {
    }

    private Line(int column, String text) {
        this.column = column;
        this.text = text;
    }

    public Line(LineType type, int line, String text) {
        this.type = type;
        this.line = line;
        this.column = 0;
        this.text = text;
    }

    /**
     * Reads index size-2 without checking the size first, so the stack needs at least two entries.
     */
    static boolean isSecondFromTop(IStackInt stack, LineType type) {
        if (((Line) stack.get(stack.size() - 2)).type == type) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the stack has fewer than three entries. Otherwise it copies each field of
     * the third entry into target before the type test, whether or not the types match.
     */
    static boolean matchThirdFromTop(IStackInt stack, LineType type, Line target) {
        if (stack.empty() || stack.size() < 3) {
            return false;
        } else {
            // Copy the third line from the top into target, if given
            if (target != null) {
                target.text = ((Line) stack.get(stack.size() - 3)).text;
                target.column = ((Line) stack.get(stack.size() - 3)).column;
                target.line = ((Line) stack.get(stack.size() - 3)).line;
                target.type = ((Line) stack.get(stack.size() - 3)).type;
            }
            if (((Line) stack.get(stack.size() - 3)).type == type) {
                return true;
            } else {
                return false;
            }
        }
    }
}
