/*
 * Groups the classes of one package and renders them as package source text with import lines. The
 * public namespaces set is filled by method printing, and print renders every class before it
 * filters that set, so the imports reflect the types those methods use. canRename blocks packages
 * tied to excluded names, to the fl. prefix or to exported SWF symbols.
 */
package pl.com.galroren.swfreader.identifiers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;

public class PackageI {

	private StringInfo packageNameStrInfo;
	private Identifiers identifiers;
	private AbcFile abc;
	
	private ArrayList<ClassI> classes=new ArrayList<ClassI>();
	
	/**
	 * Written directly by MethodI.print with the package names of parameter and return types.
	 */
	public Set<String> namespaces=new HashSet<String>();
	
	public PackageI(StringInfo packageNameStrInfo, Identifiers identifiers, AbcFile abc) {
		this.packageNameStrInfo = packageNameStrInfo;
		this.identifiers = identifiers;
		this.abc = abc;
	}
	
	
	public void addClas(ClassI clas){
		classes.add(clas);
	}

	public StringInfo getPackageNameStrInfo() {
		return packageNameStrInfo;
	}
	
	public String getName(){
		return this.packageNameStrInfo.getUtf8_string();
	}
	
	public boolean canRename(){
		// Renaming is refused for names containing "fl." anywhere, for excluded names, for
		// exported symbol names, and for a symbol path equal to the name plus a dot (for "a.b",
		// the path "a.b.").
		if(getName().contains("fl.") ||  identifiers.getCantRename().contains(packageNameStrInfo) || identifiers.getCantRenameNames().contains(packageNameStrInfo.getUtf8_string() ) || abc.doabc.getSwf().symbolNames.contains(this.getName()) || abc.doabc.getSwf().symbolPaths.contains(this.getName()+"."))
			return false;
		else
			return true;
	}

	public ArrayList<ClassI> getClasses() {
		return classes;
	}
	
	
	@Override
	public String toString() {
		return packageNameStrInfo.getUtf8_string();
	}
	
	public AbcFile getAbc(){
		return abc;
	}
	
	public String print(){
		StringBuilder strBuilder=new StringBuilder();
		StringBuilder strBuilderResult=new StringBuilder();
	
		// Classes go into a separate builder first, so that the header and imports, which depend
		// on namespaces collected during this printing, can be placed in front.
		for(ClassI classI:classes){
			strBuilder.append(classI.print());
		}
		
		
		// Closes the brace opened by the package header.
		strBuilder.append("} ");
		
		
 		strBuilderResult.append("package ");
		// A package named "*" prints as a bare "package {" with no name.
		if(!packageNameStrInfo.getUtf8_string().equals("*")){		
			strBuilderResult.append(packageNameStrInfo.getUtf8_string()+" ");
		}
		strBuilderResult.append("{ ");
		
		// The set removes duplicate imports across classes, and its iteration order is
		// unspecified.
		Set<String> namespacesToPrint=new HashSet<String>();
 		for(ClassI classI:classes){
 			
 			for(String importItem:getImports(classI.getName(), packageNameStrInfo.getUtf8_string()))
 				namespacesToPrint.add(importItem);
		}
		
		for(String nameespaceItem:namespacesToPrint){
					strBuilderResult.append("import ");
					strBuilderResult.append(nameespaceItem+".*; ");
		}
	
		strBuilderResult.append(strBuilder);
		
		return strBuilderResult.toString();
	}

	/**
	 * Filters this package's namespaces for one class, skipping empty names, the builtin namespace
	 * URI, names starting with "_-", names containing a colon, the class's own name and the
	 * current package; all other names are kept.
	 */
	private List<String> getImports(String className,String packageName) {
		String nsName = "";
		List<String> imports=new ArrayList<String>();
		
		
		for(String namespace:namespaces){
			nsName=namespace;
			//remove unneeded imports
				if( nsName.length()==0 ){
					continue;
				}
				//remove default import for avm2 , keywords
				if( nsName.equals("http://adobe.com/AS3/2006/builtin") || nsName.startsWith("_-")){
					continue;
				}
				
				if (nsName.contains(":")){
					continue;
				}
				
				if( nsName.equals(className)){
					continue;
				}
				
				if( packageName.equals(nsName)){
					continue;
				}
				
				imports.add(nsName);
			}
		return imports;
	}
	
	
}
