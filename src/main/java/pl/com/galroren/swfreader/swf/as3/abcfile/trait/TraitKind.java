package pl.com.galroren.swfreader.swf.as3.abcfile.trait;

/**
 * trait kinds; the ordinal is the low nibble of a trait's kind byte
 */
public enum TraitKind {
	Trait_Slot,
	Trait_Method,
	Trait_Getter,
	Trait_Setter,
	Trait_Class,
	Trait_Function,
	Trait_Const
}
