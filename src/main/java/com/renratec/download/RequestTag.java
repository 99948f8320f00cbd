/*
 * Plain holder of a name, a path and a version number.
 */
package com.renratec.download;

public final class RequestTag {
    public String name;
    public String path;
    public int version;
}
