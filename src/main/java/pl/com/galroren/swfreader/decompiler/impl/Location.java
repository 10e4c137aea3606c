/*
 * Plain holder of three ints and two flags, stored in Jump.location.
 */
package pl.com.galroren.swfreader.decompiler.impl;

public final class Location {
    int x;
    int y;
    int z;
    boolean isFirst;
    boolean isLast;
}
