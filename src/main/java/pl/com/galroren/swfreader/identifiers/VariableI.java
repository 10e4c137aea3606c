/*
 * VariableI represents one slot (var) or const trait of an ActionScript 3 class held in an ABC
 * file. One constructor wraps a trait that already exists. The other builds a new trait: it adds
 * the name, visibility namespace, type and value to the constant pool, then attaches the trait to
 * the class's static or instance trait list. traitDate caches the trait's Trait_Slot_Const data,
 * and the slot-value accessors read and write through that cache. canRename checks the name
 * against the lists in Identifiers, and print renders a declaration line, which needs
 * setNamesaceKind to have been called first.
 */
package pl.com.galroren.swfreader.identifiers;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.TypeName;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.ConstantKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.TraitKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;

public class VariableI {

    /**
     * Slot produces TraitKind.Trait_Slot and prints as "var"; Const produces TraitKind.Trait_Const
     * and prints as "const".
     */
    public enum TypesVariables {
        Slot, Const
    };

    public static final Logger LOGGER = LoggerFactory.getLogger(VariableI.class);

    /**
     * Decides whether the second constructor registers the trait on the class info (static) or on
     * the instance, and whether print writes "static ".
     */
    public boolean isStatic = false;
    private boolean isPrivate = false;
    private boolean isProtected = false;
    private TraitInfo tinfo;
    /**
     * Always the object returned by tinfo.getData() cast to Trait_Slot_Const; addSlotValue
     * replaces it and the trait data together so the two stay the same object.
     */
    private Trait_Slot_Const traitDate;
    private Identifiers identifiers;
    private PackageI packag;

    private ClassI clas;
    /**
     * Only setNamesaceKind assigns this; print switches on it, and switching on a null enum throws
     * NullPointerException.
     */
    private NamespaceKindType namesaceKind;
    private TypesVariables type;
    private StringInfo variableNameStrInfo;

    public VariableI(StringInfo variableNameStrInfo,
            final TypesVariables type, PackageI packag, ClassI clas,
            Identifiers identifiers, TraitInfo tinfo) {
        this.variableNameStrInfo = variableNameStrInfo;
        this.type = type;
        this.packag = packag;
        this.clas = clas;
        this.identifiers = identifiers;
        this.tinfo = tinfo;
        // The cast throws ClassCastException unless the trait carries slot/const data; in this
        // constructor the visibility flags keep their false defaults.
        traitDate = (Trait_Slot_Const) tinfo.getData();

    }

    /**
     * Steps run in pool order: name string, visibility namespace, name QName, type namespace,
     * value and type-name string, type QName, then the trait, which is registered last on the
     * class.
     */
    public VariableI(final AbcFile abc, final String varName,
            final ConstantKind constantKind, final PackageI packag,
            final ClassI clas, final Identifiers identifiers,
            final boolean isStatic, final boolean isPrivate,
            final boolean isProtected, final boolean isConstant,
            final Object value) {
        // VARIABLE NAME AND KIND
        variableNameStrInfo = abc.getConstant_pool().addString(varName);
        if (isConstant) {
            type = TypesVariables.Const;
        } else {
            type = TypesVariables.Slot;
        }

        this.packag = packag;
        this.clas = clas;
        this.identifiers = identifiers;
        this.isStatic = isStatic;
        this.isPrivate = isPrivate;
        this.isProtected = isProtected;

        // VISIBILITY NAMESPACE
        NamespaceInfo nameNamespaceInfo = null;
        // Private wins over protected when both are true; with neither set the name goes into a
        // package (public) namespace.
        if (isPrivate) {
            nameNamespaceInfo = new NamespaceInfo(abc.getConstant_pool(),
                    NamespaceKindType.CONSTANT_PrivateNs, 0);
        } else if (isProtected) {
            nameNamespaceInfo = new NamespaceInfo(abc.getConstant_pool(),
                    NamespaceKindType.CONSTANT_ProtectedNamespace, 0);
        } else {
            nameNamespaceInfo = new NamespaceInfo(abc.getConstant_pool(),
                    NamespaceKindType.CONSTANT_PackageNamespace, 0);
        }
        abc.getConstant_pool().addNamespace(nameNamespaceInfo);

        // VARIABLE NAME MULTINAME
        MultinameKindQName nameQnameMultinameInfo = new MultinameKindQName(
                abc.getConstant_pool(), nameNamespaceInfo.getId(),
                variableNameStrInfo.getId());
        MultinameInfo nameMultinameInfo = new MultinameInfo(abc.getConstant_pool(),
                nameQnameMultinameInfo, MultinameKindType.CONSTANT_QName);
        abc.getConstant_pool().addMultiname(nameMultinameInfo);

        MultinameInfo typeMultinameInfo;

        // VARIABLE TYPE NAMESPACES
        NamespaceInfo typeNamespaceInfo = new NamespaceInfo(
                abc.getConstant_pool(), NamespaceKindType.CONSTANT_PackageNamespace, 1);
        abc.getConstant_pool().addNamespace(typeNamespaceInfo);

        StringInfo variableTypeStringInfo = null;
        // Receives the constant-pool index of the value for the trait; it stays -1 when
        // constantKind matches no branch below.
        int vindex = -1;
        // Int and UInt both require an Integer value, otherwise the cast throws; e.g. CONSTANT_Int
        // with 5 stores 5 via addInt and takes the type string from TypeName.INTEGER.
        if (constantKind == ConstantKind.CONSTANT_Int) {
            vindex = abc.getConstant_pool().addInt(((Integer) value).intValue());
            variableTypeStringInfo = abc.getConstant_pool().addString(
                    TypeName.INTEGER.typeName);
        } else if (constantKind == ConstantKind.CONSTANT_UInt) {
            vindex = abc.getConstant_pool().addUint(((Integer) value).intValue());
            variableTypeStringInfo = abc.getConstant_pool().addString(
                    TypeName.UINT.typeName);
        } else if (constantKind == ConstantKind.CONSTANT_Utf8) {
            vindex = abc.getConstant_pool().addString(((String) value)).getId();
            variableTypeStringInfo = abc.getConstant_pool().addString(
                    TypeName.STRING.typeName);
        } else if (constantKind == ConstantKind.CONSTANT_True) {
            // Booleans ignore value: the branch alone picks the pooled string "true" or "false",
            // and the type is TypeName.BOOLEAN.
            vindex = abc.getConstant_pool().addString("true").getId();
            variableTypeStringInfo = abc.getConstant_pool().addString(
                    TypeName.BOOLEAN.typeName);
        } else if (constantKind == ConstantKind.CONSTANT_False) {
            vindex = abc.getConstant_pool().addString("false").getId();
            variableTypeStringInfo = abc.getConstant_pool().addString(
                    TypeName.BOOLEAN.typeName);
        } else if (constantKind == ConstantKind.CONSTANT_Double) {
            // The value must be a Double, which is unboxed for addDouble; the type string comes
            // from TypeName.DOUBLE.
            vindex = abc.getConstant_pool().addDouble((Double) value);
            variableTypeStringInfo = abc.getConstant_pool().addString(
                    TypeName.DOUBLE.typeName);
        } else {
            LOGGER.error(new StringBuilder().append("Wrong date type for value")
                    .append(value).toString());
        }

        // VARIABLE TYPE MULTINAME
        MultinameKindQName qnameMultinameInfo = new MultinameKindQName(
                abc.getConstant_pool(), typeNamespaceInfo.getId(),
                variableTypeStringInfo.getId());
        typeMultinameInfo = new MultinameInfo(abc.getConstant_pool(),
                qnameMultinameInfo, MultinameKindType.CONSTANT_QName);
        abc.getConstant_pool().addMultiname(typeMultinameInfo);

        // TRAIT
        List<Integer> metadata = new ArrayList<Integer>();
        TraitInfo traitInfo = null;
        // An exception from TraitInfo is only printed, so traitInfo stays null and the check below
        // logs it.
        switch (type) {
        case Slot:
            try {
                traitInfo = new TraitInfo(abc, nameMultinameInfo, TraitKind.Trait_Slot,
                        metadata, typeMultinameInfo, vindex, constantKind);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case Const:
            try {
                traitInfo = new TraitInfo(abc, nameMultinameInfo, TraitKind.Trait_Const,
                        metadata, typeMultinameInfo, vindex, constantKind);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
        if (traitInfo == null) {
            LOGGER.error("Blad w VariableI nie stworzono traita");
        }
        tinfo = traitInfo;
        // Assumes the new trait's data is a Trait_Slot_Const, as it is for both slot and const
        // kinds here.
        traitDate = (Trait_Slot_Const) tinfo.getData();

        byte[] date = null;
        try {
            date = tinfo.toByteCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Static variables belong to the class info's traits, instance variables to the instance
        // info's traits.
        if (this.isStatic) {
            clas.getClassInfo().addTinfo(traitInfo);
        } else {
            clas.getInstance().addTinfo(traitInfo);
        }
    }

    public void setNamesaceKind(final NamespaceKindType namesaceKind) {
        this.namesaceKind = namesaceKind;
    }

    public void setType(final TypesVariables type) {
        this.type = type;
    }

    public String getName() {
        return variableNameStrInfo.getUtf8_string();

    }

    // CAN RENAME?
    public boolean canRename() {
        // if false - cant rename
        if (identifiers.getCantRename().contains(variableNameStrInfo)
                || identifiers.getCantRenameNames().contains(
                variableNameStrInfo.getUtf8_string())) {
            // Renaming is refused when either the StringInfo entry itself or its text appears in
            // the corresponding Identifiers list; checking both also catches a blocked name held
            // by a different StringInfo.
            return false;
        }

        return true;
    }

    public StringInfo getVariableNameStrInfo() {
        return variableNameStrInfo;
    }

    public TraitInfo getTinfo() {
        return tinfo;
    }

    public void setVariableNameStrInfo(StringInfo variableNameStrInfo) {
        this.variableNameStrInfo = variableNameStrInfo;
    }

    public TypesVariables getType() {
        return type;
    }

    public String toString() {
        return getName();
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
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

    public void setSlotValue(ConstantKind cKind, Object value) {
        // Changes the value inside the current data object and keeps the object itself.
        traitDate.setValue(cKind, value);
    }

    public void addSlotValue(ConstantKind cKind, Object value) throws Exception {
        // Builds a fresh Trait_Slot_Const of kind cKind and installs it on tinfo before setting
        // the value, so the cache and tinfo.getData() point at the same new object.
        traitDate = new Trait_Slot_Const(tinfo.getCpool(), tinfo, 0, 0, cKind);
        tinfo.setData(traitDate);
        traitDate.setValue(cKind, value);
    }

    public Trait_Slot_Const getTraitDate() {
        return traitDate;
    }

    public Object getSlotValue() {
        // Reads through the cached data, so after addSlotValue this returns the value set there.
        return traitDate.getValue();
    }

    public ConstantKind getSlotConstantKind() {
        return traitDate.getValueType();
    }

    public void toPublic() {
        MultinameKind multinameData = tinfo.getNameMultinameInfo().getData();
        // Only QName names are handled; a name of any other multiname kind leaves the variable as
        // it is.
        if (multinameData instanceof MultinameKindQName) {

            // point the name at a copy of its namespace switched to package (public) kind
            NamespaceInfo ns = ((MultinameKindQName) multinameData).getNameSpac();
            NamespaceInfo newNs = new NamespaceInfo(ns);
            newNs.setKind(NamespaceKindType.CONSTANT_PackageNamespace);
            ((MultinameKindQName) multinameData).setNs(newNs.getId());

        }

    }

    /**
     * Builds "<visibility> [static ]const|var name:Type ;". For example, with CONSTANT_PrivateNs,
     * isStatic true, type Const, name "MAX" and a type name T, the output is "private static const
     * MAX:T ;".
     */
    public String print() {
        StringBuilder strBuilder = new StringBuilder();
        // CONSTANT_Namespace, CONSTANT_PackageNamespace and every unlisted kind print as "public";
        // only the private and protected kinds differ.
        switch (namesaceKind) {

        case CONSTANT_Namespace:
            strBuilder.append("public ");
            break;
        case CONSTANT_PrivateNs:
            strBuilder.append("private ");
            break;
        case CONSTANT_ProtectedNamespace:
            strBuilder.append("protected ");
            break;
        case CONSTANT_PackageNamespace:
            strBuilder.append("public ");
            break;
        default:
            strBuilder.append("public ");
        }

        if (isStatic) {
            strBuilder.append("static ");
        }

        if (this.type == TypesVariables.Const) {
            strBuilder.append("const ");
        } else {
            strBuilder.append("var ");
        }

        strBuilder.append(variableNameStrInfo.getUtf8_string());
        strBuilder.append(":");
        // When the trait has no slot/const data, the type prints as "*".
        if (tinfo.getData() != null
                && tinfo.getData() instanceof Trait_Slot_Const) {

            Trait_Slot_Const tdesc = (Trait_Slot_Const) tinfo.getData();

            strBuilder.append(tdesc.getTypeNameMultinameInfo().getNameString(false)
                    + " ");
            // Each call also adds the type's package name to packag.namespaces, so printing
            // changes the owning package's state.
            packag.namespaces.add(tdesc.getTypeNameMultinameInfo()
                    .getPackageNameString());
        } else {
            strBuilder.append("* ");
        }
        strBuilder.append(";");

        return strBuilder.toString();

    }
}
