package pl.com.galroren.swfreader.swf.stack;

import java.util.Stack;

/**
 * The decompiler's shared stacks: operands, scope, jumps and output lines
 */
public final class StackFactory {

	private static final StackInt stack = new StackInt();
	private static final StackInt scopeStack = new StackInt();
	private static final StackInt jumpStack = new StackInt();
	private static final StackInt lineStack = new StackInt();

	private StackFactory() {
	}

	public static IStackInt getStack() {
		return stack;
	}

	public static IStackInt getScopeStack() {
		return scopeStack;
	}

	public static IStackInt getJumpstack() {
		return jumpStack;
	}

	public static IStackInt getLineStack() {
		return lineStack;
	}

	/**
	 * empties the four stacks in place, for a new method
	 */
	public static void clearStackScope() {
		stack.clear();
		scopeStack.clear();
		jumpStack.clear();
		lineStack.clear();
	}

	@SuppressWarnings("serial")
	private static class StackInt extends Stack<Object> implements IStackInt {

		@Override
		public Object front() {
			return firstElement();
		}
	}
}
