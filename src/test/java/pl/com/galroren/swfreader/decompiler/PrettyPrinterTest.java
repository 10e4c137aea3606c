package pl.com.galroren.swfreader.decompiler;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** The AS3 tab's formatting, called as the method editor calls it: signature + "{ " + decompiled lines + " }". */
public class PrettyPrinterTest {

	private static String format(String text) {
		String ret = PrettyPrinter.formatDate(text, new Properties(), 3, true);
		// Line separators become \n so the expected strings hold on any platform; a null result is
		// passed on so the assertion shows it.
		return ret == null ? null : ret.replace(System.getProperty("line.separator"), "\n");
	}

	@Test
	public void indentsBlocksAndStatementsAtTheTabSize() {
		// Two statements on one line are split, else joins the closing brace, a case body sits one
		// level below its case, and an empty {} still opens a line.
		assertEquals("public function f(a:int = 1):void {\n"
				+ "   if(a > 1) {\n"
				+ "      x = 1;\n"
				+ "      y = 2;\n"
				+ "   } else {\n"
				+ "      switch(a) {\n"
				+ "         case 1:\n"
				+ "            foo();\n"
				+ "            break;\n"
				+ "         default:\n"
				+ "            bar();\n"
				+ "      }\n"
				+ "   }\n"
				+ "   do {\n"
				+ "      a++;\n"
				+ "   } while(a < 3);\n"
				+ "   for(i = 0; i < 2; i++) {\n"
				+ "   }\n"
				+ "}",
				format("public function f(a:int = 1):void{ \nif(a > 1)\n{\nx = 1;y = 2;\n}\nelse\n{\nswitch(a)\n{\ncase 1:\nfoo();\n"
						+ "break;\ndefault:\nbar();\n}\n}\ndo\n{\na++;\n}\nwhile(a < 3);\nfor(i = 0; i < 2; i++){}\n }"));
	}

	@Test
	public void keepsStringsAndComments() {
		// Semicolons and braces inside quotes or comments split nothing, and lines inside them
		// keep their own leading spaces.
		assertEquals("function g():String {\n"
				+ "   /* a; {b}\n  c */\n"
				+ "   s = \"x; {y}\n  z\" + 'it\\'s; }';\n"
				+ "   // keep;  { this }\n"
				+ "   return s;\n"
				+ "}",
				format("function g():String{ \n/* a; {b}\n  c */\ns = \"x; {y}\n  z\" + 'it\\'s; }';\n// keep;  { this }\nreturn s; }"));
	}

	@Test
	public void formatsFragmentWithDecompilerArtefacts() {
		// The final brace stays on the comment's line, and a statement without a semicolon still
		// ends its line.
		assertEquals("function _func_3():* {\n"
				+ "   x = <to complete>;\n"
				+ "   o = {a:1, b:{c:[2, 3]}};\n"
				+ "   foo(function():void {\n"
				+ "      a = 1;\n"
				+ "   });\n"
				+ "   delete x\n"
				+ "   for each(v in o) {\n"
				+ "      trace(v);\n"
				+ "   }\n"
				+ "   // TODO: Unrecognized command 0x43 }",
				format("function _func_3():*{ \nx = <to complete>;\no = {a:1, b:{c:[2, 3]}};\nfoo(function():void{ a = 1; });\n"
						+ "delete x\nfor each(v in o)\n{\ntrace(v);\n}\n// TODO: Unrecognized command 0x43 }"));
	}
}
