/*
 * Declares an empty, package-private final class that cannot be subclassed.
 */
package pl.com.galroren.swfreader.decompiler.impl;

final class OpcodeSwitch {
}
