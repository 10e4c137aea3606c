package pl.com.galroren.swfreader.decompiler.impl;

public final class Jump {
    // The offset and type of the jump
    JumpType type;
    int offset;

    int start;

    int end;

    boolean isConditional;
    boolean isInverted;
    int depth;
    StackSlot operands;

    Location location;
    OperandPair pair;

    String label = "";

    // Take the offset and type as parameters
    public Jump(int offset, JumpType type) {
        this.offset = offset;
        this.type = type;
    }

    public Jump() {
    }
}
