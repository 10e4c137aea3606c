/*
 * Values for Line.type, which the Line stack checks compare against.
 */
package pl.com.galroren.swfreader.decompiler.impl;

enum LineType {
    LineTypeUndefined,
    LineTypeIf,
    LineTypePrototype,
    LineTypeWhile
}
