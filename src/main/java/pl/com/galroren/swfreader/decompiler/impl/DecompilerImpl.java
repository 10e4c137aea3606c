package pl.com.galroren.swfreader.decompiler.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.decompiler.Decompiler;
import pl.com.galroren.swfreader.identifiers.ClassI;
import pl.com.galroren.swfreader.identifiers.Identifiers;
import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.PackageI;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstructionBaseJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionApplyType;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionDeleteproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionFindproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionFindpropstrict;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionGetdescendants;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionGetlex;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionGetproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionGetscopeobject;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionGetslot;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionGetsuper;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionHasnext2;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionInitproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionKill;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionNewfunction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionSetproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionSetslot;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.InstructionSetsuper;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionDeclocal_i;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionInclocal;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.arithmetic.InstructionInclocal_i;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionJump;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.control_transfer.InstructionLookupswitch;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.conversion.InstructionCoerce;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebug;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebugfile;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.debugging.InstructionDebugline;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.exception.InstructionNewcatch;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCall;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallproperty;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallpropvoid;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallsuper;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.invocation.InstructionCallsupervoid;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.load.InstructionGetlocal;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.load.InstructionSetlocal;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionConstruct;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionConstructprop;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionConstructsuper;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewarray;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewclass;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewobject;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushbyte;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushdouble;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushint;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushshort;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.stack_management.InstructionPushstring;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultiname;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultinameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindTypeName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ExceptionInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;
import pl.com.galroren.swfreader.swf.as3.instructions.container.ContainerInstructionV2;
import pl.com.galroren.swfreader.swf.as3.instructions.container.IContainerInstruction;
import pl.com.galroren.swfreader.swf.stack.DataTypeValue;
import pl.com.galroren.swfreader.swf.stack.IStackInt;
import pl.com.galroren.swfreader.swf.stack.StackFactory;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

/**
 * Every piece of decoding state lives in fields shared by dumpByteCode and its helpers, so one
 * instance handles one body at a time; a nested function swaps the container, body, registers and
 * jump stack and puts them back after its own pass.
 */
public class DecompilerImpl implements Decompiler {
    /**
     * Written to only when a nested function's body cannot be read.
     */
    private static Logger LOGGER = LoggerFactory.getLogger(DecompilerImpl.class);
    /**
     * Raw listing with one line per decoded instruction, its mnemonic and operands, as added by
     * addInternal; init does not clear it, so it grows across runs of the same instance.
     */
    private StringBuilder internalCode = new StringBuilder();
    /**
     * Reconstructed statements and braces, one per line, appended by addLine; unlike lines,
     * nothing is ever taken back from it.
     */
    private StringBuilder decompiledCode = new StringBuilder();
    /**
     * Instructions of the body being decoded; dumpByteCode indexes into it and newfunction
     * replaces it for the nested body, then restores it.
     */
    private IContainerInstruction container;
    /**
     * Package tree searched by functionName to find a name for a nested function.
     */
    private Identifiers identifiers;
    /**
     * ABC file of the method, the source of the constant pool, multinames, method infos and method
     * bodies.
     */
    private AbcFile abc;
    private int unusedValue1;
    private int MAX_PATH;
    private MultinameInfo unusedMultiname;
    /**
     * Value that the first setslot inside a catch stored instead of printing; getslot hands it
     * back for the same slot index while a catch is still open.
     */
    private DataTypeValue catchSlotValue;
    /**
     * Slot index paired with catchSlotValue.
     */
    private int catchSlotIndex;
    /**
     * Scratch result of findSlot for the current getslot or setslot.
     */
    private Trait_Slot_Const slotTrait;
    /**
     * Cleared by newcatch; governs whether a store made while a catch is the top block prints a
     * line.
     */
    private boolean catchVarSet;
    /**
     * Cleared by newcatch; until it is set, a setslot inside a catch records its value in
     * catchSlotValue instead of printing an assignment.
     */
    private boolean catchSlotSet;
    /**
     * Pending left side of a short-circuit chain such as "a || " or "a && ", built by
     * conditionalJump; the next if condition, assignment value or logical operator label takes it
     * and clears it.
     */
    private StringBuilder conditionPrefix = new StringBuilder();
    private boolean unusedFlag;
    private int unusedValue2;
    private int unusedValue3;
    /**
     * Loop counter shared by several loops in initRegisters and dumpByteCode; being a field, no
     * two of those loops can be nested inside each other.
     */
    private int loopIndex;
    private int unusedValue4;
    private int unusedValue5;
    private int unusedValue6 = 0;
    /**
     * Register holding the iterated object, read from hasnext2 and used by the jump that enters a
     * for each loop.
     */
    private int object_reg;
    /**
     * Register holding the loop index, read from hasnext2 for the listing.
     */
    private int index_reg;
    /**
     * Relative offset picked by the last lookupswitch.
     */
    private int offset;
    private int unusedValue7;
    private int byteValue;
    /**
     * Byte position the current jump instruction leads to.
     */
    private int jumpTarget;
    /**
     * Operand of the current instruction: a multiname, string, int, double, register, slot,
     * exception or method index, depending on the opcode.
     */
    private int index;
    /**
     * Argument count of the current call-like instruction; for lookupswitch it holds maxindex.
     */
    private int arg_count;
    private int unusedValue8;
    private int unusedValue9;
    private int knownBoolCount = 0;
    /**
     * Multiname kind returned by resolveMultiname and passed to popRuntimeName to decide whether a
     * name sits on the stack.
     */
    private int multinameKind;
    /**
     * Scratch builder for mnemonics and statement text; addInternal(StringBuilder) and addLine
     * clear it after use, so its contents rarely outlive one step.
     */
    private StringBuilder text = new StringBuilder();
    /**
     * Second scratch builder for expressions built while text holds something else, such as the
     * argument list of a call.
     */
    private StringBuilder expr = new StringBuilder();
    /**
     * Operands popped by the current handler, usually with first taken from the top;
     * conditionalJump reads and writes these same fields.
     */
    private DataTypeValue first;
    private DataTypeValue second;
    /**
     * Set by popRuntimeName: non-null when the property name came from the stack, and then
     * accesses print as object[name].
     */
    private DataTypeValue runtimeName;
    private DataTypeValue runtimeNamespace;
    /**
     * Usually the Jump on top of the jump stack, fetched anew by each handler that needs it.
     */
    private Jump currentJump;
    /**
     * Innermost open for each block, looked up at every jump instruction; null when none is open.
     */
    private Jump forEachJump;
    /**
     * Local registers by index; each slot holds the value whose name stands for that local, or
     * null when unset or killed. init and newfunction refill it through initRegisters.
     */
    private DataTypeValue[] registers = new DataTypeValue[260];
    /**
     * Value removed by the most recent kill; a later lookupswitch that turns a while into a switch
     * prints its name as the switch subject.
     */
    private DataTypeValue killedRegister = null;
    /**
     * Namespace part filled by resolveMultiname; typeName receives the name part.
     */
    private StringBuilder nsName = new StringBuilder();
    private StringBuilder typeName = new StringBuilder();
    /**
     * Name of a slot trait, filled when getslot or setslot resolves the trait name; kept apart
     * from typeName so the stored value's type stays available.
     */
    private StringBuilder slotName = new StringBuilder();
    /**
     * Catch variable name filled by newcatch; newfunction also appends the function name to it.
     */
    private StringBuilder varName = new StringBuilder();
    private int unusedValue10;
    private int unusedValue11;
    private IStackInt lines = StackFactory.getLineStack();
    /**
     * Body of the code now being decoded; it differs from method's body while a nested function is
     * decoded.
     */
    private MethodBodyInfo methodBody;
    /**
     * Method given to init; its static flag and type decide how register 0 and assignments in a
     * static initializer are treated.
     */
    private MethodI method;

    /**
     * Leaves everything unset; init must be called before dumpByteCode.
     */
    public DecompilerImpl() {
    }

    private DecompilerImpl(IContainerInstruction c, MethodI method) {
        this.init(c, method);
    }

    @Override
    public void init(IContainerInstruction cont, MethodI method) {

        StackFactory.clearStackScope();

        this.container = cont;
        this.identifiers = method.getIdentifiers();
        this.abc = method.getMethodBodyInfo().abc;
        this.methodBody = cont.getMethodBodyInfo();
        this.method = method;
        // The base block's offset equals the code length, a position no instruction starts at, so
        // the closing loop in dumpByteCode never pops it and every peek of the jump stack finds at
        // least this entry.
        this.currentJump = new Jump(method.getMethodBodyInfo().getCode_length(), JumpType.JumpTypeIf);
        StackFactory.getJumpstack().push(this.currentJump);
        // the marks the decompiling leaves on the slots and exceptions of the bodies start afresh
        for (MethodBodyInfo mb : abc.ENmethod_body_info) {
            for (TraitInfo ti : mb.getTinfo()) {
                // Slot and const kinds are matched through the ordinal of TraitKind, which relies
                // on that enum's order following the kind numbers stored in the file.
                if (ti.getKind() == TraitKind.Trait_Slot.ordinal() || ti.getKind() == TraitKind.Trait_Const.ordinal()) {
                    ((Trait_Slot_Const) ti.getData()).alreadySet = false;
                }
            }
            for (ExceptionInfo ex : mb.getException_info()) {
                // Zero means the end of this handler is not yet known; the jump that leaves its
                // try block fills it in, and setslot and the catch closing code read it.
                ex.catchEnd = 0;
            }
        }
        // Registers come last because initRegisters resolves names through abc, which is set
        // above.
        initRegisters(method);
    }

    // The registers as the method starts: 'this' or the class, then its arguments.
    private void initRegisters(MethodI method) {
        // All 260 slots are cleared, since the array outlives a single method.
        for (loopIndex = 0; loopIndex < 260; ++loopIndex) {
            registers[loopIndex] = null;
        }

        // register 0 holds 'this' object, or the class for static methods.
        if (method.isStatic()) {
            // For a static method register 0 takes the class's bare name, so a property read or
            // call through it prints as ClassName.member.
            resolveMultiname(method.getClas().getInstance().getName(), nsName, typeName);
            registers[0] = newValue(method.getClas().getInstance().getName(), typeName);
        } else {
            // For an instance method register 0 is named this, which the call and property
            // handlers leave out of the printed text.
            registers[0] = newValue(method.getClas().getInstance().getName(), "this");
        }
        // allocate registers for method arguments.
        for (loopIndex = 0; loopIndex < method.getMethodInfo().getParam_count(); ++loopIndex) {
            // Argument i goes to register i + 1 and is typed by the parameter's multiname index.
            first = newValue(method.getMethodInfo().getParam_type().get(loopIndex), "");
            // Declared parameter names are used when the body carries them; otherwise names are
            // numbered from 1, so the second parameter, in register 2, prints as param2.
            if (method.getMethodInfo().getParam_count() > 0 && !method.getMethodInfo().getParam_info().isEmpty()) {
                first.name = method.getMethodInfo().getParam_info_string().get(loopIndex);
            } else {
                Formatting.format(text, "param%d", (loopIndex + 1));
                first.name = text.toString();
            }
            registers[loopIndex + 1] = first;
        }
        // Flag bit 4 puts a value named restArguments in the register after the last parameter,
        // e.g. register 3 for two parameters.
        if ((method.getMethodInfo().getFlagsInt() & 4) > 0) {
            loopIndex = method.getMethodInfo().getParam_count();
            first = newValue(0, "restArguments");
            registers[loopIndex + 1] = first;
        }
        // Flag bit 1 puts arguments in that same register, so if both bits were set this one would
        // win.
        if ((method.getMethodInfo().getFlagsInt() & 1) > 0) {
            loopIndex = method.getMethodInfo().getParam_count();
            first = newValue(0, "arguments");
            registers[loopIndex + 1] = first;
        }
    }

    /**
     * Decodes the instructions of container in order. For each one it first closes the blocks
     * ending at its position and opens a try block where an exception range starts, then runs the
     * opcode's handler. Handlers that follow or skip code store the target index minus one in idx,
     * because the loop's ++idx runs next. Any throwable, checked or not, leaves through
     * sneakyThrow unchanged.
     */
    @Override
    public void dumpByteCode() {
        try {
            IStackInt stack = StackFactory.getStack();
            IStackInt scope = StackFactory.getScopeStack();
            IStackInt jumpStack = StackFactory.getJumpstack();

            // idx is also written inside the body by conditionalJump, the jump and switch handlers
            // and the loop closing code, always to one less than the next index wanted.
            for (int idx = 0; idx < container.getInstructions().size(); ++idx) {
                IInstruction instr = container.getInstructions().get(idx);
                // Byte offset of the instruction; Jump offsets, exception ranges and jump targets
                // are all compared against it.
                int currentPosition = instr.getPosition();

                // close the blocks which end at the current position
                while (!StackFactory.getJumpstack().empty()) {
                    currentJump = (Jump) StackFactory.getJumpstack().peek();
                    // A catch block ends where the jump that closed its try block landed
                    // (catchEnd); after popping it the loop checks the next enclosing block at the
                    // same position.
                    if (currentJump.type == JumpType.JumpTypeCatch
                            && container.getMethodBodyInfo().getException_info().get(currentJump.offset).catchEnd == currentPosition) {
                        currentJump = null;
                        jumpStack.pop();
                        addBrace(false);
                        continue;
                    }
                    // Only blocks ending exactly here close; since inner blocks sit above outer
                    // ones, the first that doesn't match stops the check.
                    if (((Jump) jumpStack.peek()).offset != currentPosition) {
                        break;
                    }
                    if (currentJump.type != JumpType.JumpTypeWhile) {
                        // The value on the stack is the right side of a short-circuit chain and
                        // label its left side with the operator. With label "a && " and value "b
                        // || c" the result is "a && (b || c)"; parentheses are added only for an
                        // || inside an && chain. The combined value keeps the right side's type.
                        if (currentJump.type == JumpType.JumpTypeLogicalOperator) {
                            first = (DataTypeValue) stack.pop();
                            boolean group = currentJump.label.endsWith("&& ") && first.name.contains(" || ");
                            stack.push(newValue(first.multiNameIndex, currentJump.label + (group ? "(" + first.name + ")" : first.name)));
                            jumpStack.pop();
                            continue;
                        }
                        // End of the second arm of a ?: value: pair.first holds the first arm,
                        // popped when the jump over this arm was met, and label is the if
                        // condition, so label x with arms a and b gives "x ? a : b".
                        if (currentJump.type == JumpType.JumpTypeConditionalOperator) {
                            currentJump.pair.second = (DataTypeValue) stack.pop();
                            Formatting.format(text, "%s ? %s : %s", currentJump.label, currentJump.pair.first.name,
                                    currentJump.pair.second.name);
                            stack.push(newValue(currentJump.pair.second.multiNameIndex, text.toString()));
                            currentJump = null;
                            jumpStack.pop();
                            addBrace(false);
                            // The pops take back the "}" just added and the "{" and "if(...)"
                            // lines printed when the branch opened, since the whole construct
                            // became one value.
                            lines.pop();
                            lines.pop();
                            lines.pop();
                            continue;
                        }
                        // end stays 0 for an if without else, and the block simply closes.
                        if (currentJump.end == 0) {
                            currentJump = null;
                            jumpStack.pop();
                            addBrace(false);
                            continue;
                        } else {
                            // The then-part ended with a jump to end, so this position starts the
                            // else part. For an if opened at 10 that skips to 30, whose then-part
                            // jumps to 50, this runs at 30, prints "} else {" and keeps the block
                            // open until 50.
                            currentJump.offset = currentJump.end;
                            currentJump.end = 0;
                            addBrace(false);
                            addLine(new StringBuilder("else"));
                            addBrace(true);
                            continue;
                        }
                    }
                    // On first arrival at a loop's condition code, right after its opening jump,
                    // the while header is not printed yet; the block stays open and the condition
                    // is decoded.
                    if (!currentJump.isConditional) {
                        break;
                    }
                    // A printed while has come back round to its condition code, which was already
                    // decoded when its header was printed. Decoding resumes at start, just past
                    // the loop's back jump, so the condition isn't decoded twice; instr and idx
                    // are switched to that instruction and it is handled in this same pass.
                    currentPosition = currentJump.start;
                    instr = container.getInstructionByOffset(currentPosition);
                    idx = container.getPosId(instr);
                    currentJump = null;
                    jumpStack.pop();
                    addBrace(false);
                }

                // A try opens at the first exception range starting here, and its Jump offset
                // holds that range's index in the exception list; at most one try opens per
                // instruction.
                for (ExceptionInfo ex : container.getMethodBodyInfo().getException_info()) {
                    if (ex.getFrom() == instr.getPosition()) {
                        addLine("try");
                        addBrace(true);
                        currentJump = new Jump(container.getMethodBodyInfo().getException_info().indexOf(ex), JumpType.JumpTypeTry);
                        jumpStack.push(currentJump);
                        break;
                    }
                }

                switch (instr.getOpcode()) {
                    case OP_nop:
                        addInternal("nop");
                        break;
                    // The operand is always popped; a value with multiname 0 named "*" produces no
                    // throw line.
                    case OP_throw:
                        addInternal("throw");
                        first = (DataTypeValue) stack.pop();
                        if (first.multiNameIndex == 0 && first.name.equals("*")) {
                            break;
                        }

                        Formatting.format(text, "throw %s;", first.name);
                        addLine(text);
                        break;
                    // Stack order is object, then an optional runtime name; the object is dropped
                    // and the result reads super.name, typed by the multiname index.
                    case OP_getsuper:
                        index = ((InstructionGetsuper) instr).getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        formatBinary(text, 10000, "getsuper %s.%s", nsName, typeName);
                        addInternal(text);
                        popRuntimeName(multinameKind, stack);
                        first = (DataTypeValue) stack.pop();
                        Formatting.format(text, "super.%s", typeName);
                        stack.push(newValue(index, text.toString()));
                        break;
                    // Stack order is object, optional runtime name, value; all three are popped
                    // and no line is printed.
                    case OP_setsuper:
                        index = ((InstructionSetsuper) instr).getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        formatBinary(text, 10000, "setsuper %s.%s", nsName, typeName);
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();
                        break;
                    // The removed value is kept in killedRegister before the slot is cleared,
                    // because a lookupswitch that follows may need its name; a later getlocal of
                    // this register gets a fresh _loc_ name.
                    case OP_kill:
                        index = ((InstructionKill) instr).getIndex();
                        Formatting.format(text, "kill %d", index);
                        addInternal(text);
                        killedRegister = registers[index];
                        if (registers[index] != null) {
                            registers[index] = null;
                        }
                        break;
                    case OP_label:
                        addInternal("label");
                        break;

                    case OP_ifnlt:
                    case OP_ifnle:
                    case OP_ifngt:
                    case OP_ifnge:
                    case OP_iftrue:
                    case OP_iffalse:
                    case OP_ifeq:
                    case OP_ifne:
                    case OP_iflt:
                    case OP_ifle:
                    case OP_ifgt:
                    case OP_ifge:
                    case OP_ifstricteq:
                    case OP_ifstrictne:
                        // conditionalJump returns either this instruction's own index or its
                        // target's index minus one.
                        idx = conditionalJump(jumpStack, stack, instr, conditionPrefix);
                        break;

                    case OP_jump: {
                        InstructionJump jump = (InstructionJump) instr;
                        // Without a resolved target, the target is counted from the end of the
                        // 4-byte jump: a jump at 20 with offset 12 leads to 36.
                        IInstruction target = jump.getTarget() != null ? jump.getTarget()
                                : container.getInstructions().get(container.getPosId(jump.getPosition() + 4 + jump.getOffset()));
                        jumpTarget = target.getPosition();
                        // The listing shows the target as three zero-padded digits, e.g. jump 036.
                        Formatting.format(text, "jump %03d", jumpTarget);
                        addInternal(text);
                        currentJump = (Jump) jumpStack.peek();
                        // The innermost for each and while blocks decide below whether this jump
                        // prints as continue or break.
                        forEachJump = findJump(jumpStack, JumpType.JumpTypeForEach);
                        Jump whileJump = findJump(jumpStack, JumpType.JumpTypeWhile);
                        // This jump ends a try block: it sits at the range's end and leads past
                        // the handlers, so its target becomes catchEnd, the try closes, and
                        // decoding runs straight on into the handler code without following it.
                        if (currentJump.type == JumpType.JumpTypeTry
                                && methodBody.getException_info().get(currentJump.offset).getTo() == currentPosition) {
                            methodBody.getException_info().get(currentJump.offset).catchEnd = jumpTarget;
                            currentJump = null;
                            jumpStack.pop();
                            addBrace(false);
                            break;
                        }
                        // A jump inside a catch to the same catchEnd ends that handler; the next
                        // handler or the code after the handlers follows in place.
                        if (currentJump.type == JumpType.JumpTypeCatch
                                && methodBody.getException_info().get(currentJump.offset).catchEnd == jumpTarget) {
                            currentJump = null;
                            jumpStack.pop();
                            addBrace(false);
                            break;
                        }
                        // Inside a handler with exception type 0 whose end is still unknown, the
                        // jump is neither printed nor followed.
                        if (currentJump.type == JumpType.JumpTypeCatch
                                && methodBody.getException_info().get(currentJump.offset).catchEnd == 0
                                && methodBody.getException_info().get(currentJump.offset).getExc_type() == 0) {
                            break;
                        }
                        // In a switch, the first jump after a case label sets x to this position
                        // plus 3, so findPosId(x) yields this jump's own index and decoding can
                        // come back just after it; the jump itself is then followed to the case
                        // body.
                        if (currentJump.type == JumpType.JumpTypeSwitch && !currentJump.location.isFirst) {
                            currentJump.location.isFirst = true;
                            currentJump.location.x = currentPosition + 3;
                        } else {
                            // A jump to y or beyond leaves the switch and prints break;. If more
                            // cases remain, decoding returns to the point saved in x; after the
                            // last case the switch closes and findPosId(y - 1) makes decoding
                            // resume at y.
                            if (currentJump.type == JumpType.JumpTypeSwitch && currentJump.location.y <= jumpTarget) {
                                Formatting.format(text, "break;");
                                addLine(text);
                                if (!currentJump.location.isLast) {
                                    idx = findPosId(currentJump.location.x);
                                    break;
                                }
                                int switchEnd = currentJump.location.y - 1;
                                currentJump = null;
                                jumpStack.pop();
                                addBrace(false);
                                idx = findPosId(switchEnd);
                                break;
                            }
                            // Any jump reaching the innermost while's offset or beyond prints
                            // break; and is not followed.
                            if (whileJump != null && whileJump.offset <= jumpTarget) {
                                Formatting.format(text, "break;");
                                addLine(text);
                                break;
                            }
                            // A jump met while the while header is still unprinted is the loop's
                            // own back jump: the block is marked printed and inverted, start is
                            // set just past this 4-byte jump, and the jump is then followed back
                            // into the body.
                            if (currentJump.type == JumpType.JumpTypeWhile && !currentJump.isConditional) {
                                currentJump.isConditional = true;
                                currentJump.isInverted = true;
                                currentJump.start = currentPosition + 4;
                                Formatting.format(text, "while(true)");
                                addLine(text);
                                addBrace(true);
                            } else {
                                // A jump to the for each block's offset, which is where hasnext2
                                // sits, prints continue;.
                                if (forEachJump != null && forEachJump.offset == jumpTarget) {
                                    Formatting.format(text, "continue;");
                                    addLine(text);
                                    break;
                                }
                                // Detects the first arm of a ?: value: an if is on top, a value is
                                // left on the stack, the next instruction's opcode number lies
                                // outside OP_ifnlt to OP_ifstrictne, and no line followed the if
                                // header (it is second from top, under its brace). The block
                                // becomes a conditional operator ending at the jump target, the
                                // arm is popped, and decoding goes on into the second arm without
                                // following the jump.
                                if (currentJump.type == JumpType.JumpTypeIf && stack.size() > 0
                                        && (container.getInstructions()
                                        .get(container.getPosId(jump) + 1).getOpcode().getOpcode() < Opcode.OP_ifnlt.getOpcode()
                                        || container.getInstructions()
                                        .get(container.getPosId(jump) + 1).getOpcode().getOpcode() > Opcode.OP_ifstrictne.getOpcode())
                                        && Line.isSecondFromTop(lines, LineType.LineTypeIf)) {
                                    addInternal("conditional operator");
                                    currentJump.type = JumpType.JumpTypeConditionalOperator;
                                    currentJump.offset = jumpTarget;
                                    currentJump.pair = new OperandPair();
                                    currentJump.pair.first = (DataTypeValue) stack.pop();
                                    break;
                                }
                                // A jump to hasnext2 enters a for in or for each loop: the
                                // iterated object and the hasnext2 position are stored on the top
                                // block, the jump isn't followed, and the first setlocal or
                                // setslot in the body prints the loop header.
                                if (target.getOpcode() == Opcode.OP_hasnext2) {
                                    object_reg = ((InstructionHasnext2) target).getObject_reg();
                                    currentJump.operands = new StackSlot();
                                    currentJump.operands.left = registers[object_reg];
                                    currentJump.operands.index = jumpTarget;
                                    break;
                                }
                                // A jump from inside a for each loop to a kill past its offset
                                // prints break;.
                                if (forEachJump != null && target.getOpcode() == Opcode.OP_kill && jumpTarget > forEachJump.offset) {
                                    Formatting.format(text, "break;");
                                    addLine(text);
                                    break;
                                }
                                // A jump followed by label opens a loop. If the instruction after
                                // the label is the target itself the loop is a do ... while;
                                // otherwise it is a while whose block ends at the target, where
                                // the condition code starts. Either way decoding goes to the
                                // target next.
                                if (container.getInstructions().get(container.getPosId(jump) + 1)
                                        .getOpcode() == Opcode.OP_label) {
                                    if (container.getInstructions().get(container.getPosId(jump) + 2)
                                            .getPosition() == jumpTarget) {
                                        addLine("do");
                                        addBrace(true);
                                        jumpStack.push(new Jump(jumpTarget, JumpType.JumpTypeDo));
                                    } else {
                                        jumpStack.push(new Jump(jumpTarget, JumpType.JumpTypeWhile));
                                    }
                                    idx = container.getPosId(target) - 1;
                                    break;
                                }
                                // A jump at the end of an if's then-part records the else end; it
                                // is not followed, so the else code is decoded in place once the
                                // if block reaches its offset.
                                if (currentJump.type == JumpType.JumpTypeIf && currentJump.label.length() > 0) {
                                    currentJump.end = jumpTarget;
                                    break;
                                }
                            }
                        }
                        // Every jump not handled above is followed.
                        idx = container.getPosId(target) - 1;
                        break;
                    }

                    case OP_lookupswitch:
                        InstructionLookupswitch lookupin = (InstructionLookupswitch) instr;
                        first = (DataTypeValue) stack.pop();
                        // The selector must be numeric text, since it is parsed as an int and a
                        // non-numeric name throws NumberFormatException; writing the number back
                        // normalizes it, so "+3" becomes "3".
                        index = Integer.parseInt(first.name);
                        first.name = index + "";
                        if (lookupin.case_offsets.size() > 1) {
                            // The selector picks case_offsets[index + 1], so index -1 picks entry
                            // 0.
                            offset = lookupin.case_offsets.get(index + 1);
                            // An index below 0 or not below maxindex prints default: and marks the
                            // case as the last.
                            arg_count = lookupin.maxindex;
                            Formatting.format(text, "lookupswitch %d %d", index, offset);
                            addInternal(text);
                            currentJump = (Jump) jumpStack.peek();
                            if (currentJump.type == JumpType.JumpTypeSwitch) {
                                if (currentJump.location == null) {
                                    currentJump.location = new Location();
                                }
                                // y becomes the position just past the lookupswitch, the next
                                // instruction's position or the code end when it is the last; case
                                // jumps reaching y end the switch.
                                if (idx + 1 >= container.getInstructions().size()) {
                                    currentJump.location.y = instr.getPosition() + instr.getSize();
                                } else {
                                    currentJump.location.y = container.getInstructions()
                                            .get(container.getPosId(lookupin) + 1).getPosition();
                                }
                                if (index < 0 || index >= arg_count) {
                                    currentJump.location.isLast = true;
                                    Formatting.format(text, "default:");
                                    addLine(text);
                                }
                            } else {
                                // A while that meets a lookupswitch with maxindex 0 and selector 0
                                // becomes a switch with only a default branch; its header
                                // switch(name) is printed only when a kill came before, naming the
                                // killed value.
                                if (currentJump.type == JumpType.JumpTypeWhile && arg_count == 0 && index == 0) {
                                    currentJump.type = JumpType.JumpTypeSwitch;
                                    currentJump.location = new Location();
                                    currentJump.location.y = currentPosition + 1;
                                    currentJump.location.isLast = true;
                                    currentJump.location.isFirst = true;

                                    if (killedRegister != null) {
                                        // When a while line is second from top and the newest line
                                        // lacks while(true), the two newest lines are taken back
                                        // before the switch header.
                                        if (Line.isSecondFromTop(lines, LineType.LineTypeWhile)
                                                && !((Line) lines.peek()).text.contains("while(true)")) {
                                            lines.pop();
                                            lines.pop();
                                        }
                                        Formatting.format(text, "switch(%s)", killedRegister.name);
                                        addLine(text);
                                    }
                                    addBrace(true);

                                    Formatting.format(text, "default:");
                                    addLine(text);
                                } else {
                                    // In a handler with exception type 0, a lookupswitch with
                                    // maxindex 0 and selector -1 closes that handler.
                                    if (currentJump.type == JumpType.JumpTypeCatch
                                            && methodBody.getException_info().get(currentJump.offset).getExc_type() == 0
                                            && arg_count == 0 && index == -1) {
                                        currentJump = null;
                                        jumpStack.pop();
                                        addBrace(false);
                                    }
                                }

                            }

                            // Offsets count from the lookupswitch's own position: at 100 with
                            // offset 25, findPosId(124) makes the next instruction the one at 125.
                            idx = findPosId(currentPosition + (offset - 1));
                        } else {
                            // Fewer than two offsets is treated as a decoding error; sneakyThrow
                            // lets this checked exception leave dumpByteCode.
                            throw new Exception("Check switch ins");
                        }
                        break;

                    // The popped object goes on the scope stack and opens a with block; its Jump
                    // offset 0 never matches a later position, so only popscope closes it.
                    case OP_pushwith:
                        addInternal("pushwith");
                        first = (DataTypeValue) stack.pop();
                        scope.push(first);
                        Formatting.format(text, "with(%s)", first.name);
                        addLine(text);
                        addBrace(true);
                        currentJump = new Jump(0, JumpType.JumpTypeWith);
                        jumpStack.push(currentJump);
                        break;

                    // popscope closes a with block only when one is on top of the jump stack.
                    case OP_popscope:
                        Formatting.format(text, "popscope");
                        addInternal(text);
                        currentJump = (Jump) jumpStack.peek();
                        if (currentJump.type == JumpType.JumpTypeWith) {
                            currentJump = null;
                            jumpStack.pop();
                            addBrace(false);
                        }
                        break;

                    // Index and object are popped and replaced by a value named __nextname typed
                    // Object, which the setlocal storing the loop variable renames.
                    case OP_nextname:
                        Formatting.format(text, "nextname");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        second = (DataTypeValue) stack.pop();
                        first = newValue(
                                abc.getConstant_pool().objectMultinameIndex,
                                "__nextname");
                        stack.push(first);
                        break;

                    case OP_pushnull:
                        Formatting.format(text, "pushnull");
                        addInternal(text);
                        // null is typed Object.
                        first = newValue(abc.getConstant_pool().objectMultinameIndex, "null");
                        stack.push(first);
                        break;

                    case OP_pushundefined:
                        Formatting.format(text, "pushundefined");
                        addInternal(text);
                        stack.push(newValue(abc.getConstant_pool().undefinedMultinameIndex, "undefined"));
                        break;

                    // If the top block already holds the loop variable, set by setlocal or
                    // setslot, that value is pushed; otherwise a value named __nextvalue is pushed
                    // and renamed later the same way.
                    case OP_nextvalue:
                        Formatting.format(text, "nextvalue");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        second = (DataTypeValue) stack.pop();
                        currentJump = (Jump) jumpStack.peek();
                        if (currentJump.operands != null && currentJump.operands.right != null) {
                            stack.push(currentJump.operands.right);
                        } else {
                            first = newValue(abc.getConstant_pool().objectMultinameIndex, "__nextvalue");
                            stack.push(first);
                        }
                        break;

                    case OP_pushbyte:
                        InstructionPushbyte pushbyte = (InstructionPushbyte) instr;
                        byteValue = pushbyte.getByte_value();
                        ByteBufferFlash.unsignedByte((byte) byteValue);
                        Formatting.format(text, "pushbyte %d", byteValue);
                        addInternal(text);
                        Formatting.format(text, "%d", byteValue);
                        // The literal is the byte as given, typed int.
                        first = newValue(abc.getConstant_pool().intMultinameIndex, text);
                        stack.push(first);
                        break;

                    case OP_pushshort:
                        InstructionPushshort pushshort = (InstructionPushshort) instr;
                        Formatting.format(text, "pushshort %d", pushshort.getValue());
                        addInternal(text);
                        Formatting.format(text, "%d", pushshort.getValue());
                        first = newValue(abc.getConstant_pool().intMultinameIndex, text);
                        stack.push(first);
                        break;

                    // knownValue and boolValue let conditionalJump drop a jump that tests this
                    // literal.
                    case OP_pushtrue:
                        Formatting.format(text, "pushtrue");
                        addInternal(text);
                        Formatting.format(text, "true");
                        first = newValue(abc.getConstant_pool().booleanMultinameIndex, text);
                        first.knownValue = true;
                        first.value.boolValue = true;
                        stack.push(first);
                        knownBoolCount++;
                        break;

                    case OP_pushfalse:
                        Formatting.format(text, "pushfalse");
                        addInternal(text);
                        Formatting.format(text, "false");
                        first = newValue(abc.getConstant_pool().booleanMultinameIndex, text);
                        first.knownValue = true;
                        first.value.boolValue = false;
                        stack.push(first);
                        knownBoolCount++;
                        break;

                    case OP_pushnan:
                        Formatting.format(text, "pushnan");
                        addInternal(text);
                        Formatting.format(text, "NaN");
                        first = newValue(abc.getConstant_pool().intMultinameIndex, text);
                        stack.push(first);
                        break;

                    // The popped expression becomes a statement only if its handler set
                    // printPopCommand (calls, constructs, property reads); a value copied by dup
                    // for && or || has it cleared.
                    case OP_pop:
                        Formatting.format(text, "pop");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        if (first.printPopCommand) {
                            Formatting.format(text, ("%s;"), first.name);
                            addLine(text);
                        }
                        break;

                    // Both entries are the same object, so renaming or retyping one, by setlocal,
                    // coerce and the like, changes the other.
                    case OP_dup:
                        Formatting.format(text, "dup");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        stack.push(first);
                        break;

                    case OP_swap:
                        Formatting.format(text, "swap");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        second = (DataTypeValue) stack.pop();
                        stack.push(first);
                        stack.push(second);
                        if (currentPosition < 3 && first.multiNameIndex == second.multiNameIndex && first.multiNameIndex == abc.getConstant_pool().booleanMultinameIndex && (second.knownValue) && (first.knownValue)) {
                            knownBoolCount++;
                        }
                        break;

                    // The string is wrapped in double quotes as it is and typed String.
                    case OP_pushstring:
                        InstructionPushstring pushstring = (InstructionPushstring) instr;
                        index = pushstring.getIndex();
                        Formatting.format(text, "pushstring");
                        addInternal(text);
                        text.setLength(0);
                        text.append(abc.getConstant_pool().getString(index));
                        first = newValue(
                                abc.getConstant_pool().stringMultinameIndex,
                                "\"" + text.toString() + "\"");
                        stack.push(first);
                        break;

                    // The listing shows the constant as 8 hex digits and the source as decimal:
                    // 255 gives pushint 000000ff and 255.
                    case OP_pushint:
                        InstructionPushint pushIntI = (InstructionPushint) instr;
                        index = pushIntI.getIndex();
                        Formatting.format(text, "pushint %08x",
                                abc.getConstant_pool().getInts(index));
                        addInternal(text);
                        Formatting.format(text, "%d", abc.getConstant_pool().getInts(index));
                        first = newValue(abc.getConstant_pool().intMultinameIndex, text);
                        stack.push(first);
                        break;

                    // Both outputs use two decimals, so 3.14159 prints as 3.14.
                    case OP_pushdouble:
                        InstructionPushdouble pushdouble = (InstructionPushdouble) instr;
                        index = pushdouble.getIndex();
                        Formatting.format(text, "pushdouble %.02f",
                                abc.getConstant_pool().getDoubles(index));
                        addInternal(text);
                        Formatting.format(text, "%.02f", abc.getConstant_pool().getDoubles(index));
                        first = newValue(abc.getConstant_pool().numberMultinameIndex, text);
                        stack.push(first);
                        break;

                    case OP_pushscope:
                        Formatting.format(text, "pushscope");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        scope.push(first);
                        break;

                    // The pushed result is a boolean with the text "<to complete>"; the loop
                    // header is printed by the store of the loop variable.
                    case OP_hasnext2:
                        InstructionHasnext2 hasnext2 = (InstructionHasnext2) instr;
                        object_reg = hasnext2.getObject_reg();
                        index_reg = hasnext2.getIndex_reg();
                        Formatting.format(text, "hasnext2 %d %d", object_reg, index_reg);
                        addInternal(text);
                        first = newValue(abc.getConstant_pool().booleanMultinameIndex, "<to complete>");
                        stack.push(first);
                        break;

                    // The function's name comes from functionName, and its body is decoded in
                    // place right after a header from MethodI.print.
                    case OP_newfunction:
                        InstructionNewfunction newfunction = (InstructionNewfunction) instr;
                        index = newfunction.getIndex();
                        Formatting.format(text, "newfunction %d", index);
                        addInternal(text);
                        functionName(text, 10000, index);
                        first = newValue(abc.getConstant_pool().functionMultinameIndex, text);
                        // The method index stays on the value for later readers.
                        first.value.functionIndexValue = index;
                        stack.push(first);
                        varName.append(text);
                        MethodI function = new MethodI(abc, abc.ENmethod_info.get(index),
                                abc.getMethodBody(index), MethodI.TypesMethods.Function,
                                method.getPackag(), method.getClas(), identifiers, null);
                        // Outer container, body and registers are saved to be restored after the
                        // nested pass.
                        IContainerInstruction container_old = container;
                        MethodBodyInfo methodBody_old = methodBody;
                        DataTypeValue[] registers_old = registers;
                        try {
                            container = ContainerInstructionV2.czytajKod(abc.getMethodBody(index), abc);
                            methodBody = container.getMethodBodyInfo();
                        } catch (Exception readError) {
                            LOGGER.error(String.format("Can't read method body from index: %d", index));
                            // On a read error the rest of this case is skipped: the function value
                            // stays pushed and no header or body is printed.
                            continue;
                        }

                        // Print out the data
                        addLine(new StringBuilder(function.print()));
                        addBrace(true);
                        // A fresh register array keeps the nested function's locals apart from the
                        // outer method's.
                        registers = new DataTypeValue[260];
                        initRegisters(function);
                        // the function's blocks stand on a jump stack of their own, the method's wait beneath
                        List<Object> jumps_old = new ArrayList<>();
                        while (!jumpStack.empty()) {
                            // Inserting at 0 keeps bottom-to-top order, so pushing the list back
                            // in order rebuilds the same stack.
                            jumps_old.add(0, jumpStack.pop());
                        }
                        // The nested pass gets its own base block spanning its code, which its
                        // closing loop never pops.
                        jumpStack.push(new Jump(methodBody.getCode_length(), JumpType.JumpTypeIf));
                        // The recursive pass shares the value stack, lines, builders and scratch
                        // fields; its idx is a local, so the outer loop resumes after this
                        // instruction.
                        dumpByteCode();
                        addBrace(false);
                        // Whatever the nested pass left open is dropped before the outer blocks go
                        // back.
                        while (!jumpStack.empty()) {
                            jumpStack.pop();
                        }
                        for (Object jump_old : jumps_old) {
                            jumpStack.push(jump_old);
                        }
                        container = container_old;
                        methodBody = methodBody_old;
                        registers = registers_old;
                        break;

                    // Stack order is function, receiver, arguments: the arguments are joined
                    // first, then the receiver and the function are popped, and the text is the
                    // function's name followed by the argument list.
                    case OP_call:
                        InstructionCall icall = (InstructionCall) instr;
                        arg_count = icall.getArg_count();
                        Formatting.format(text, "call %d", arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        first = (DataTypeValue) stack.pop();
                        second = (DataTypeValue) stack.pop();
                        Formatting.format(expr, "%s%s", second.name, text);
                        first = newValue(0, expr);
                        stack.push(first);
                        // A call whose result is discarded by pop prints as a statement.
                        first.printPopCommand = true;
                        break;

                    // Stack order is object, arguments. An object with an empty name prints as its
                    // resolved type name, so a value typed Point with arguments 1 and 2 gives "new
                    // Point(1, 2)".
                    case OP_construct:
                        InstructionConstruct construct = (InstructionConstruct) instr;
                        arg_count = construct.getArg_count();
                        Formatting.format(text, "construct %d", arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        first = (DataTypeValue) stack.pop();
                        if (first.multiNameIndex != null) {
                            if (first.name.length() == 0) {
                                resolveMultiname(first.multiNameIndex, nsName, typeName);
                                Formatting.format(expr, "new %s%s", typeName, text);
                            } else {
                                Formatting.format(expr, "new %s%s", first.name, text);
                            }
                        } else {
                            expr.setLength(0);
                            expr.append(text);
                        }
                        // the new object is of the constructed class
                        first = newValue(first.multiNameIndex != null ? first.multiNameIndex : 0, expr);
                        stack.push(first);
                        first.printPopCommand = true;
                        break;

                    // Stack order is receiver, optional runtime name, arguments; the receiver is
                    // dropped and the result reads super.name(args), typed by the multiname index.
                    case OP_callsuper:
                        InstructionCallsuper callsuper = (InstructionCallsuper) instr;
                        index = callsuper.getIndex();
                        arg_count = callsuper.getArg_count();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "callsuper %s.%s %d", nsName, typeName, arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();
                        Formatting.format(expr, "super.%s%s", typeName, text);
                        stack.push(newValue(index, expr));
                        break;

                    // text becomes name(args); the receiver is left out when it is empty, equals
                    // the name or is this. With receiver list, name push and argument x the value
                    // is "list.push(x)"; with a runtime name it is receiver[name].
                    case OP_callproperty:
                        InstructionCallproperty callproperty = (InstructionCallproperty) instr;
                        index = callproperty.getIndex();
                        arg_count = callproperty.getArg_count();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "callproperty %s.%s %d", nsName, typeName, arg_count);
                        addInternal(text);
                        text.setLength(0);
                        text.append(typeName);
                        text.append(formatArguments(expr, 10000, arg_count, stack));
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();
                        first = newValue(index, "");
                        stack.push(first);
                        if (runtimeName != null) {
                            Formatting.format(expr, "%s[%s]", second.name, runtimeName.name);
                        } else if (second.name.length() == 0 || typeName.equals(second.name) || second.name.equals("this")) {
                            Formatting.format(expr, "%s", text);
                        } else {
                            formatUnary(expr, 10000, "%s.", second.name);
                            expr.append(text);
                        }
                        first.name = expr.toString();
                        break;

                    // The closing returnvoid at the very end of a body prints nothing. Inside a
                    // switch a return ends the case: decoding goes back to x for the next case or,
                    // after the last one, closes the switch and resumes at y.
                    case OP_returnvoid:
                        Formatting.format(text, "returnvoid");
                        addInternal(text);
                        if (idx != (container.getInstructions().size() - 1)) {
                            addLine("return;");
                        }
                        currentJump = (Jump) jumpStack.peek();
                        if (currentJump.type == JumpType.JumpTypeSwitch) {
                            if (!currentJump.location.isLast) {
                                idx = findPosId(currentJump.location.x);
                            } else {
                                idx = findPosId(currentJump.location.y - 1);
                                currentJump = null;
                                jumpStack.pop();
                                addBrace(false);
                            }
                        }
                        break;

                    // Same switch handling as returnvoid; the value is popped before anything is
                    // printed.
                    case OP_returnvalue:
                        first = (DataTypeValue) stack.pop();
                        Formatting.format(text, "returnvalue");
                        addInternal(text);
                        Formatting.format(text, "return %s;", first.name);
                        addLine(text);
                        currentJump = (Jump) jumpStack.peek();
                        if (currentJump.type == JumpType.JumpTypeSwitch) {
                            if (!currentJump.location.isLast) {
                                idx = findPosId(currentJump.location.x);
                            } else {
                                idx = findPosId(currentJump.location.y - 1);
                                currentJump = null;
                                jumpStack.pop();
                                addBrace(false);
                            }
                        }
                        break;

                    // Stack order is object, arguments; prints super(args); and drops the object.
                    case OP_constructsuper:
                        InstructionConstructsuper constructsuper = (InstructionConstructsuper) instr;
                        arg_count = constructsuper.getArg_count();
                        Formatting.format(text, "constructsuper %d", arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        first = (DataTypeValue) stack.pop();
                        Formatting.format(expr, "super%s;", text);
                        addLine(expr);
                        break;

                    // Pushes new Name(args) typed by the property's multiname; printPopCommand
                    // makes a discarded result print as a statement.
                    case OP_constructprop:
                        InstructionConstructprop constructprop = (InstructionConstructprop) instr;
                        arg_count = constructprop.getArg_count();
                        index = constructprop.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "constructprop %s.%s %d", nsName, typeName, arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        popRuntimeName(multinameKind, stack);
                        first = (DataTypeValue) stack.pop();
                        Formatting.format(expr, "new %s%s", typeName, text);
                        first = newValue(index, expr);
                        stack.push(first);
                        first.printPopCommand = true;
                        break;

                    // Prints super.name(args); at once and pushes nothing.
                    case OP_callsupervoid:
                        InstructionCallsupervoid callsupervoid = (InstructionCallsupervoid) instr;
                        arg_count = callsupervoid.getArg_count();
                        index = callsupervoid.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "callsupervoid %s.%s %d", nsName, typeName, arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        popRuntimeName(multinameKind, stack);
                        first = (DataTypeValue) stack.pop();
                        Formatting.format(expr, "super.%s%s;", typeName, text);
                        addLine(expr);
                        break;

                    // Prints the call at once; the receiver is left out when empty, equal to the
                    // name or this, so a call found through findpropstrict in an instance method
                    // prints as name(args).
                    case OP_callpropvoid:
                        InstructionCallpropvoid callpropvoid = (InstructionCallpropvoid) instr;
                        arg_count = callpropvoid.getArg_count();
                        index = callpropvoid.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "callpropvoid %s.%s %d", nsName, typeName, arg_count);
                        addInternal(text);
                        formatArguments(text, 10000, arg_count, stack);
                        popRuntimeName(multinameKind, stack);
                        first = (DataTypeValue) stack.pop();
                        if (first.name.length() <= 0 || (typeName.toString().equals(first.name) || first.name.toString().equals("this"))) {
                            Formatting.format(expr, "%s%s;", typeName, text);
                        } else {
                            Formatting.format(expr, "%s.%s%s;", first.name, typeName, text);
                        }
                        addLine(expr);
                        break;

                    // Type arguments are joined without parentheses and appended in angle
                    // brackets, e.g. base Vector with int gives "Vector<int>".
                    case OP_applytype:
                        InstructionApplyType applyType = (InstructionApplyType) instr;
                        arg_count = applyType.getArg_count();
                        Formatting.format(text, "applytype %d", arg_count);
                        addInternal(text);
                        formatArguments(text, arg_count, stack, false);
                        first = (DataTypeValue) stack.pop();
                        second = newValue(first.multiNameIndex, "");
                        stack.push(second);
                        second.name = first.name + "<" + text.toString() + ">";
                        break;

                    // The stack holds name and value pairs, the last pair on top.
                    case OP_newobject:
                        InstructionNewobject newobject = (InstructionNewobject) instr;
                        arg_count = newobject.getArg_count();
                        Formatting.format(text, "newobject %d", arg_count);
                        addInternal(text);
                        // each property is popped as value first, then its name
                        List<Map<DataTypeValue, DataTypeValue>> properties = new ArrayList<>();
                        for (loopIndex = 0; loopIndex < arg_count; loopIndex++) {
                            Map<DataTypeValue, DataTypeValue> property = new HashMap<>();
                            // put receives the first pop as its key, so the key is the value and
                            // it maps to the name; each map holds a single pair.
                            property.put((DataTypeValue) stack.pop(), (DataTypeValue) stack.pop());
                            properties.add(property);
                        }
                        // Reversing restores source order: pairs pushed as n1 v1 n2 v2 print as
                        // {n1:v1, n2:v2}.
                        Collections.reverse(properties);
                        ListIterator<Map<DataTypeValue, DataTypeValue>> propertyIterator = properties.listIterator();
                        while (propertyIterator.hasNext()) {
                            Map<DataTypeValue, DataTypeValue> property = propertyIterator.next();
                            first = property.keySet().iterator().next();
                            second = property.get(first);
                            // previousIndex is the index of the pair just returned, so the
                            // separator goes before every pair but the first; text starts empty
                            // because addInternal cleared it.
                            if (propertyIterator.previousIndex() > 0) {
                                text.append(", ");
                            }
                            second.RemoveQuotation();
                            Formatting.format(expr, "%s:%s", second.name, first.name);
                            text.append(expr);
                        }
                        second = valueOfType("Object", "");
                        stack.push(second);
                        second.name = "{" + text.toString() + "}";
                        break;

                    // Elements are joined without parentheses and wrapped in brackets, typed
                    // Array.
                    case OP_newarray:
                        InstructionNewarray newarray = (InstructionNewarray) instr;
                        arg_count = newarray.getArg_count();
                        Formatting.format(text, "newarray %d", arg_count);
                        addInternal(text);
                        formatArguments(text, arg_count, stack, false);
                        second = valueOfType("Array", "");
                        stack.push(second);
                        second.name = "[" + text.toString() + "]";
                        break;

                    // Activation-typed values are the ones setlocal doesn't print and
                    // getscopeobject labels Activation.
                    case OP_newactivation:
                        Formatting.format(text, "newactivation");
                        addInternal(text);
                        first = anyValue("");
                        first.type = DataTypeValue.DataType.DataTypeActivation;
                        stack.push(first);
                        break;

                    // The base class is popped; the pushed untyped value is marked activation, so
                    // storing it prints nothing.
                    case OP_newclass:
                        InstructionNewclass newclass = (InstructionNewclass) instr;
                        index = newclass.getIndex();
                        Formatting.format(text, "newclass");
                        addInternal(text);
                        second = (DataTypeValue) stack.pop();
                        first = anyValue("");
                        first.type = DataTypeValue.DataType.DataTypeActivation;
                        stack.push(first);
                        break;

                    // Stack order is object, optional runtime name; the result reads
                    // object.descendants(name), typed XMLList.
                    case OP_getdescendants:
                        InstructionGetdescendants getDescendants = (InstructionGetdescendants) instr;
                        index = getDescendants.getIndex();
                        Formatting.format(text, "getdescendants");
                        addInternal(text);
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();
                        Formatting.format(text, "%s.descendants(%s)", second.name, typeName);
                        first = valueOfType("XMLList", text.toString());
                        stack.push(first);
                        break;

                    // Opens a catch or finally block for exception entry index and pushes two
                    // values: the catch variable name and an exception scope marker holding the
                    // index.
                    case OP_newcatch:
                        InstructionNewcatch newcatch = (InstructionNewcatch) instr;
                        index = newcatch.getIndex();
                        resolveMultiname(methodBody.getException_info().get(index).getVar_name(), nsName, varName);

                        resolveMultiname(methodBody.getException_info().get(index).getExc_type(), nsName, typeName);

                        addInternal("newcatch");
                        first = newValue(0, varName);
                        stack.push(first);
                        first = newValue(0, "");
                        first.type = DataTypeValue.DataType.DataTypeExceptionScope;
                        first.value.exceptionIndexValue = index;
                        stack.push(first);
                        // An entry with neither variable name nor type prints finally; any other
                        // prints catch(name:Type).
                        if (methodBody.getException_info().get(index).getVar_name() == 0
                                && methodBody.getException_info().get(index).getExc_type() == 0) {
                            Formatting.format(text, "finally", varName, typeName);
                        } else {
                            Formatting.format(text, "catch(%s:%s)", varName, typeName);
                        }
                        addLine(text);
                        addBrace(true);
                        // The Jump's offset holds the exception index, through which the closing
                        // loop and the jump handler read catchEnd.
                        currentJump = new Jump(index, JumpType.JumpTypeCatch);
                        jumpStack.push(currentJump);
                        catchVarSet = false;
                        catchSlotSet = false;
                        break;

                    // Pushes register 0, this or the class in a static method, as the object
                    // found, so a later call on it prints without a receiver when it is this.
                    case OP_findpropstrict:
                        InstructionFindpropstrict findpropstrict = (InstructionFindpropstrict) instr;
                        index = findpropstrict.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "findpropstrict %s.%s", nsName, typeName);
                        addInternal(text);
                        popRuntimeName(multinameKind, stack);
                        stack.push(registers[0]);
                        break;

                    // Pushes an empty-named value typed by the multiname; setproperty with an
                    // empty receiver then prints the bare name.
                    case OP_findproperty:
                        InstructionFindproperty findproperty = (InstructionFindproperty) instr;
                        index = findproperty.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "findproperty %s.%s", nsName, typeName);
                        addInternal(text);

                        popRuntimeName(multinameKind, stack);
                        first = newValue(index, "");
                        stack.push(first);

                        break;

                    // Pushes the resolved name typed by its own multiname index.
                    case OP_getlex:
                        InstructionGetlex getlex = (InstructionGetlex) instr;
                        index = getlex.getIndex();
                        resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "getlex %s.%s", nsName, typeName);
                        addInternal(text);
                        first = newValue(index, typeName);
                        stack.push(first);
                        break;

                    // Stack order is object, optional runtime name, value.
                    case OP_setproperty:
                    case OP_initproperty:
                        if (instr.getOpcode() == Opcode.OP_setproperty) {
                            index = ((InstructionSetproperty) instr).getIndex();
                        } else {
                            index = ((InstructionInitproperty) instr).getIndex();
                        }
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        if (instr.getOpcode() == Opcode.OP_setproperty) {
                            Formatting.format(text, "setproperty %s.%s", nsName, typeName);
                        } else {
                            Formatting.format(text, "initproperty %s.%s", nsName, typeName);
                        }
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();

                        // The value prints after any pending chain held in conditionPrefix.
                        conditionPrefix.append(first.name);

                        // Receiver forms: obj[name] = value; for a runtime name, obj.name = value;
                        // for a named receiver, name = value; for an empty one.
                        if (runtimeName != null) {
                            Formatting.format(text, "%s[%s] = %s;", second.name,
                                    runtimeName.name, conditionPrefix);
                        } else {
                            if (second.name.length() > 0) {
                                Formatting.format(text, "%s.%s = %s;", second.name, typeName, conditionPrefix);
                            } else {
                                Formatting.format(text, "%s = %s;", typeName, conditionPrefix);

                            }
                        }

                        // In a static initializer the assignment is not printed; the first slot or
                        // const trait of the class whose name index equals this multiname index
                        // takes the value text as its default instead.
                        if (method.isStatic() && method.getType() == MethodI.TypesMethods.InitStatic) {

                            for (int traitIdx = 0; traitIdx < method.getClas().getClassInfo().getTinfo().size(); traitIdx++) {
                                TraitInfo ti = method.getClas().getClassInfo().getTinfo().get(traitIdx);
                                if (ti.getKind() == TraitKind.Trait_Slot.ordinal() || ti.getKind() == TraitKind.Trait_Const.ordinal()) {
                                    if (index == ti.getName()) {
                                        System.out.println("nie zaimplementowane");
                                        ((Trait_Slot_Const) ti.getData()).defaultValue = first.name;
                                        break;
                                    }
                                }
                            }

                        } else {
                            addLine(text);
                        }
                        // The prefix belongs to this assignment only.
                        conditionPrefix.setLength(0);
                        break;

                    case OP_getlocal:
                    case OP_getlocal0:
                    case OP_getlocal1:
                    case OP_getlocal2:
                    case OP_getlocal3:
                        // The numbered opcodes carry the register in the opcode; getlocal reads it
                        // from its operand.
                        if (instr.getOpcode() == Opcode.OP_getlocal) {
                            InstructionGetlocal getlocal = (InstructionGetlocal) instr;
                            index = getlocal.getIndex();
                        } else if (instr.getOpcode() == Opcode.OP_getlocal0) {
                            index = 0;
                        } else if (instr.getOpcode() == Opcode.OP_getlocal1) {
                            index = 1;
                        } else if (instr.getOpcode() == Opcode.OP_getlocal2) {
                            index = 2;
                        } else if (instr.getOpcode() == Opcode.OP_getlocal3) {
                            index = 3;
                        }

                        // Reading an unset register notes a warning in the listing and creates an
                        // untyped _loc_N value, e.g. _loc_5 for register 5, so later reads share
                        // that name.
                        if (registers[index] == null) {
                            Formatting.format(text, "Warning! getlocal %d non existent registry", index);
                            addInternal(text);
                            Formatting.format(text, "_loc_%d", index);
                            registers[index] = anyValue(text.toString());
                        }
                        Formatting.format(text, "getlocal %d", index);
                        addInternal(text);
                        // The register's own object is pushed, so retyping or renaming it on the
                        // stack changes the register too.
                        stack.push(registers[index]);
                        break;

                    case OP_setlocal:
                    case OP_setlocal0:
                    case OP_setlocal1:
                    case OP_setlocal2:
                    case OP_setlocal3:
                        if (instr.getOpcode() == Opcode.OP_setlocal) {
                            InstructionSetlocal setlocal = (InstructionSetlocal) instr;
                            index = setlocal.getIndex();
                        } else if (instr.getOpcode() == Opcode.OP_setlocal0) {
                            index = 0;
                        } else if (instr.getOpcode() == Opcode.OP_setlocal1) {
                            index = 1;
                        } else if (instr.getOpcode() == Opcode.OP_setlocal2) {
                            index = 2;
                        } else if (instr.getOpcode() == Opcode.OP_setlocal3) {
                            index = 3;
                        }

                        Formatting.format(text, "setlocal %d", index);
                        addInternal(text);
                        // A set register keeps its value and the popped one is assigned to it; an
                        // unset register takes the popped object itself, which is then declared as
                        // a var.
                        first = (DataTypeValue) stack.pop();
                        if (registers[index] != null) {
                            second = registers[index];
                        } else {
                            second = null;
                            registers[index] = first;
                        }

                        // expr is the variable name: the existing value's name, this, or _loc_N.
                        if (second != null) {
                            Formatting.format(expr, "%s", second.name);
                        } else {
                            if (first.name.equals("this")) {
                                Formatting.format(expr, first.name);
                            } else {
                                Formatting.format(expr, "_loc_%d", index);
                            }
                        }

                        // A for each pending on the top block turns this store into the loop
                        // variable: values named __nextvalue or __nextname on the stack and in the
                        // register take its value or name, the header "for each(var in object)" is
                        // printed, and a ForEach block ending at the hasnext2 position is pushed.
                        currentJump = (Jump) jumpStack.peek();
                        if (currentJump.operands != null) {
                            currentJump.operands.right = registers[index];

                            for (loopIndex = 0; loopIndex < stack.size(); loopIndex++) {
                                if (((DataTypeValue) stack.get(loopIndex)).name.equals("__nextvalue")
                                        || ((DataTypeValue) stack.get(loopIndex)).name.equals("__nextname")) {
                                    stack.set(loopIndex, currentJump.operands.right);
                                }
                            }

                            if (registers[index].name.equals("__nextvalue")
                                    || registers[index].name.equals("__nextname")) {
                                registers[index].name = expr.toString();
                            }

                            formatBinary(text, 10000, "for each(%s in %s)",
                                    currentJump.operands.right.name, currentJump.operands.left.name);
                            addLine(text);
                            addBrace(true);
                            jumpStack.push(new Jump(currentJump.operands.index,
                                    JumpType.JumpTypeForEach));
                            break;
                        }
                        // Nothing is printed when a while header is still unprinted, when a
                        // handler with exception type 0 stores an untyped "*" value, or when the
                        // value is an activation.
                        if ((currentJump.type == JumpType.JumpTypeWhile && !currentJump.isConditional)
                                || (currentJump.type == JumpType.JumpTypeCatch
                                && methodBody.getException_info().get(currentJump.offset).getExc_type() == 0
                                && registers[index].multiNameIndex == 0 && registers[index].name
                                .equals("*"))
                                || (first.type == DataTypeValue.DataType.DataTypeActivation)) {
                            break;
                        }
                        // A known boolean literal stored at instruction index 5 or lower is only
                        // renamed, without a line.
                        if (idx <= 5 && first.multiNameIndex == abc.getConstant_pool().booleanMultinameIndex && first.knownValue) {
                            System.out.println("Aaa");
                            first.name = expr.toString();
                            break;
                        }
                        // Untyped values resolve to "*", as multiname 0 does, so storing an
                        // untyped read x into empty register 2 prints "var _loc_2:* = x;".
                        resolveMultiname(first.multiNameIndex, nsName, typeName);

                        if (second != null) {
                            conditionPrefix.append(first.name);
                            Formatting.format(text, "%s = %s;", expr, conditionPrefix);
                            conditionPrefix.setLength(0);
                        } else {
                            conditionPrefix.append(first.name);
                            Formatting.format(text, "var %s:%s = %s;", expr, typeName, conditionPrefix);
                            conditionPrefix.setLength(0);
                        }

                        // No line is printed for a this value, nor for the first store made while
                        // a catch is the top block, which holds the caught value; catchVarSet then
                        // lets later stores print.
                        if (!first.name.equals("this") && (catchVarSet || ((Jump) jumpStack.peek()).type != JumpType.JumpTypeCatch)) {
                            addLine(text);
                        }
                        if (((Jump) jumpStack.peek()).type == JumpType.JumpTypeCatch) {
                            catchVarSet = true;
                        }
                        // The stored object takes the variable's name, so any later use of it
                        // prints that name, e.g. _loc_2 instead of the expression.
                        first.name = expr.toString();
                        break;

                    case OP_getglobalscope:
                        addInternal("getglobalscope");
                        // Pushes the bottom entry of the scope stack.
                        stack.push(scope.front());
                        break;

                    case OP_getscopeobject:
                        InstructionGetscopeobject getscopeobject = (InstructionGetscopeobject) instr;
                        index = getscopeobject.getIndex();
                        // The scope index counts from the bottom; the value is pushed unchanged,
                        // and the listing calls an activation value Activation.
                        first = (DataTypeValue) scope.get(index);
                        if (first.type == DataTypeValue.DataType.DataTypeActivation) {
                            nsName.setLength(0);
                            typeName.setLength(0);
                            typeName.append("Activation");
                        } else {
                            resolveMultiname(first.multiNameIndex, nsName, typeName);
                        }
                        Formatting.format(text, "getscopeobject %s.%s", nsName, typeName);
                        addInternal(text);
                        stack.push(first);
                        break;

                    // Stack order is object, optional runtime name. Receivers with a space are
                    // parenthesized, so a + b with length gives (a + b).length; XML and XMLList
                    // receivers use .@, so node of type XML with id gives node.@id; an empty
                    // receiver or one equal to the name leaves the bare name.
                    case OP_getproperty:
                        InstructionGetproperty getproperty = (InstructionGetproperty) instr;
                        index = getproperty.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "getproperty %s.%s", nsName, typeName);
                        addInternal(text);
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();
                        first = newValue(0, "");

                        if (runtimeName != null) {
                            first.name = second.name + "[" + runtimeName.name + "]";
                        } else if (second.name.length() > 0 && !typeName.equals(second.name)) {
                            if (second.multiNameIndex != 0 && (second.multiNameIndex == abc.getConstant_pool().xmlMultinameIndex || second.multiNameIndex == abc.getConstant_pool().xmllistMultinameIndex)) {
                                formatBinary(text, 10000, "%s.@%s",
                                        new StringBuilder(second.name), typeName);
                            } else {
                                formatBinary(text, 10000, "%s.%s",
                                        new StringBuilder(second.name), typeName);
                            }
                            first.name = text.toString();
                        } else {
                            first.name = typeName.toString();
                        }

                        stack.push(first);
                        first.printPopCommand = true;
                        break;

                    // Builds the target as getproperty does, prints delete target at once and
                    // pushes an empty boolean result.
                    case OP_deleteproperty:
                        InstructionDeleteproperty deleteproperty = (InstructionDeleteproperty) instr;
                        index = deleteproperty.getIndex();
                        multinameKind = resolveMultiname(index, nsName, typeName);
                        addInternal("deleteproperty");
                        popRuntimeName(multinameKind, stack);
                        second = (DataTypeValue) stack.pop();
                        stack.push(newValue(abc.getConstant_pool().booleanMultinameIndex, ""));
                        first = newValue(0, "");

                        if (runtimeName != null) {
                            first.name = second.name + "[" + runtimeName.name + "]";
                        } else if (second.name.length() > 0 && !typeName.equals(second.name)) {
                            if (second.multiNameIndex != 0 && (second.multiNameIndex == abc.getConstant_pool().xmlMultinameIndex || second.multiNameIndex == abc.getConstant_pool().xmllistMultinameIndex)) {
                                formatBinary(text, 10000, "%s.@%s",
                                        new StringBuilder(second.name), typeName);
                            } else {
                                formatBinary(text, 10000, "%s.%s",
                                        new StringBuilder(second.name), typeName);
                            }
                            first.name = text.toString();
                        } else {
                            first.name = typeName.toString();
                        }

                        first.printPopCommand = true;
                        addLine(new StringBuilder(String.format("delete %s", first.name)));

                        break;

                    // Slots are looked up in the current body's traits. Inside a catch, reading
                    // the slot recorded by the first catch setslot returns that stored value; a
                    // slot with no trait gives an empty untyped value.
                    case OP_getslot:
                        InstructionGetslot getslot = (InstructionGetslot) instr;
                        index = getslot.getIndex();
                        Formatting.format(text, "getslot %d", index);
                        addInternal(text);
                        second = (DataTypeValue) stack.pop();
                        slotTrait = findSlot(methodBody.getTinfo(), index);

                        if (slotTrait != null && (!insideCatch(jumpStack) || catchSlotIndex != index)) {
                            resolveMultiname(slotTrait.getTinfo().getName(), nsName, slotName);
                            first = newValue(slotTrait.getType_name(), slotName);
                            stack.push(first);
                        } else if (insideCatch(jumpStack) && catchSlotIndex == index) {
                            stack.push(catchSlotValue);
                        } else {
                            first = newValue(0, "");
                            stack.push(first);
                        }

                        break;

                    // Stack order is object, value. typeName here is the value's type; the
                    // slot-name lookup below fills only nsName and slotName, so the var
                    // declaration still uses it.
                    case OP_setslot:
                        InstructionSetslot setslot = (InstructionSetslot) instr;
                        index = setslot.getIndex();
                        Formatting.format(text, "setslot %d", index);
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        resolveMultiname(first.multiNameIndex, nsName, typeName);
                        second = (DataTypeValue) stack.pop();

                        slotTrait = findSlot(methodBody.getTinfo(), index);

                        // Inside a catch, assignments print only after the first setslot there has
                        // been recorded.
                        if (slotTrait != null && (!insideCatch(jumpStack) || catchSlotSet)) {
                            currentJump = (Jump) jumpStack.peek();
                            resolveMultiname(slotTrait.getTinfo().getName(), nsName, slotName);
                            expr.setLength(0);
                            expr.append(slotName);

                            // A pending for each makes this slot the loop variable and prints the
                            // loop header, as setlocal does.
                            if (currentJump.operands != null) {
                                currentJump.operands.right = first;
                                first.name = slotName.toString();

                                formatBinary(text, 10000, "for each(%s in %s)",
                                        currentJump.operands.right.name, currentJump.operands.left.name);
                                addLine(text);

                                addBrace(true);
                                jumpStack.push(new Jump(currentJump.operands.index,
                                        JumpType.JumpTypeForEach));
                            } else {
                                // The first store to a slot in a run prints a var declaration and
                                // sets alreadySet; later ones print plain assignments. init clears
                                // the marks.
                                if (slotTrait.alreadySet) {
                                    Formatting.format(text, "%s = %s;", slotName, first.name);
                                } else {
                                    Formatting.format(text, "var %s:%s = %s;", slotName, typeName, first.name);
                                }
                                addLine(text);
                                slotTrait.alreadySet = true;
                            }

                        } else {
                            // The first setslot in a catch saves its value and index for getslot
                            // rather than printing.
                            if (insideCatch(jumpStack)) {
                                catchSlotSet = true;
                                catchSlotValue = first;
                                catchSlotIndex = index;
                            }
                        }

                        break;

                    case OP_convert_s:
                        Formatting.format(text, "convert_s");
                        addInternal(text);
                        // Conversions retype the top value in place and leave its text as it is.
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().stringMultinameIndex;
                        break;

                    case OP_esc_xelem:
                        Formatting.format(text, "esc_xelem");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().stringMultinameIndex;
                        break;

                    case OP_esc_xattr:
                        Formatting.format(text, "esc_xattr");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().stringMultinameIndex;
                        break;

                    case OP_convert_i:
                        Formatting.format(text, "convert_i");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().intMultinameIndex;
                        break;

                    case OP_convert_u:
                        Formatting.format(text, "convert_u");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().uintMultinameIndex;
                        break;

                    case OP_convert_d:
                        Formatting.format(text, "convert_d");
                        addInternal(text);
                        // convert_d retypes a copy, so the original object, which may also sit in
                        // a register, keeps its type.
                        first = (DataTypeValue) stack.pop();
                        second = copyValue(first);
                        second.multiNameIndex = abc.getConstant_pool().numberMultinameIndex;
                        stack.push(second);
                        break;

                    case OP_convert_b:
                        Formatting.format(text, "convert_b");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().booleanMultinameIndex;
                        break;

                    case OP_checkfilter:
                        addInternal("checkfilter");
                        break;

                    case OP_coerce:
                        InstructionCoerce coerceInstr = (InstructionCoerce) instr;
                        index = coerceInstr.getIndex();
                        resolveMultiname(index, nsName, typeName);
                        Formatting.format(text, "coerce %s.%s", nsName, typeName);
                        addInternal(text);
                        // Retypes the top value in place; after getlocal that is the register's
                        // own object, so the register's type changes as well.
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = index;
                        break;

                    case OP_coerce_a:
                        Formatting.format(text, "coerce_a");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        // Multiname 0 makes the value untyped, printed as *.
                        first.multiNameIndex = 0;
                        break;

                    case OP_coerce_s:
                        Formatting.format(text, "coerce_s");
                        addInternal(text);
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = abc.getConstant_pool().stringMultinameIndex;
                        break;

                    case OP_astypelate:
                        Formatting.format(text, "astypelate");
                        addInternal(text);
                        // Stack order is value, type; the type's multiname index is copied to the
                        // value, whose text stays.
                        second = (DataTypeValue) stack.pop();
                        first = (DataTypeValue) stack.peek();
                        first.multiNameIndex = second.multiNameIndex;
                        break;

                    case OP_negate:
                        Formatting.format(text, "negate");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        // A leading minus is removed instead of doubled, so -5 becomes 5; other
                        // operands with a space are parenthesized, a + b becoming -(a + b).
                        if (first.name.charAt(0) == '-') {
                            text.setLength(0);
                            text.append(first.name.substring(1));
                        } else {
                            formatUnary(text, 10000, "-%s", first.name);
                        }
                        stack.push(newValue(first.multiNameIndex, text));
                        break;

                    case OP_increment:
                    case OP_increment_i:
                        addInternal("increment");
                        first = (DataTypeValue) stack.pop();
                        // Both forms print operand + 1 and keep the operand's type.
                        formatUnary(text, 10000, "%s + 1", first.name);
                        stack.push(newValue(first.multiNameIndex, text));
                        break;

                    case OP_inclocal:
                    case OP_inclocal_i:
                        if (instr.getOpcode() == Opcode.OP_inclocal) {
                            index = ((InstructionInclocal) instr).getIndex();
                        } else if (instr.getOpcode() == Opcode.OP_inclocal_i) {
                            index = ((InstructionInclocal_i) instr).getIndex();
                        }
                        addInternal("inclocal");
                        // Prints name++; for the register's value, nothing if the register is
                        // unset, and leaves the stack alone.
                        first = registers[index];
                        if (first != null) {
                            formatUnary(text, 10000, "%s++;", first.name);
                            addLine(text);
                        }
                        break;

                    case OP_decrement:
                    case OP_decrement_i:
                        addInternal("decrement");
                        first = (DataTypeValue) stack.pop();
                        formatUnary(text, 10000, "%s - 1", first.name);
                        stack.push(newValue(first.multiNameIndex, text));
                        break;

                    case OP_declocal:
                    case OP_declocal_i:
                        index = ((InstructionDeclocal_i) instr).getIndex();
                        addInternal("declocal");
                        first = registers[index];
                        if (first != null) {
                            formatUnary(text, 10000, "%s--;", first.name);
                            addLine(text);
                        }
                        break;

                    case OP_typeof:
                        text.setLength(0);
                        text.append("typeof");
                        addInternal(text);
                        second = (DataTypeValue) stack.pop();
                        // The result is typeof(operand), typed String.
                        formatUnary(text, 10000, "typeof(%s)", second.name);
                        stack.push(newValue(abc.getConstant_pool().stringMultinameIndex,
                                text));
                        break;

                    case OP_not:
                        Formatting.format(text, "not");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        // A leading ! is removed rather than doubled, e.g. !done becomes done; the
                        // result is typed Boolean.
                        if (first.name.charAt(0) == '!') {
                            text.setLength(0);
                            text.append(first.name.substring(1));
                        } else {
                            formatUnary(text, 10000, "!%s", first.name);
                        }

                        stack.push(newValue(
                                abc.getConstant_pool().booleanMultinameIndex, text));
                        break;

                    case OP_bitnot:
                        Formatting.format(text, "bitnot");
                        addInternal(text);
                        first = (DataTypeValue) stack.pop();
                        // Same rule with ~; the result is typed by the int multiname.
                        if (first.name.charAt(0) == '~') {
                            text.setLength(0);
                            text.append(first.name.substring(1));
                        } else {
                            formatUnary(text, 10000, "~%s", first.name);
                        }
                        stack.push(valueOfType("int", text.toString()));
                        break;

                    case OP_add:
                    case OP_subtract:
                    case OP_multiply:
                    case OP_divide:
                    case OP_modulo:
                    case OP_lshift:
                    case OP_rshift:
                    case OP_urshift:
                    case OP_bitand:
                    case OP_bitor:
                    case OP_bitxor:
                        // The arithmetic, shift and bitwise opcodes share binaryOperation;
                        // comparisons below share comparison.
                        binaryOperation(stack, instr.getOpcode());
                        break;

                    case OP_equals:
                    case OP_strictequals:
                    case OP_lessthan:
                    case OP_lessequals:
                    case OP_greaterthan:
                    case OP_greaterequals:
                    case OP_instanceof:
                    case OP_istypelate:
                        comparison(stack, instr.getOpcode());
                        break;

                    case OP_in:
                        addInternal("in");
                        // Stack order is name, object; the result reads name in object, typed
                        // Boolean.
                        second = (DataTypeValue) stack.pop();
                        first = (DataTypeValue) stack.pop();
                        formatBinary(text, 10000, "%s in %s", first.name, second.name);
                        stack.push(newValue(abc.getConstant_pool().booleanMultinameIndex, text));
                        break;

                    // Debug opcodes reach only the listing.
                    case OP_debug:
                        InstructionDebug debug = (InstructionDebug) instr;
                        index = debug.getIndex();
                        Formatting.format(text, "debug <%s>", abc.getConstant_pool().getString(index));
                        addInternal(text);
                        break;
                    case OP_debugline:
                        InstructionDebugline ln = (InstructionDebugline) instr;
                        Formatting.format(text, "--------------------- debugline <%d> ---------------------", ln.getLinenum());
                        addInternal(text);
                        break;
                    case OP_debugfile:
                        InstructionDebugfile debugfile = (InstructionDebugfile) instr;
                        index = debugfile.getIndex();
                        Formatting.format(text, "debugfile <%s>", abc.getConstant_pool().getString(index));
                        addInternal(text);
                        break;
                    default:
                        Formatting.format(text, "<unknown>");
                        addInternal(text);
                        Formatting.format(text, "// TODO: Unrecognized command 0x%02x",
                                (instr.getOpcode().getOpcode()));
                        addLine(text);
                        return;
                }
                System.out.println("");
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it.
            throw sneakyThrow(thrown);
        }

    }

    // For runtime multinames (kinds 27 and 28) the name is taken from the stack.
    private void popRuntimeName(int kind, IStackInt stack) {
        // Both fields are reset on every call, so callers test runtimeName right after it.
        runtimeName = null;
        runtimeNamespace = null;
        if (kind == MultinameKindType.CONSTANT_MultinameL.value || kind == MultinameKindType.CONSTANT_MultinameLA.value) {
            runtimeName = (DataTypeValue) stack.pop();
        }
    }

    /**
     * Writes "{" or "}" as a line of its own through addLine.
     */
    private void addBrace(boolean open) {
        StringBuilder str = new StringBuilder();
        if (open) {
            str.append("{");
        } else {
            str.append("}");
        }
        addLine(str);
    }

    /**
     * Appends the line and pushes a Line tagged by plain substring: any text containing "if", an
     * identifier included, is If; otherwise any containing "while" is While, e.g. "while(x);". The
     * given builder is cleared afterwards so callers can reuse it.
     */
    private void addLine(StringBuilder str) {
        decompiledCode.append(str).append("\n");
        if (str.toString().contains("if")) {
            lines.push(new Line(LineType.LineTypeIf, 0, str.toString()));
        } else if (str.toString().contains("while")) {
            lines.push(new Line(LineType.LineTypeWhile, 0, str.toString()));
        } else {
            lines.push(new Line(LineType.LineTypeUndefined, 0, str.toString()));
        }
        str.setLength(0);
    }

    private void addLine(String st) {
        addLine(new StringBuilder(st));
    }

    /**
     * The String form leaves its argument alone; the StringBuilder form below clears it.
     */
    private void addInternal(String str) {
        internalCode.append(str).append("\n");
    }

    private void addInternal(StringBuilder str) {
        internalCode.append(str).append("\n");
        str.setLength(0);
    }

    /**
     * Untyped value, multiname 0.
     */
    private DataTypeValue anyValue(String name) {
        return newValue(0, name);
    }

    /**
     * The type is found by bare name in the empty namespace.
     */
    private DataTypeValue valueOfType(String type, String name) {
        return newValue(abc.getConstant_pool().findMultiName("", type), name);
    }

    private DataTypeValue newValue(int multiName, StringBuilder str) {
        return newValue(multiName, str.toString());
    }

    /**
     * Fields other than the multiname and name keep DataTypeValue's defaults.
     */
    private static DataTypeValue newValue(int multiName, String str) {
        DataTypeValue v = new DataTypeValue();
        v.multiNameIndex = multiName;
        v.name = str;
        return v;
    }

    private void formatBinary(StringBuilder str, int prio, String format, StringBuilder left, StringBuilder right) {
        formatBinary(str, 10000, format, left.toString(), right.toString());
    }

    // Operands containing spaces are wrapped in parentheses.
    private static void formatBinary(StringBuilder str, int prio, String format, String left, String right) {
        // An operand with a space is parenthesized unless it already starts with a parenthesis or
        // quote: a + b becomes (a + b), f(a, b) becomes (f(a, b)), and an empty operand is left as
        // is since the space test fails first.
        String leftText;
        if (left.contains(" ") && left.charAt(0) != '(' && left.charAt(0) != '"') {
            leftText = String.format("(%s)", left);
        } else {
            leftText = left;
        }

        String rightText;
        if (right.contains(" ") && right.charAt(0) != '(' && right.charAt(0) != '"') {
            rightText = String.format("(%s)", right);
        } else {
            rightText = right;
        }

        Formatting.format(str, format, leftText, rightText);
    }

    /**
     * Searches from the top down and returns the innermost block of the type, or null.
     */
    private Jump findJump(IStackInt jumpStack, JumpType jumpType) {
        for (int idx = jumpStack.size(); idx > 0; idx--) {
            if (((Jump) jumpStack.get(idx - 1)).type == jumpType) {
                return (Jump) jumpStack.get(idx - 1);
            }
        }
        return null;
    }

    private static Jump findJump(IStackInt jumpStack, JumpType jumpType, int ignored) {
        for (int idx = jumpStack.size(); idx > 0; idx--) {
            if (((Jump) jumpStack.get(idx - 1)).type == jumpType) {
                return (Jump) jumpStack.get(idx - 1);
            }
        }
        return null;
    }

    /**
     * Names a newfunction by looking for a class method whose body equals the function's body; if
     * none is found it prints _func_N, e.g. _func_12. The break leaves only the innermost loop, so
     * scanning goes on through later classes.
     */
    private void functionName(StringBuilder str, int prio, int methodId) {
        MethodBodyInfo mbInfo = abc.getMethodBody(methodId);
        MethodI methodFound = null;
        for (PackageI p : identifiers.getPackages()) {
            for (ClassI cl : p.getClasses()) {
                for (MethodI m : cl.getMethods()) {
                    if (m.getMethodBodyInfo() != null
                            && (m.getMethodBodyInfo()).equals(mbInfo)) {
                        methodFound = m;
                        break;
                    }
                }
            }
        }

        if (methodFound == null) {
            Formatting.format(str, "_func_%d", methodId);
        } else {
            Formatting.format(str, "%s", methodFound.getName());
        }

    }

    private String formatArguments(StringBuilder str, int prio, int arg_count, IStackInt s) {
        return formatArguments(str, arg_count, s, true);
    }

    /**
     * Pops arg_count values, the last argument being on top, reverses them into source order and
     * joins them with commas, in parentheses if paranthesesF. Arguments a and b pushed in that
     * order give (a, b); zero arguments give () or an empty string. str is overwritten with the
     * result, which is also returned.
     */
    private static String formatArguments(StringBuilder str, int arg_count, IStackInt src, boolean paranthesesF) {
        StringBuilder argumentsText = new StringBuilder();

        if (paranthesesF) {
            argumentsText.append("(");
        } else {
            argumentsText.append("");
        }

        // prepare arguments for call

        List<DataTypeValue> arrs = new ArrayList<>();

        for (int idx = 0; idx < arg_count; ++idx) {
            DataTypeValue funcValue = (DataTypeValue) src.pop();
            arrs.add(funcValue);
        }

        Collections.reverse(arrs);

        for (int argIdx = 0; argIdx < arrs.size(); ++argIdx) {
            if (argIdx > 0) {
                argumentsText.append(", ");
            }

            argumentsText.append(arrs.get(argIdx).name);
        }

        if (paranthesesF) {
            argumentsText.append(")");
        }

        str.setLength(0);
        str.append(argumentsText);
        return str.toString();
    }

    /**
     * Same parenthesizing rule as formatBinary, then the single operand goes into format.
     */
    private static void formatUnary(StringBuilder str, int prio, String format, String operand) {
        StringBuilder operandText = new StringBuilder();
        if (operand.contains(" ") && operand.charAt(0) != '(' && operand.charAt(0) != '"') {
            Formatting.format(operandText, "(%s)", operand);
        } else {
            operandText.append(operand);
        }
        Formatting.format(str, format, operandText);
    }

    // Fills the namespace and type name and returns the multiname kind.
    private int resolveMultiname(int idx, StringBuilder nsName, StringBuilder typeName) {
        // Both builders are cleared first, so callers can pass shared ones.
        nsName.setLength(0);
        typeName.setLength(0);
        NamedType names = getMultiname(idx);
        nsName.append(names.nsName);
        typeName.append(names.typeName);
        return names.kind;
    }

    /**
     * Index 0 is the any-name multiname and yields "*". QName gives namespace and name; Multiname
     * and MultinameL take the first namespace of their set, MultinameL with an empty name since it
     * comes from the stack; kind 29 builds a generic name recursively, e.g. base Vector with
     * parameter int gives "Vector.<int>"; RTQName gives the name only. Other kinds give empty
     * names.
     */
    private NamedType getMultiname(int idx) {
        MultinameInfo minfo = abc.getConstant_pool().getMultinameInfo(idx);
        StringBuilder nsName = new StringBuilder();
        StringBuilder typeName = new StringBuilder();
        int nsKind = 0;

        if (idx == 0) {
            return new NamedType(this, "*", "", 0, minfo.getKind());
        } else {

            if (minfo.getKind() == MultinameKindType.CONSTANT_QName.value || minfo.getKind() == MultinameKindType.CONSTANT_QNameA.value) {
                MultinameKindQName qname = (MultinameKindQName) minfo.getData();

                nsName.append(qname.getNs_string());
                typeName.append(qname.getName_string());
                nsKind = qname.getNameSpac().getKind();
            } else if (minfo.getKind() == MultinameKindType.CONSTANT_Multiname.value || minfo.getKind() == MultinameKindType.CONSTANT_MultinameA.value) {
                MultinameKindMultiname mname = (MultinameKindMultiname) minfo.getData();
                NsSetInfo nsset = mname.getNs_setInfo();
                if (nsset.getNs().size() > 0) {
                    nsName.append(nsset.getNsInfo().get(0).getName_string());
                    nsKind = nsset.getNsInfo().get(0).getKind();
                }
                typeName.append(((MultinameKindMultiname) minfo.getData()).getName_string());
            } else if (minfo.getKind() == MultinameKindType.CONSTANT_MultinameL.value || minfo.getKind() == MultinameKindType.CONSTANT_MultinameLA.value) {
                MultinameKindMultinameL mname = (MultinameKindMultinameL) minfo.getData();
                NsSetInfo nsset = mname.getNs_setInfo();
                if (nsset.getNs().size() > 0) {
                    nsName.append(nsset.getNsInfo().get(0).getName_string());
                    nsKind = nsset.getNsInfo().get(0).getKind();
                }
            } else if (minfo.getKind() == 29) {
                MultinameKindTypeName tname = (MultinameKindTypeName) minfo.getData();
                typeName.append(getMultiname(tname.getNameIndex()).typeName);
                typeName.append(".<");

                for (int paramIdx = 0; paramIdx < tname.getParams().size(); ++paramIdx) {
                    int tidx = tname.getParams().get(paramIdx).intValue();
                    NamedType paramNames = getMultiname(tidx);
                    if (paramIdx != 0) {
                        typeName.append(", ");
                    }

                    typeName.append(paramNames.typeName);
                }

                typeName.append(">");
            } else if (minfo.getKind() == MultinameKindType.CONSTANT_RTQName.value || minfo.getKind() == MultinameKindType.CONSTANT_RTQNameA.value) {
                MultinameKindRTQName rtqname = (MultinameKindRTQName) minfo.getData();
                typeName.append(rtqname.getName_string());
            }

            return new NamedType(this, typeName.toString(), nsName.toString(), nsKind, minfo.getKind());
        }
    }

    /**
     * Looks through the whole jump stack, so a block nested in a catch still counts as inside it.
     */
    private static boolean insideCatch(IStackInt jumpStack) {
        for (int idx = jumpStack.size(); idx > 0; --idx) {
            if (((Jump) jumpStack.get(idx - 1)).type == JumpType.JumpTypeCatch) {
                return true;
            }
        }

        return false;
    }

    /**
     * The copy shares the value object with the original, and printPopCommand is not carried over.
     */
    private DataTypeValue copyValue(DataTypeValue cc) {
        DataTypeValue c = newValue(cc.multiNameIndex, cc.name);
        c.type = cc.type;
        c.value = cc.value;
        c.slotIndex = cc.slotIndex;
        c.knownValue = cc.knownValue;
        c.name = cc.name;
        return c;
    }

    /**
     * The top value is the right operand: pushing a then b and subtracting prints a - b. Operands
     * with spaces are parenthesized, and the result takes the right operand's type.
     */
    private void binaryOperation(IStackInt s, Opcode type) {
        StringBuilder out = new StringBuilder();
        StringBuilder src = new StringBuilder();
        DataTypeValue v1 = (DataTypeValue) s.pop();
        DataTypeValue v2 = (DataTypeValue) s.pop();
        final int prio = 10000;
        switch (type) {
            case OP_add:
                setText(out, "add");
                formatBinary(src, prio, "%s + %s", v2.name, v1.name);
                break;
            case OP_subtract:
                setText(out, "subtract");
                formatBinary(src, prio, "%s - %s", v2.name, v1.name);
                break;
            case OP_multiply:
                setText(out, "muliply");
                formatBinary(src, prio, "%s * %s", v2.name, v1.name);
                break;
            case OP_divide:
                setText(out, "divide");
                formatBinary(src, prio, "%s / %s", v2.name, v1.name);
                break;
            case OP_modulo:
                setText(out, "modulo");
                formatBinary(src, prio, "%s %% %s", v2.name, v1.name);
                break;
            case OP_lshift:
                setText(out, "lshift");
                formatBinary(src, prio, "%s << %s", v2.name, v1.name);
                break;
            case OP_rshift:
                setText(out, "rshift");
                formatBinary(src, prio, "%s >> %s", v2.name, v1.name);
                break;
            case OP_urshift:
                setText(out, "urshift");
                formatBinary(src, prio, "%s >>> %s", v2.name, v1.name);
                break;
            case OP_bitand:
                setText(out, "bitand");
                formatBinary(src, prio, "%s & %s", v2.name, v1.name);
                break;
            case OP_bitor:
                setText(out, "bitor");
                formatBinary(src, prio, "%s | %s", v2.name, v1.name);
                break;
            case OP_bitxor:
                setText(out, "bitxor");
                formatBinary(src, prio, "%s ^ %s", v2.name, v1.name);
                break;
            default:
                break;
        }
        addInternal(out);
        s.push(newValue(v1.multiNameIndex, src));
    }

    /**
     * Same operand order as binaryOperation; the result is typed Boolean, so a then b with
     * lessthan gives a < b.
     */
    private void comparison(IStackInt s, Opcode type) {
        StringBuilder out = new StringBuilder();
        StringBuilder src = new StringBuilder();
        DataTypeValue v1 = (DataTypeValue) s.pop();
        DataTypeValue v2 = (DataTypeValue) s.pop();
        final int prio = 10000;
        switch (type) {
            case OP_equals:
                setText(out, "equals");
                formatBinary(src, prio, "%s == %s", v2.name, v1.name);
                break;
            case OP_strictequals:
                setText(out, "strictequals");
                formatBinary(src, prio, "%s === %s", v2.name, v1.name);
                break;
            case OP_lessthan:
                setText(out, "lessthan");
                formatBinary(src, prio, "%s < %s", v2.name, v1.name);
                break;
            case OP_lessequals:
                setText(out, "lessequals");
                formatBinary(src, prio, "%s <= %s", v2.name, v1.name);
                break;
            case OP_greaterthan:
                setText(out, "greaterthan");
                formatBinary(src, prio, "%s > %s", v2.name, v1.name);
                break;
            case OP_greaterequals:
                setText(out, "greaterequals");
                formatBinary(src, prio, "%s >= %s", v2.name, v1.name);
                break;
            case OP_instanceof:
                setText(out, "instanceof");
                formatBinary(src, prio, "%s instanceof %s", v2.name, v1.name);
                break;
            case OP_istypelate:
                setText(out, "istypelate");
                formatBinary(src, prio, "%s is %s", v2.name, v1.name);
                break;
            default:
                break;
        }
        addInternal(out);

        s.push(newValue(abc.getConstant_pool().booleanMultinameIndex, src));
    }

    public StringBuilder getInternalCode() {
        return internalCode;
    }

    private StringBuilder getDecompiledCode() {
        return decompiledCode;
    }

    /**
     * Rebuilds the text from the lines stack, oldest first, with a newline before each line, so
     * the result starts with a newline.
     */
    public StringBuilder getDecompiledCodeAsLines() {
        StringBuilder c = new StringBuilder();
        for (int lineIdx = 0; lineIdx < lines.size(); ++lineIdx) {
            c.append("\n").append(((Line) lines.get(lineIdx)).text);
        }

        return c;
    }

    private IStackInt getLines() {
        return lines;
    }

    // Handles the conditional jump opcodes and returns the index of the next instruction to process (minus one).
    private int conditionalJump(IStackInt jumpStack, IStackInt stack, IInstruction instr, StringBuilder ret) {
        // iftrue and iffalse pop one value, the others two, first being the right operand.
        // condition holds the jump's own test and negatedCondition its opposite; an if prints the
        // opposite because the jump skips the body when its test holds. iflt with a and b at 40
        // and offset 20 prints "if(a >= b)" and pushes an If block ending at 64.
        int posId = container.getPosId(instr);
        IInstruction previousInstr = container.getInstructions().get(posId - 1);
        IInstructionBaseJump ij = (IInstructionBaseJump) instr;
        Opcode opcode = instr.getOpcode();
        int instrPosition = instr.getPosition();
        int instrPosId = container.getPosId(instr);
        int jumpOffset = ij.getOffset();
        int targetPosition = (ij.getTarget()).getPosition();
        StringBuilder condition = new StringBuilder();
        StringBuilder jp = new StringBuilder();
        StringBuilder negatedCondition = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        boolean dontCompile = false;

        if (opcode == Opcode.OP_iftrue || opcode == Opcode.OP_iffalse) {
            first = (DataTypeValue) stack.pop();
            second = null;
        } else {
            first = (DataTypeValue) stack.pop();
            second = (DataTypeValue) stack.pop();
        }

        switch (opcode) {
            case OP_ifeq:
                setText(jp, "ifeq");
                formatBinary(negatedCondition, 10000, "%s != %s", second.name, first.name);
                formatBinary(condition, 10000, "%s == %s", second.name, first.name);
                break;
            case OP_ifne:
                setText(jp, "ifne");
                formatBinary(negatedCondition, 10000, "%s == %s", second.name, first.name);
                formatBinary(condition, 10000, "%s != %s", second.name, first.name);
                break;
            case OP_iflt:
                setText(jp, "iflt");
                formatBinary(negatedCondition, 10000, "%s >= %s", second.name, first.name);
                formatBinary(condition, 10000, "%s < %s", second.name, first.name);
                break;
            case OP_ifle:
                setText(jp, "ifle");
                formatBinary(negatedCondition, 10000, "%s > %s", second.name, first.name);
                formatBinary(condition, 10000, "%s <= %s", second.name, first.name);
                break;
            case OP_ifgt:
                setText(jp, "ifgt");
                formatBinary(negatedCondition, 10000, "%s <= %s", second.name, first.name);
                formatBinary(condition, 10000, "%s > %s", second.name, first.name);
                break;
            case OP_ifge:
                setText(jp, "ifge");
                formatBinary(negatedCondition, 10000, "%s < %s", second.name, first.name);
                formatBinary(condition, 10000, "%s >= %s", second.name, first.name);
                break;
            case OP_ifstricteq:
                setText(jp, "ifstricteq");
                formatBinary(negatedCondition, 10000, "%s !== %s", second.name, first.name);
                formatBinary(condition, 10000, "%s === %s", second.name, first.name);
                break;
            case OP_ifstrictne:
                setText(jp, "ifstrictne");
                formatBinary(negatedCondition, 10000, "%s === %s", second.name, first.name);
                formatBinary(condition, 10000, "%s !== %s", second.name, first.name);
                break;
            case OP_iftrue:
                jp.setLength(0);
                jp.append("iftrue");
                // A leading ! is stripped instead of doubled when negating.
                if (first.name.charAt(0) == '!') {
                    negatedCondition.setLength(0);
                    negatedCondition.append(first.name.substring(1));
                } else {
                    formatUnary(negatedCondition, 10000, "!%s", first.name);
                }

                condition.setLength(0);
                condition.append(first.name);
                // iftrue on a known true literal always jumps, so nothing is printed and decoding
                // moves to the target; iffalse on a known false below works the same way.
                if (first.knownValue && (first.multiNameIndex == abc.getConstant_pool().booleanMultinameIndex) && first.value.boolValue) {
                    dontCompile = true;
                }
                break;
            case OP_iffalse:
                jp.setLength(0);
                jp.append("iffalse");
                negatedCondition.setLength(0);
                negatedCondition.append(first.name);
                if (first.name.charAt(0) == '!') {
                    condition.setLength(0);
                    condition.append(first.name.substring(1));
                } else {
                    formatUnary(condition, 10000, "!%s", first.name);
                }

                if (first.knownValue && (first.multiNameIndex == abc.getConstant_pool().booleanMultinameIndex) && !first.value.boolValue) {
                    dontCompile = true;
                }
                break;
            case OP_ifnlt:
                setText(jp, "ifnlt");
                formatBinary(negatedCondition, 10000, "%s < %s", second.name, first.name);
                formatBinary(condition, 10000, "%s >= %s", second.name, first.name);
                break;
            case OP_ifnle:
                setText(jp, "ifnle");
                formatBinary(negatedCondition, 10000, "%s <= %s", second.name, first.name);
                formatBinary(condition, 10000, "%s > %s", second.name, first.name);
                break;
            case OP_ifngt:
                setText(jp, "ifngt");
                formatBinary(negatedCondition, 10000, "%s > %s", second.name, first.name);
                formatBinary(condition, 10000, "%s <= %s", second.name, first.name);
                break;
            case OP_ifnge:
                setText(jp, "ifnge");
                formatBinary(negatedCondition, 10000, "%s >= %s", second.name, first.name);
                formatBinary(condition, 10000, "%s < %s", second.name, first.name);
                break;
            default:
                break;
        }

        if (!dontCompile) {
            Formatting.format(sb, "%s %d, %03d", jp, jumpOffset, targetPosition);
            addInternal(sb);
            currentJump = (Jump) jumpStack.peek();
            // The next conditional jump met while a for each record sits on the top block clears
            // it; nothing is printed for it.
            if (currentJump.operands != null) {
                currentJump.operands = null;
            } else if (currentJump.type == JumpType.JumpTypeWhile && jumpOffset < 0 && !currentJump.isConditional) {
                currentJump.isConditional = true;
                currentJump.start = instrPosition + 4;
                Formatting.format(jp, "while(%s)", condition);
                addLine(jp);
                addBrace(true);
                instrPosId = container.getPosId(ij.getTarget()) - 1;
            } else if (currentJump.type == JumpType.JumpTypeWhile && (!currentJump.isConditional || currentJump.isInverted) && opcode == Opcode.OP_ifstrictne) {
                Line c = new Line();
                boolean isWhileTrue;

                // check if last lines contain 'while (true)'
                if (!lines.empty() && lines.size() >= 3) {
                    if (c != null) {
                        c.text = ((Line) (lines.get(lines.size() - 3))).text;
                        c.column = ((Line) (lines.get(lines.size() - 3))).column;
                        c.line = ((Line) (lines.get(lines.size() - 3))).line;
                        c.type = ((Line) (lines.get(lines.size() - 3))).type;
                    }
                    isWhileTrue = (((Line) (lines.get(lines.size() - 3))).type == LineType.LineTypeWhile);
                } else {
                    isWhileTrue = false;
                }

                if (isWhileTrue && c.text.equals("while(true)")) {
                    lines.pop();
                    lines.pop();
                }

                // new switch statement
                currentJump.type = JumpType.JumpTypeSwitch;

                Formatting.format(jp, "switch(%s)", first.name);
                addLine(jp);
                addBrace(true);

                Formatting.format(jp, "case %s:", second.name);
                addLine(jp);

                if (currentJump.location == null) {
                    currentJump.location = new Location();
                }

                currentJump.location.isFirst = false;
            } else if (currentJump.type == JumpType.JumpTypeSwitch && opcode == Opcode.OP_ifstrictne && instrPosition > currentJump.location.x) {
                Formatting.format(jp, "case %s:", second.name);
                addLine(jp);
                currentJump.location.isFirst = false;
            } else if (opcode != Opcode.OP_iftrue && opcode != Opcode.OP_iffalse) {
                // Inside a do block a test closes it as "} while(condition);". A forward test
                // opens an if on the negated condition; a backward test outside a do prints
                // nothing.
                if (currentJump.type == JumpType.JumpTypeDo) {
                    Formatting.format(jp, "while(%s);", condition);
                    addBrace(false);
                    addLine(jp);
                    jumpStack.pop();
                } else if (jumpOffset > 0) {
                    Formatting.format(jp, "if(%s)", negatedCondition);
                    addLine(jp);
                    addBrace(true);

                    jumpStack.push(currentJump = new Jump(instrPosition + jumpOffset + 4, JumpType.JumpTypeIf));
                    currentJump.label = negatedCondition.toString();
                }
            } else if (previousInstr.getOpcode() == Opcode.OP_dup) {
                if (opcode == Opcode.OP_iftrue) {
                    ret.append(condition);
                    ret.append(" || ");
                } else {
                    ret.append(negatedCondition);
                    ret.append(" && ");
                }
                addInternal("complex if");
                first.printPopCommand = false; // the pop of the dup's copy is no statement
                Opcode used = ij.getTarget().getOpcode();
                if (used != Opcode.OP_iftrue && used != Opcode.OP_iffalse && used != Opcode.OP_dup) {
                    // the chain ends at its target as a value: left && right (or ||) on the stack there
                    jumpStack.push(currentJump = new Jump(targetPosition, JumpType.JumpTypeLogicalOperator));
                    currentJump.label = ret.toString();
                    ret.setLength(0);
                }
            } else {
                ret.append(negatedCondition);
                if (currentJump.type == JumpType.JumpTypeDo) {
                    Formatting.format(jp, "while(%s);", ret);
                    addBrace(false);
                    addLine(jp);
                    jumpStack.pop();
                } else {
                    Formatting.format(jp, "if(%s)", ret);
                    addLine(jp);
                    addBrace(true);

                    jumpStack.push(currentJump = new Jump(instrPosition + jumpOffset + 4, JumpType.JumpTypeIf));
                    currentJump.label = ret.toString();
                }
                ret.setLength(0);
            }
        }

        // A test on a known literal goes straight to its target.
        if (dontCompile) {
            instrPosId = container.getPosId(ij.getTarget()) - 1;
        }

        // Either this instruction's index, so decoding continues with the next one, or the
        // target's index minus one.
        return instrPosId;
    }

    private static void setText(StringBuilder cb, String opc) {
        cb.setLength(0);
        cb.append(opc);
    }

    // Index of the instruction just before the given position, clamped to the last instruction.
    private int findPosId(int jumpPoint) {
        // Positions past the last instruction clamp to its index, so the loop ends after ++idx;
        // otherwise the index before the instruction at jumpPoint + 1 is returned, which is why
        // callers pass a target minus one.
        IInstruction instr = container.getInstructions().get(container.getInstructions().size() - 1);
        int lastInstrPos = instr.getPosition();
        int destIndex;
        if (jumpPoint > lastInstrPos) {
            destIndex = container.getPosId(lastInstrPos);
        } else {
            destIndex = container.getPosId(jumpPoint + 1) - 1;
        }
        return destIndex;
    }

    /**
     * Returns the first slot or const trait whose slot id matches, or null if none does.
     */
    private static Trait_Slot_Const findSlot(List<TraitInfo> tinfo, int index) {
        for (TraitInfo ti : tinfo) {
            if (ti.getKind() == TraitKind.Trait_Slot.ordinal() || ti.getKind() == TraitKind.Trait_Const.ordinal()) {
                if (((Trait_Slot_Const) ti.getData()).getSlot_id() == index) {
                    return (Trait_Slot_Const) ti.getData();
                }
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where this is called, so no throws clause is needed,
        // while the erased cast throws the same object whatever its class; it never returns, and
        // the return type only lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
