package pl.com.galroren.swfreader.tracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.com.galroren.swfreader.identifiers.MethodI;
import pl.com.galroren.swfreader.identifiers.MethodI.TypesMethods;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Instruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ScriptInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_class;
import pl.com.galroren.swfreader.swf.tags.DoABC;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;
import pl.com.galroren.swfreader.utils.SwfTools;

/**
 * Makes, for GUI_MethodTracer, a copy of the open SWF with code added after its own DoABC tags, so that the code
 * runs once the SWF's classes are defined; the open SWF stays as it is.
 * <p>
 * Method 1: a new DoABC "MethodTracer" (run as it is read) whose script defines the class tracer.MethodTracer; the
 * class's static initializer traces what each chosen method returns:
 * trace(new pkg.Class(constructor parameters).method(method parameters)), pkg.Class.method(...) for a static one,
 * the property for a getter, the new object for a constructor; a setter is set, with nothing to trace. The method
 * is named in its own namespace (a private one can't be reached from another ABC: make it public first).
 * <p>
 * Method 2: the DoABC tags of another SWF, set to run as they are read.
 */
public class MethodTracer {

	private static final int PUBLIC = NamespaceKindType.CONSTANT_PackageNamespace.value;

	private AbstractSWF swf;
	private CpoolInfo pool;
	// pool indexes of the strings, namespaces and QNames added, by "kind:text"
	private Map<String, Integer> ids = new HashMap<String, Integer>();

	/**
	 * Method 1: the methods with their classes ("pkg.Class") and names; parameters as in the window: "abc", 1, 34.1
	 */
	public MethodTracer(ArrayList<MethodI> methods, ArrayList<String> pathNames, ArrayList<String> methodNames,
			String constructorParams, String methodParams, AbstractSWF swf) {
		this.swf = new SWF(swf.getBytes(), null);
		// flags 0 (not lazy: the script runs as the tag is read), the name, then an ABC 46.16 whose 7 pool counts
		// and 5 table counts (methods, metadata, classes, scripts, bodies) are 0
		ByteArrayOutputStream date = new ByteArrayOutputStream();
		date.writeBytes(new byte[4]);
		date.writeBytes("MethodTracer".getBytes());
		date.writeBytes(new byte[] { 0, 16, 0, 46, 0 });
		date.writeBytes(new byte[12]);
		AbcFile abc = new DoABC(place(), date.toByteArray(), 82, this.swf).getAbcData();
		pool = abc.getConstant_pool();

		int trace = name(PUBLIC, "", "trace");
		List<IInstruction> constructorArgs = parameters(constructorParams);
		List<IInstruction> methodArgs = parameters(methodParams);
		List<IInstruction> code = new ArrayList<IInstruction>(Arrays.asList(ins(Opcode.OP_getlocal0), ins(Opcode.OP_pushscope)));
		for (int i = 0; i < methods.size(); i++) {
			MethodI method = methods.get(i);
			TypesMethods type = method.getType();
			String path = pathNames.get(i);
			int dot = path.lastIndexOf('.');
			int clazz = name(PUBLIC, path.substring(0, Math.max(dot, 0)), path.substring(dot + 1));
			int name = methodName(method, methodNames.get(i));
			if (type != TypesMethods.Setter)
				code.add(ins(Opcode.OP_findpropstrict, trace));
			if (method.isStatic() || type == TypesMethods.InitStatic) {
				code.add(ins(Opcode.OP_getlex, clazz));
			} else {
				code.add(ins(Opcode.OP_findpropstrict, clazz));
				code.addAll(constructorArgs);
				code.add(ins(Opcode.OP_constructprop, clazz, constructorArgs.size()));
			}
			if (type == TypesMethods.Getter) {
				code.add(ins(Opcode.OP_getproperty, name));
			} else if (type == TypesMethods.Setter) {
				code.addAll(methodArgs.subList(0, Math.min(1, methodArgs.size())));
				code.add(ins(Opcode.OP_setproperty, name));
			} else if (type != TypesMethods.Constructor && type != TypesMethods.InitStatic) {
				code.addAll(methodArgs);
				code.add(ins(Opcode.OP_callproperty, name, methodArgs.size()));
			}
			if (type != TypesMethods.Setter)
				code.add(ins(Opcode.OP_callpropvoid, trace, 1));
		}
		code.add(ins(Opcode.OP_returnvoid));

		int object = name(PUBLIC, "", "Object");
		int tracer = name(PUBLIC, "tracer", "MethodTracer");
		int cinit = method(abc), iinit = method(abc), init = method(abc);
		body(abc, cinit, 2 + Math.max(constructorArgs.size(), methodArgs.size()), 1, 2, code);
		body(abc, iinit, 1, 1, 2, Arrays.asList(ins(Opcode.OP_getlocal0), ins(Opcode.OP_pushscope), ins(Opcode.OP_getlocal0),
				ins(Opcode.OP_constructsuper, 0), ins(Opcode.OP_returnvoid)));
		body(abc, init, 2, 0, 1, Arrays.asList(ins(Opcode.OP_getlocal0), ins(Opcode.OP_pushscope), ins(Opcode.OP_getscopeobject, 0),
				ins(Opcode.OP_getlex, object), ins(Opcode.OP_newclass, 0), ins(Opcode.OP_initproperty, tracer), ins(Opcode.OP_returnvoid)));
		new InstanceInfo(abc, tracer, object, "CONSTANT_ClassSealed", null, 0, null, iinit, 0, null);
		abc.ENclass_info.get(0).setCinit(cinit);
		// init (2 in this new ABC), no traits yet
		ScriptInfo script = new ScriptInfo(abc, ByteBufferFlash.wrap(new byte[] { (byte) init, 0 }));
		script.addTinfo(new TraitInfo(abc, tracer, TraitKind.Trait_Class.ordinal(), new Trait_class(ByteBufferFlash.wrap(new byte[2])), 0, new ArrayList<Integer>()));
		abc.ENscript_info.add(script);
	}

	/**
	 * Method 2: the DoABC tags of the SWF file, after the open SWF's own
	 */
	public MethodTracer(File file, AbstractSWF swf) {
		this.swf = new SWF(swf.getBytes(), null);
		int at = place();
		for (DoABC doabc : new SWF(file, null).getDoABC()) {
			byte[] date = doabc.getDate().array().clone();
			// a lazy DoABC (flags 1) would run nothing until the open SWF asked for its classes
			if (doabc.getopcode() == 82)
				Arrays.fill(date, 0, 4, (byte) 0);
			new DoABC(at++, date, doabc.getopcode(), this.swf);
		}
	}

	public AbstractSWF getSwf() {
		return swf;
	}

	/**
	 * the index in swf.tags after its last DoABC
	 */
	private int place() {
		List<DoABC> doabcs = swf.getDoABC();
		return swf.tags.indexOf(doabcs.get(doabcs.size() - 1)) + 1;
	}

	/**
	 * the instructions that push the parameters, comma separated: "text" a string, else an int, a double or the
	 * text as a string; none for an empty text
	 */
	private List<IInstruction> parameters(String params) {
		List<IInstruction> pushes = new ArrayList<IInstruction>();
		StringBuilder param = new StringBuilder();
		boolean quoted = false;
		for (char c : (params + ",").toCharArray()) {
			if (c == '"')
				quoted = !quoted;
			if (c != ',' || quoted) {
				param.append(c);
				continue;
			}
			String p = param.toString().trim();
			param.setLength(0);
			if (p.isEmpty())
				continue;
			if (p.startsWith("\"")) {
				pushes.add(ins(Opcode.OP_pushstring, string(p.replaceAll("^\"|\"$", ""))));
				continue;
			}
			try {
				pushes.add(ins(Opcode.OP_pushint, pool.addInt(Integer.parseInt(p))));
			} catch (NumberFormatException notInt) {
				try {
					pushes.add(ins(Opcode.OP_pushdouble, pool.addDouble(Double.parseDouble(p))));
				} catch (NumberFormatException notDouble) {
					pushes.add(ins(Opcode.OP_pushstring, string(p)));
				}
			}
		}
		return pushes;
	}

	/**
	 * the method's QName in its own namespace (the public one when it has no trait)
	 */
	private int methodName(MethodI method, String name) {
		if (method.getTinfo() != null && method.getTinfo().getNameMultinameInfo().getData() instanceof MultinameKindQName) {
			NamespaceInfo ns = ((MultinameKindQName) method.getTinfo().getNameMultinameInfo().getData()).getNameSpac();
			return name(ns.getKind(), ns.getName_string(), name);
		}
		return name(PUBLIC, "", name);
	}

	private int string(String s) {
		return ids.computeIfAbsent("s:" + s, k -> pool.addString(s).getId());
	}

	/**
	 * the index of the QName ns::name, with a namespace of that kind
	 */
	private int name(int kind, String ns, String name) {
		String nsKey = "n" + kind + ":" + ns;
		if (!ids.containsKey(nsKey)) {
			NamespaceInfo n = new NamespaceInfo(pool, kind, string(ns));
			pool.addNamespace(n);
			ids.put(nsKey, n.getId());
		}
		String key = "m" + ids.get(nsKey) + ":" + name;
		if (!ids.containsKey(key)) {
			MultinameInfo m = new MultinameInfo(pool, new MultinameKindQName(pool, ids.get(nsKey), string(name)), MultinameKindType.CONSTANT_QName);
			pool.addMultiname(m);
			ids.put(key, m.getId());
		}
		return ids.get(key);
	}

	/**
	 * a new method_info: no parameters, any return type, no name
	 */
	private static int method(AbcFile abc) {
		int id = abc.ENmethod_info.size();
		abc.ENmethod_info.add(new MethodInfo(abc, id, ByteBufferFlash.wrap(new byte[4])));
		return id;
	}

	private static void body(AbcFile abc, int method, int maxStack, int initScope, int maxScope, List<IInstruction> code) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (IInstruction ins : code)
			bytes.writeBytes(ins.getBytes());
		new MethodBodyInfo(abc, method, maxStack, 1, initScope, maxScope, bytes.size(), bytes.toByteArray(), 0, null, 0, null);
	}

	private static IInstruction ins(Opcode opcode, int... operands) {
		ByteArrayOutputStream date = new ByteArrayOutputStream();
		for (int v : operands)
			date.writeBytes(opcode.getOperands() == Opcode.Operands.U8 ? new byte[] { (byte) v } : SwfTools.getUI32B(v));
		return new Instruction(opcode, date.toByteArray(), -1);
	}
}
