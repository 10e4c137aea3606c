/*
 * Wraps one ABC method so it can be checked for renaming and printed as an ActionScript-style
 * signature. Each constructor resolves the method info, its body and a name string, then registers
 * the wrapper in the shared identifiers collection under the method id. canRename tests that name
 * against the identifiers' exclusion sets and the SWF symbol names. print builds the signature
 * text and, as a side effect, adds each parameter and return type's package name to the owning
 * package's namespaces set, which that package later reads to build its import lines.
 */
package pl.com.galroren.swfreader.identifiers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.OptionDetail;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_method_getter_setter;

public class MethodI {
	private boolean isStatic=false;
	private boolean isPrivate=false;
	
	
	private TraitInfo traitInfo;
	private MethodBodyInfo methodBodyInfo;
	private MethodInfo methodInfo;
	private Identifiers identifiers;
	
	
	
	private PackageI pack;
	private ClassI clazz;
	
	
	/**
	 * Starts empty and setAttribute ignores null, so this stays non-null.
	 */
	private String attribute="";
	
	private NamespaceKindType namesaceKind;
	
	private StringInfo methodNameStrInfo;
	
	
	/**
	 * Decides the get/set prefix in print and whether a return type is appended.
	 */
	private TypesMethods type;
	
	public enum TypesMethods{
		Method,
		Getter,
		Setter,
		Function,
		Constructor,
		InitStatic
	}
	
	private ArrayList<String> localVars=new ArrayList<String>();
	
	
	
	// constructor use Trait
	public MethodI(AbcFile abc,MethodInfo methodInfo,MethodBodyInfo methodBodyInfo,TypesMethods type,PackageI pack,ClassI clas,Identifiers identifiers,TraitInfo traitInfo){
		// traitInfo may be null here, which leaves the name null; print then falls back to a
		// generated _func_ name and omits the access modifier.
		if(traitInfo!=null)
		this.methodNameStrInfo=traitInfo.getNameWithoutPackage_stringInfo().get(0);
		
		this.methodInfo=methodInfo;
		this.methodBodyInfo=methodBodyInfo;
		this.type=type;
		this.pack=pack;
		this.clazz=clas;
		this.identifiers=identifiers;
		this.traitInfo=traitInfo;
		
		// Registration is keyed by method id, so the identifiers collection can find this wrapper
		// from an index into the method table.
		identifiers.addToMethodCollection(methodInfo.getId(), this);
	}
	
	
	public MethodI(AbcFile abc,Map<Integer,MethodBodyInfo> methodToBody,TypesMethods type,PackageI pack,ClassI clazz,Identifiers identifiers,TraitInfo traitInfo){
		
		// Only the first entry of the trait's package-less name list is used as the method name.
		methodNameStrInfo=traitInfo.getNameWithoutPackage_stringInfo().get(0);
		
		// The trait data must be a method/getter/setter trait; its method index selects both the
		// info and the body, and the body is null when the map has no entry for that index.
		methodInfo=abc.ENmethod_info.get(((Trait_method_getter_setter)traitInfo.getData()).getMethod());
		methodBodyInfo=methodToBody.get(((Trait_method_getter_setter)traitInfo.getData()).getMethod());
		
		this.type=type;
		this.pack=pack;
		this.clazz=clazz;
		this.identifiers=identifiers;
		this.traitInfo=traitInfo;
		
		
		identifiers.addToMethodCollection(methodInfo.getId(), this);
			
	}
	
	public MethodI(AbcFile abc,Map<Integer,MethodBodyInfo> methodToBody,TypesMethods type,PackageI pack,ClassI clazz,Identifiers identifiers,int method){
	
		// This form has no trait, so it takes the class's own name string, and print writes no
		// public/private modifier for it.
		methodNameStrInfo=clazz.getClassNameStrInfo();
		methodInfo=abc.ENmethod_info.get(method);
		methodBodyInfo=methodToBody.get(method);
		
		this.type=type;
		this.pack=pack;
		this.clazz=clazz;
		this.identifiers=identifiers;
		
		
		identifiers.addToMethodCollection(methodInfo.getId(), this);
	}
	

	
	
	public void setNamesaceKind(NamespaceKindType namesaceKind){
			this.namesaceKind=namesaceKind;
	}
	
	public void setType(TypesMethods type){
		this.type=type;
	}
	
	
	public void setAttribute(String atribute){
		if(atribute!=null)	
			this.attribute=atribute;
	}
	
	
	public String getName(){
		return methodNameStrInfo.getUtf8_string();
	}
	
	public Identifiers getIdentifiers(){
		return this.identifiers;
	}
	
	public boolean canRename(){
		// Renaming is refused if the name's StringInfo object is excluded, if its text is in the
		// excluded names, or if the SWF exports a symbol with that name.
		if(identifiers.getCantRename().contains(methodNameStrInfo) || identifiers.getCantRenameNames().contains(methodNameStrInfo.getUtf8_string()) || pack.getAbc().doabc.getSwf().symbolNames.contains(this.getName()))
			return false;
		else
			return true;
	}
	
	
	
	public StringInfo getMethodNameStrInfo() {
		return methodNameStrInfo;
	}

	public TraitInfo getTinfo() {
		return traitInfo;
	}
	
	

	public void setMethodNameStrInfo(StringInfo methodNameStrInfo) {
		this.methodNameStrInfo = methodNameStrInfo;
	}

	public TypesMethods getType() {
		return type;
	}
	
	public String getAttribute(){
		return attribute;
	}

	public MethodBodyInfo getMethodBodyInfo() {
		return methodBodyInfo;
	}

	public PackageI getPackag() {
		return pack;
	}

	public void setPackag(PackageI pack) {
		this.pack = pack;
	}

	public ClassI getClas() {
		return clazz;
	}
	

	public void setClas(ClassI clazz) {
		this.clazz = clazz;
	}

	@Override
	public String toString() {
	
		return this.getName();
	}
	
	
	public void setStatic(boolean isStatic){
		this.isStatic=isStatic;
	}

	public boolean isStatic() {
		return isStatic;
	}
	
	
	public boolean isPrivate() {
		return isPrivate;
	}


	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}


	public String print(){
		StringBuilder strBuilder=new StringBuilder();
		
		// Only trait-backed methods get an access modifier.
		if(traitInfo!=null){
			if(isPrivate){
				strBuilder.append("private ");
			}else{
				strBuilder.append("public ");
			}
		}
		
		if(isStatic){
			strBuilder.append("static ");
		}
		
		strBuilder.append("function ");
		
		
		// Method and Constructor fall to the default branch, which adds no prefix.
		switch(type){
			case Getter:
				strBuilder.append("get ");
				break;
			case Setter:
				strBuilder.append("set ");
				break;
			case Function:
			case InitStatic:	
				break;
				
				
			default:
				strBuilder.append("");
		}
		
		// A nameless method with id 7 prints as "_func_7", without the trailing space that a named
		// method gets.
		if(methodNameStrInfo==null){
			strBuilder.append(String.format("_func_%d",methodInfo.getId()));
		}else{
			strBuilder.append(methodNameStrInfo.getUtf8_string()+" ");
		}
		if(methodInfo.getParam_count()!=0){
			strBuilder.append("(");
			
			
			for(int i=0;i<methodInfo.getParam_count();i++){
				// Stored parameter names are used by position when present; otherwise names are
				// generated as param1, param2 and so on.
				if(methodInfo.getParam_info_string() != null && !methodInfo.getParam_info_string().isEmpty() ){
					strBuilder.append(methodInfo.getParam_info_string().get(i));
				}else{
					strBuilder.append("param"+(i+1));
				}
				
					
				strBuilder.append(":");
				
				// The type is printed without its package, and the package name is recorded in the
				// package's namespaces so an import can be written; untyped parameters print as
				// "*".
				if(methodInfo.getParam_type_string() != null && !methodInfo.getParamTypeMultinameInfo().isEmpty() ){
					strBuilder.append(methodInfo.getParamTypeMultinameInfo().get(i).getNameString(false));
					pack.namespaces.add(methodInfo.getParamTypeMultinameInfo().get(i).getPackageNameString());
				}else{
					strBuilder.append("*");
				}
				
				
				// the options are the defaults of the last parameters
				int option = methodInfo.getOinfo() == null ? -1 : i - methodInfo.getParam_count() + methodInfo.getOinfo().getOption_detail().size();
				// Example: with 3 parameters and 1 option, i=0 gives -2, i=1 gives -1 and i=2
				// gives 0, so only the last parameter gets a default value.
				if(methodInfo.getOinfo()!=null && option >= 0 )
				if(methodInfo.getOinfo().getOption_detail().get(option)!=null){
					OptionDetail optionDetail=methodInfo.getOinfo().getOption_detail().get(option);
					getDefaultValue(strBuilder, optionDetail);
					
				}
				
				
				strBuilder.append(",");
			}
			// Drops the trailing comma; the loop has run at least once, because the parameter
			// count is nonzero here.
			strBuilder.deleteCharAt(strBuilder.length()-1);
			
			strBuilder.append(")");
		}else{
			strBuilder.append("()");
		}
		
		
		// Constructors print no return type, while every other kind appends one and records its
		// package for imports.
		if(type!=TypesMethods.Constructor){
			strBuilder.append(":");
			strBuilder.append(methodInfo.getReturnTypeMultinameInfo().getNameString(false));
			pack.namespaces.add(methodInfo.getReturnTypeMultinameInfo().getPackageNameString());
		}	
		
		return strBuilder.toString();
	}


	private void getDefaultValue(StringBuilder strBuilder,
			OptionDetail optionDetail) {
		// The option kind picks the literal written. Int, double, string and uint kinds read the
		// constant pool at the option's val index, undefined, null, false and true are written
		// directly, and any other kind prints a marker.
		switch(optionDetail.getKind()){
		case 0x00:
		strBuilder.append(" = undefined");
			break;
		case 0x0C:
		strBuilder.append(" = null");
		break;
		case 0x03:
		strBuilder.append(String.format(" = %d",pack.getAbc().getConstant_pool().getInts(optionDetail.getVal())));
		break;
		case 0x06:
		// The English locale keeps a dot as the decimal separator, and %f always gives six
		// decimals, so 1.5 prints as "1.500000".
		strBuilder.append(String.format(Locale.ENGLISH," = %f",pack.getAbc().getConstant_pool().getDoubles(optionDetail.getVal())));
		break;
		case 0x01:
			strBuilder.append(String.format(" = \"%s\"",pack.getAbc().getConstant_pool().getString(optionDetail.getVal())));
		break;
		case 0x0A:
		strBuilder.append(String.format(" = false"));
		break;
		case 0x0B:
			strBuilder.append(String.format(" = true"));
		break;
		case 0x04:
		   strBuilder.append(String.format(" = %d",pack.getAbc().getConstant_pool().getUints().get(optionDetail.getVal())));
		   break;
		default:
			strBuilder.append(" = <---- UNDEFINED ---->");
		
		}
	}
	
	
	public MethodInfo getMethodInfo() {
		return methodInfo;
	}
	
	
	/**
	 * Only QName names change. A copy of their namespace is given package-namespace kind, and the
	 * multiname is pointed at the copy's id, so the original namespace object is left unmodified.
	 */
	public void toPublic(){
		MultinameKind multinameData=traitInfo.getNameMultinameInfo().getData();
		if(multinameData instanceof MultinameKindQName){
			NamespaceInfo ns=((MultinameKindQName)(multinameData)).getNameSpac();
		    NamespaceInfo newNs=new NamespaceInfo(ns);
		    newNs.setKind(NamespaceKindType.CONSTANT_PackageNamespace);
		    ((MultinameKindQName)(multinameData)).setNs(newNs.getId());
		    
		}
	}
}
