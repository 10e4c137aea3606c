/*
 * Lists the kinds that a Jump's type field can take; the constants carry no extra data.
 */
package pl.com.galroren.swfreader.decompiler.impl;

enum JumpType {
    JumpTypeIf,
    JumpTypeElse,
    JumpTypeForEach,
    JumpTypeTry,
    JumpTypeCatch,
    JumpTypeWhile,
    JumpTypeSwitch,
    JumpTypeWith,
    JumpTypeDo,
    JumpTypeConditionalOperator,
    JumpTypeLogicalOperator
}
