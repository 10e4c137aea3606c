package pl.com.galroren.swfreader.swf.as3.abcfile.structures;

/**
 * What InstanceInfo.getFlagKind() says of a class: an interface (flag 0x04), else the visibility of its name
 */
public enum InstanceFlagKind {
	CONSTANT_ClassPublic,
	CONSTANT_ClassInternal,
	CONSTANT_ClassProtected,
	CONSTANT_ClassInterface
}
