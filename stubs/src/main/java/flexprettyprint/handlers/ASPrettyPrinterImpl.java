/*
 * Stand-in for outside code: the ActionScript pretty printer that PrettyPrinter loads by name, which no
 * Maven registry serves. It is a tolerant re-indenter, not a parser: it puts one statement on a line and
 * indents by braces and case labels, so fragments and decompiler artefacts that don't parse come back
 * formatted too. String literals and comments are copied as they are.
 */
package flexprettyprint.handlers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import pl.com.galroren.swfreader.decompiler.ASPrettyPrinter;

public class ASPrettyPrinterImpl implements ASPrettyPrinter {

	private int tabSize = 4;
	private boolean doFormat = true;
	private String source;

	private int base;
	private final StringBuilder cur = new StringBuilder();
	private final List<String> out = new ArrayList<String>();
	/** true when the last line out ends in a // comment */
	private boolean lastIsComment;
	/** open '(' '[', object literal 'o', block 'B', do block 'D', block whose statements are under a case label 'C' */
	private final Deque<Character> open = new ArrayDeque<Character>();

	public ASPrettyPrinterImpl() {
	}

	public void init(boolean isCompleteFile, String sourceData) {
		source = sourceData;
	}

	public void setTabSize(int spaces) {
		tabSize = spaces;
	}

	public void setDoFormat(boolean format) {
		doFormat = format;
	}

	public String print(int tabs) {
		if (source == null || !doFormat) {
			return source;
		}
		base = tabs;
		cur.setLength(0);
		out.clear();
		open.clear();
		lastIsComment = false;
		String s = source;
		int n = s.length();
		boolean afterClose = false;
		char closed = 0;
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) {
				if (c == '\n' && !afterClose && !inExpression()) {
					flush(false);
				} else if (cur.length() > 0 && cur.charAt(cur.length() - 1) != ' ') {
					cur.append(' ');
				}
				continue;
			}
			if (afterClose) {
				// "}" stays on its line only before else/catch/finally, the while of a do, or the rest of an expression
				afterClose = false;
				if (word(s, i, "else") || word(s, i, "catch") || word(s, i, "finally") || (closed == 'D' && word(s, i, "while"))) {
					cur.setLength(1);
					cur.append(' ');
				} else if (!inExpression() && ")];,".indexOf(c) < 0) {
					flush(false);
				}
			}
			if (c == '"' || c == '\'') {
				int k = i + 1;
				while (k < n && s.charAt(k) != c) {
					k += s.charAt(k) == '\\' ? 2 : 1;
				}
				k = Math.min(k, n - 1);
				cur.append(s, i, k + 1);
				i = k;
			} else if (s.startsWith("//", i)) {
				int e = s.indexOf('\n', i);
				e = e < 0 ? n : e;
				cur.append(s, i, e);
				flush(false);
				lastIsComment = true;
				i = e - 1;
			} else if (s.startsWith("/*", i)) {
				int e = s.indexOf("*/", i + 2);
				e = e < 0 ? n : e + 2;
				cur.append(s, i, e);
				i = e - 1;
			} else if (c == '(' || c == '[') {
				open.push(c);
				cur.append(c);
			} else if (c == ')' || c == ']') {
				if (inExpression()) {
					open.pop();
				}
				cur.append(c);
			} else if (c == '{') {
				if (isObjectLiteral()) {
					open.push('o');
					cur.append(c);
				} else {
					openBlock();
				}
			} else if (c == '}') {
				if (!open.isEmpty() && open.peek() == 'o') {
					open.pop();
					cur.append(c);
					continue;
				}
				flush(false);
				closed = 0;
				while (!open.isEmpty() && closed == 0) {
					char t = open.pop();
					closed = isBlock(t) ? t : 0;
				}
				cur.append(c);
				afterClose = true;
			} else if (c == ';') {
				cur.append(c);
				if (!inExpression()) {
					flush(false);
				}
			} else if (c == ':' && !inExpression() && isCaseLabel()) {
				cur.append(c);
				flush(true);
				if (!open.isEmpty() && open.peek() == 'B') {
					open.pop();
					open.push('C');
				}
			} else {
				cur.append(c);
			}
		}
		flush(false);
		StringBuilder ret = new StringBuilder();
		for (String line : out) {
			ret.append(ret.length() > 0 ? "\n" : "").append(line);
		}
		return ret.toString();
	}

	private static boolean isBlock(char c) {
		return c == 'B' || c == 'D' || c == 'C';
	}

	/** Inside parentheses, brackets or an object literal, where ";" and line ends don't end a statement. */
	private boolean inExpression() {
		return !open.isEmpty() && !isBlock(open.peek());
	}

	private static boolean word(String s, int i, String w) {
		int e = i + w.length();
		return s.startsWith(w, i) && (e >= s.length() || !Character.isJavaIdentifierPart(s.charAt(e)));
	}

	private boolean isCaseLabel() {
		String t = cur.toString().trim();
		return t.startsWith("case ") || t.startsWith("case(") || t.equals("default");
	}

	/** A "{" after an operator, "(", ",", "[" or return/throw, or inside another literal, starts an object. */
	private boolean isObjectLiteral() {
		if (!open.isEmpty() && open.peek() == 'o') {
			return true;
		}
		String t = cur.toString().trim();
		return t.length() > 0 && ("=(,:[?&|".indexOf(t.charAt(t.length() - 1)) >= 0
				|| t.endsWith("return") || t.endsWith("throw"));
	}

	/** Puts "{" at the end of its header line (also of the line before, if the header stands there) and opens a block. */
	private void openBlock() {
		String head = cur.toString().trim();
		int last = out.size() - 1;
		if (head.length() == 0 && last >= 0 && !lastIsComment && ";{}:".indexOf(out.get(last).charAt(out.get(last).length() - 1)) < 0) {
			head = out.get(last).trim();
			out.set(last, out.get(last) + " {");
		} else {
			cur.setLength(0);
			cur.append(head).append(head.length() == 0 ? "{" : " {");
			flush(false);
		}
		open.push(head.equals("do") ? 'D' : 'B');
	}

	/** Ends the current line, indented by the open blocks (one more under a case label, but not the label itself). */
	private void flush(boolean label) {
		String t = cur.toString().trim();
		cur.setLength(0);
		if (t.length() == 0) {
			return;
		}
		int depth = base;
		for (char c : open) {
			depth += isBlock(c) ? (c == 'C' ? 2 : 1) : 0;
		}
		if (label && !open.isEmpty() && open.peek() == 'C') {
			depth--;
		}
		StringBuilder line = new StringBuilder();
		for (int k = depth * tabSize; k > 0; k--) {
			line.append(' ');
		}
		out.add(line.append(t).toString());
		lastIsComment = false;
	}
}
