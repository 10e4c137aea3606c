/*
 * Models one class found in an ABC block, pairing its name entry in the string pool with its
 * package, instance and class records and with the methods and variables added to it. Renaming is
 * allowed only when the package permits it, the name is not listed as fixed in Identifiers and the
 * SWF has no symbol of that name. print renders a one-line declaration and records the superclass
 * package in the package's namespace set.
 */
package pl.com.galroren.swfreader.identifiers;

import java.util.ArrayList;
import java.util.List;

import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ClassInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;

public class ClassI {

	private StringInfo classNameStrInfo;

	private PackageI packag;

	private Identifiers identifiers;

	private List<MethodI> methods = new ArrayList<MethodI>();
	private List<VariableI> variables = new ArrayList<VariableI>();
	private InstanceInfo instance;

	private ClassInfo classInfo;

	public ClassI(StringInfo classNameStrInfo, PackageI packag, Identifiers identifiers, InstanceInfo instance, ClassInfo classInfo) {
		super();
		this.classNameStrInfo = classNameStrInfo;
		this.packag = packag;
		this.identifiers = identifiers;
		this.instance = instance;
		this.classInfo = classInfo;
	}

	public void addMethod(MethodI method) {
		methods.add(method);
	}

	public void addVariable(VariableI variable) {
		variables.add(variable);
	}

	public String getName() {
		return classNameStrInfo.getUtf8_string();
	}

	public List<MethodI> getMethods() {
		return methods;
	}

	public List<VariableI> getVariables() {
		return variables;
	}

	public Identifiers getIdentifiers() {
		return identifiers;
	}

	/**
	 * Checks both the StringInfo object itself and its text against the two exclusion sets, so a
	 * name listed as text stays blocked in any pool entry that holds it.
	 */
	public boolean canRename() {
		if (packag.canRename() && !identifiers.getCantRename().contains(classNameStrInfo)
				&& !identifiers.getCantRenameNames().contains(classNameStrInfo.getUtf8_string()) && !packag.getAbc().doabc.getSwf().symbolNames.contains(getName())) {
			return true;
		}

		return false;
	}

	public StringInfo getClassNameStrInfo() {
		return classNameStrInfo;
	}

	/**
	 * Changes the StringInfo in place, so every holder of that object sees the new name; the call
	 * is silently ignored when the SWF has a symbol class of the current name.
	 */
	public void setName(String s) {
		boolean isSymbolClass = packag.getAbc().doabc.getSwf().isContainsSymbolClass(getName());
		if (!isSymbolClass) {
			getClassNameStrInfo().setString(s);
		}
	}

	public PackageI getPackag() {
		return packag;
	}

	public InstanceInfo getInstance() {
		return instance;
	}

	public ClassInfo getClassInfo() {
		return classInfo;
	}

	@Override
	public String toString() {
		return getName();
	}

	public String print() {
		StringBuilder strBuilder = new StringBuilder();
		// Bit 2 wins over bit 1, so flags of 3 print final; with neither bit set the class prints
		// as dynamic.
		if ((instance.getFlags() & 2) > 0) {
			strBuilder.append("final ");
		} else if ((instance.getFlags() & 1) > 0) {
			strBuilder.append("");
		} else {
			strBuilder.append("dynamic ");
		}

		switch (instance.getFlagKind()) {
			case CONSTANT_ClassInternal:
				strBuilder.append("internal ");
			break;
			case CONSTANT_ClassProtected:
				strBuilder.append("protected ");
			break;
			default:
				strBuilder.append("public ");
			break;
		}

		switch (instance.getFlagKind()) {
			case CONSTANT_ClassInterface:
				strBuilder.append("interface ");
			break;
			default:
				strBuilder.append("class ");
			break;
		}

		strBuilder.append(classNameStrInfo.getUtf8_string() + " ");

		strBuilder.append("extends " + instance.getSuperNameMultinameInfo().getNameString(false) + " ");
		// Side effect: every print adds the superclass package to the package namespaces.
		packag.namespaces.add(instance.getSuperNameMultinameInfo().getPackageNameString());

		strBuilder.append("{ ");

		for (VariableI variableI : variables) {
			strBuilder.append(variableI.print());
		}

		for (MethodI methodI : methods) {
			strBuilder.append(methodI.print());
		}

		strBuilder.append("}");

		return strBuilder.toString();
	}

}
