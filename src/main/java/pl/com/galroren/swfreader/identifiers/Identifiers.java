/*
 * Builds a package, class and member model of an ABC file's classes and works out which names must
 * keep their text. The constructor first gathers protected name strings from IdentifiersFlash and
 * from string operands found by scanning every method body's bytecode. It then walks the paired
 * instance and class records to create PackageI, ClassI, MethodI and VariableI objects, each of
 * which receives this instance. Next it marks as unrenamable the name StringInfo of every member
 * whose canRename() is false, and finally it sorts the packages by their text. makeCop is called
 * separately and repoints trait name references in the constant pool.
 */
package pl.com.galroren.swfreader.identifiers;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IOpCodes;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultiname;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultinameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQNameL;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ClassInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitKind;
import pl.com.galroren.swfreader.utils.ByteBufferFlash;

public class Identifiers implements IOpCodes {

    public static final Logger LOGGER = LoggerFactory.getLogger(Identifiers.class);
    /**
     * Maps an id to the MethodI registered for it through addToMethodCollection; registering the
     * same id again replaces the earlier entry.
     */
    private Map<Integer, MethodI> idToMethodI = new HashMap<Integer, MethodI>();

    /**
     * Every package created while reading instance records, kept in creation order until
     * sortPackages orders them at the end of construction.
     */
    private List<PackageI> packages = new ArrayList<PackageI>();
    /**
     * Name strings that renaming must leave alone: instance trait names seen more than once, plus
     * the names of methods and variables whose canRename() returns false.
     */
    private Set<StringInfo> cantRename = new HashSet<StringInfo>();
    /**
     * Plain-text names that must not change: strings from IdentifiersFlash plus strings pushed by
     * method bodies' bytecode, all collected before the model is built.
     */
    private Set<String> cantRenameNames = new HashSet<String>();

    /**
     * Instance trait name strings seen so far, shared across all classes, used to detect a name
     * that appears a second time.
     */
    private Set<StringInfo> usedString = new HashSet<StringInfo>();

    /**
     * The order of steps matters. cantRenameNames is complete before any member objects, which
     * receive this instance, are constructed. initCanRename can only run after initIdentifiers has
     * filled packages.
     */
    public Identifiers(AbcFile abc) {
        cantRenameNames.addAll(IdentifiersFlash.getNonChangeStrings(abc));

        cantRenameNames.addAll(getCodeStrings(abc));

        initIdentifiers(abc);
        initCanRename();
        sortPackages();
    }

    /**
     * Orders packages by a plain String comparison of PackageI.toString(), so "a.b" sorts before
     * "a.c" and uppercase letters sort before lowercase ones.
     */
    private void sortPackages() {
        Collections.sort(packages, new Comparator<PackageI>() {
            public int compare(PackageI arg0, PackageI arg1) {
                return arg0.toString().compareTo(arg1.toString());
            }
        });

    }

    /**
     * Must run after initIdentifiers, because it only walks classes already stored in packages;
     * each refusing member adds its name StringInfo to cantRename.
     */
    private void initCanRename() {
        for (PackageI packag : packages) {
            for (ClassI clas : packag.getClasses()) {
                for (MethodI method : clas.getMethods()) {
                    if (!method.canRename()) {
                        cantRename.add(method.getMethodNameStrInfo());
                    }
                }
                for (VariableI variable : clas.getVariables()) {
                    if (!variable.canRename()) {
                        cantRename.add(variable.getVariableNameStrInfo());
                    }
                }
            }
        }
    }

    /**
     * A body whose scan throws contributes no strings, because czytajKod hands back its set only
     * when it returns normally. The error is printed and the next body is still scanned.
     */
    private Set<String> getCodeStrings(AbcFile abc) {
        Set<String> names = new HashSet<String>();
        for (MethodBodyInfo mbi : abc.ENmethod_body_info) {
            try {
                names.addAll(czytajKod(abc, mbi.getCode()));
            } catch (Exception e) {
                System.err.println("can't parse instruction in identifiers");
            }
        }
        return names;
    }

    /**
     * Walks one method body instruction by instruction: it reads an opcode byte, then consumes
     * exactly the operands that opcode carries, so the next read lands on the following opcode.
     * Only the string-index opcodes add to the result, and any opcode absent from the switch is
     * treated as having no operands.
     */
    private Set<String> czytajKod(AbcFile abc, byte[] code) {
        Set<String> names = new HashSet<String>();

        // The buffer is sized to the code exactly, so capacity() marks the end of the body for the
        // loop below.
        ByteBufferFlash bbuf = ByteBufferFlash.allocate(code.length);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        bbuf.put(code);
        // put() left the position at the end, so rewind() is needed before the scan can start at
        // offset 0.
        bbuf.rewind();

        while (bbuf.position() < bbuf.capacity()) {
            int opcode = bbuf.unsignedByte();
            switch (opcode) {
                // Index of multiname
                case 4:
                case 5:
                case 89:
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                case 102:
                case 104:
                case 106:
                case 128:
                case 134:
                case 178:
                    // The multiname index operand must be read so the scan stays aligned with the
                    // next opcode.
                    int multiIndex = (int) bbuf.unsigned32int();
                    abc.getConstant_pool().getMultinames().get(multiIndex).getNameString(false);
                    break;

                // one index operand
                case 8:
                case 37:
                case 90:
                case 98:
                case 99:
                case 108:
                case 109:
                case 110:
                case 111:
                case 146:
                case 148:
                case 194:
                case 195:
                case 240:
                    // Only the consumption of the operand matters here; its value is not needed.
                    bbuf.unsigned32int();
                    break;

                // branch offset
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    // The signed 24-bit branch offset is skipped; branch targets play no part in
                    // collecting strings.
                    bbuf.readS24();
                    break;

                // lookupswitch: default offset, case count, case offsets
                case 27:
                    // lookupswitch offsets are relative to the opcode's own position, hence the
                    // minus one after the opcode byte has already been read.
                    int pos = bbuf.position() - 1;
                    int target = pos + bbuf.readS24();
                    // The count operand is the highest case index, so maxindex + 1 offsets follow.
                    // For example, with maxindex 2 the loop reads three offsets, nine bytes in all
                    // after the default offset.
                    int maxindex = (int) bbuf.unsigned32int();
                    for (int i = 0; i <= maxindex; i++) {
                        target = pos + bbuf.readS24();
                    }
                    break;

                // one byte operand
                case 36:
                case 101:
                    // A single one-byte operand is consumed.
                    bbuf.unsignedByte();
                    break;

                // String index
                case 44:
                case 241:
                    // The index is resolved to its text in the constant pool. Literal strings used
                    // by code therefore end up in cantRenameNames through the constructor.
                    int indx = (int) bbuf.unsigned32int();
                    names.add(abc.getConstant_pool().getString(indx));
                    break;

                // one index operand
                case 45:
                case 46:
                case 47:
                case 49:
                case 64:
                case 65:
                case 66:
                case 73:
                case 85:
                case 86:
                case 88:
                    // Same single-index skip as the earlier group.
                    bbuf.unsigned32int();
                    break;

                // two index operands
                case 50:
                case 68:
                case 69:
                case 70:
                case 74:
                case 76:
                case 78:
                case 79:
                    // Both index operands are consumed in order.
                    bbuf.unsigned32int();
                    bbuf.unsigned32int();
                    break;

                // byte, index, byte, index
                case 0xef:
                    // Byte, index, byte and index are consumed in sequence; execution then falls
                    // into the empty default.
                    bbuf.unsignedByte();
                    bbuf.unsigned32int();
                    bbuf.unsignedByte();
                    bbuf.unsigned32int();
                default:
            }
        }
        return names;
    }

    /**
     * Pairs instance record i with class record i, so both lists must line up; classInfos.get(i)
     * fails if the class list is shorter.
     */
    private void initIdentifiers(AbcFile abc) {
        Map <Integer, MethodBodyInfo> methodToBody = new HashMap<Integer, MethodBodyInfo>();

        List<InstanceInfo> instances = abc.ENinstance_info;
        List<ClassInfo> classInfos = abc.ENclass_info;

        // Indexes method bodies by the method they belong to, so each MethodI can look up its
        // body. If two bodies name the same method, the later one wins.
        for (int i = 0; i < abc.ENmethod_body_info.size(); i++) {
            methodToBody.put(abc.ENmethod_body_info.get(i).getMethod(), abc.ENmethod_body_info.get(i));
        }

        for (int i = 0; i < instances.size(); i++) {
            InstanceInfo instance = instances.get(i);
            ClassInfo classInfo = classInfos.get(i);
            // Only the first package name is used, and a longer list is just logged; an empty list
            // makes get(0) throw.
            ArrayList<StringInfo> packageName = instance.getPackage_stringInfo();

            if (packageName.size() > 1) {
                LOGGER.info("Identifiers more than two names - packages");
            }

            // Packages are matched by StringInfo identity rather than by text. A PackageI is
            // reused only when the instance refers to the very same StringInfo object.
            PackageI currentPackage = isExistInPackage(packageName.get(0));
            // A null package name creates no package, and the class is then skipped below.
            if (packageName.get(0) != null && currentPackage == null) {
                currentPackage = new PackageI(packageName.get(0), this,abc);
                packages.add(currentPackage);
            }

            ArrayList<StringInfo> className = instance.getNameWithoutPackage_stringInfo();
            if (className.size() > 1) {
                LOGGER.info("Identifiers more than two names - name");
            }

            // to moze byc null !!!!!!!!!!!!!!!!!!!!!
            ClassI currentClass = null;
            // A class is built only when it has both a name and a package; otherwise the instance,
            // its initializers and its traits are all skipped by the continue.
            if (className.get(0) != null && currentPackage != null) {
                currentClass = new ClassI(className.get(0), currentPackage, this, instance,classInfo);
                currentPackage.addClas(currentClass);
            }
            if (currentClass == null) {
                continue;
            }

            // The instance initializer is created as an ordinary Method and retyped to Constructor
            // once it has been added to the class.
            MethodI methodConstructor = new MethodI(abc,methodToBody,MethodI.TypesMethods.Method,currentPackage,currentClass,this,instance.getIinit());
            currentClass.addMethod(methodConstructor);
            methodConstructor.setType(MethodI.TypesMethods.Constructor);

            // The class record's static initializer becomes an InitStatic method of the same
            // class.
            MethodI methodstaticInit = new MethodI(abc,methodToBody,MethodI.TypesMethods.InitStatic,currentPackage,currentClass,this,classInfo.getCinit());
            currentClass.addMethod(methodstaticInit);

            // For instance traits, Slot and Const become variables, while Method, Getter, Setter
            // and Function become methods carrying the trait's attribute. Class traits are only
            // logged.
            ArrayList<TraitInfo> traits = instance.getTinfo();
            for (TraitInfo trait : traits) {
                if (currentClass != null) {
                    MultinameKind multiname = trait.getNameMultinameInfo().getData();
                    // namespace is null for any name that is not a QName; it is passed on to the
                    // member unchanged.
                    NamespaceKindType namespace = getType(multiname);
                    if (namespace == null) {
                        LOGGER.info("NamespaceKind is null - Identifiers");
                    }
                    
                    // Because usedString spans all classes, an instance field x in class A and a
                    // method x in class B put x's StringInfo into cantRename when B is reached.
                    // Only the first name entry is checked.
                    if (usedString.contains(trait.getNameWithoutPackage_stringInfo().get(0))) {
                        cantRename.add(trait.getNameWithoutPackage_stringInfo().get(0));
                    } else {
                        usedString.add(trait.getNameWithoutPackage_stringInfo().get(0));
                    }
                    if (trait.getNameWithoutPackage_stringInfo().size() > 1) {
                        LOGGER.info("attention: " + trait.getNameWithoutPackage_stringInfo());
                    }

                    if (trait.getTraitKind() == TraitKind.Trait_Slot) {
                        VariableI variable = new VariableI(trait.getNameWithoutPackage_stringInfo().get(0), VariableI.TypesVariables.Slot, currentPackage, currentClass, this,trait);
                        currentClass.addVariable(variable);
                        variable.setNamesaceKind(namespace);
                        variable.setType(VariableI.TypesVariables.Slot);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Const) {
                        VariableI variable = new VariableI(trait.getNameWithoutPackage_stringInfo().get(0), VariableI.TypesVariables.Const, currentPackage, currentClass, this,trait);
                        currentClass.addVariable(variable);
                        variable.setNamesaceKind(namespace);
                        variable.setType(VariableI.TypesVariables.Const);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Method) {
                        // Methods, getters, setters and functions receive the trait's attribute
                        // after their type is set.
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Method,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Method);
                        method.setAttribute(trait.getAttribute());
                    } else if (trait.getTraitKind() == TraitKind.Trait_Getter) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Getter,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Getter);
                        method.setAttribute(trait.getAttribute());
                    } else if (trait.getTraitKind() == TraitKind.Trait_Setter) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Setter,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Setter);
                        method.setAttribute(trait.getAttribute());
                    } else if (trait.getTraitKind() == TraitKind.Trait_Class) {
                        LOGGER.info("class ? - Identifiers");
                    } else if (trait.getTraitKind() == TraitKind.Trait_Function) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Function,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Function);
                        method.setAttribute(trait.getAttribute());
                    }
                }
            }

            /**
             * for static
             */
            traits = classInfo.getTinfo();
            // Static traits are handled like instance traits but are flagged static. They are not
            // checked against usedString, so a repeated static name is not added to cantRename
            // here.
            for (TraitInfo trait : traits) {
                if (currentClass != null) {
                    MultinameKind multiname = trait.getNameMultinameInfo().getData();
                    NamespaceKindType namespace = getType(multiname);
                    if (namespace == null) {
                        LOGGER.info("NamespaceKind is null - Identifiers");
                    }

                    if (trait.getNameWithoutPackage_stringInfo().size() > 1) {
                        LOGGER.info("attention: " + trait.getNameWithoutPackage_stringInfo());
                    }

                    if (trait.getTraitKind() == TraitKind.Trait_Slot) {
                        // The variable is created with the same Slot/Const split as for instance
                        // traits, then marked static.
                        VariableI variable = new VariableI(trait.getNameWithoutPackage_stringInfo().get(0), VariableI.TypesVariables.Slot, currentPackage, currentClass, this,trait);
                        currentClass.addVariable(variable);
                        variable.setNamesaceKind(namespace);
                        variable.setType(VariableI.TypesVariables.Slot);
                        variable.setStatic(true);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Const) {
                        VariableI variable = new VariableI(trait.getNameWithoutPackage_stringInfo().get(0), VariableI.TypesVariables.Const, currentPackage, currentClass, this,trait);
                        currentClass.addVariable(variable);
                        variable.setNamesaceKind(namespace);
                        variable.setType(VariableI.TypesVariables.Const);
                        variable.setStatic(true);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Method) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Method,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Method);
                        method.setAttribute(trait.getAttribute());
                        method.setStatic(true);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Getter) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Getter,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Getter);
                        method.setAttribute(trait.getAttribute());
                        method.setStatic(true);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Setter) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Setter,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Setter);
                        method.setAttribute(trait.getAttribute());
                        method.setStatic(true);
                    } else if (trait.getTraitKind() == TraitKind.Trait_Class) {
                        LOGGER.info("class ? - Identifiers");
                    } else if (trait.getTraitKind() == TraitKind.Trait_Function) {
                        MethodI method = new MethodI(abc,methodToBody,MethodI.TypesMethods.Function,currentPackage,currentClass,this,trait);
                        currentClass.addMethod(method);
                        method.setNamesaceKind(namespace);
                        method.setType(MethodI.TypesMethods.Function);
                        method.setAttribute(trait.getAttribute());
                        method.setStatic(true);
                    }
                }
            }
        }
    }

    /**
     * Only a QName carries a single namespace, so only it yields a kind, mapped from that
     * namespace's kind value. Runtime-qualified names, names with a namespace set and any other
     * kind give null.
     */
    private NamespaceKindType getType(MultinameKind multiname) {
        
        if (multiname instanceof MultinameKindQName) {
            NamespaceInfo ns = ((MultinameKindQName) multiname).getNameSpac();
            return NamespaceKindType.getNamespaceKind(ns.getKind());
        } else if (multiname instanceof MultinameKindRTQName) {
            return null;
        } else if (multiname instanceof MultinameKindRTQNameL) {
            return null;
        } else if (multiname instanceof MultinameKindMultiname) {
            NsSetInfo ns_set = ((MultinameKindMultiname) multiname).getNs_setInfo();
            ns_set.getNs();
            LOGGER.info("More than one namespace ? - Identifiers");
            return null;
        } else if (multiname instanceof MultinameKindMultinameL) {
            return null;
        }
        return null;
    }

    /**
     * A linear search comparing with ==, so two distinct StringInfo objects holding the same text
     * never match.
     */
    private PackageI isExistInPackage(StringInfo packageName) {
        for (PackageI packag : packages) {
            if (packag.getPackageNameStrInfo() == packageName) {
                return packag;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this model.
     */
    public List<PackageI> getPackages() {
        return packages;
    }

    /**
     * Returns the live set rather than a copy.
     */
    public Set<StringInfo> getCantRename() {
        return cantRename;
    }

    /**
     * @return the usedString
     */
    public Set<StringInfo> getUsedString() {
        return usedString;
    }

    /**
     * For every trait in the file, asks the constant pool through addStringRet for a StringInfo
     * with the trait's current name text. It then points the trait's name multiname at that
     * entry's id. Only the multiname's string reference changes here.
     */
    public void makeCop(AbcFile abc) {
        for (TraitInfo trait : abc.ENtrait_info) {
            StringInfo sinfo = abc.getConstant_pool().addStringRet(trait.getNameWithoutPackage_string());
            trait.getNameMultinameInfo().setStringInfoId(sinfo.getId());
        }
    }

    /**
     * @return the cantRenameNames
     */
    public Set<String> getCantRenameNames() {
        // Returns the live set that the constructor filled.
        return cantRenameNames;
    }

    public void addToMethodCollection(int id, MethodI methodI){
        // A repeated id overwrites the earlier MethodI.
        idToMethodI.put(id, methodI);
    }

    public MethodI getMethodIById(int id){
        // Returns null for an id that was never registered.
        return idToMethodI.get(id);
    }
}
