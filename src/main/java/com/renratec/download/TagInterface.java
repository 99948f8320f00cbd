/*
 * Empty interface with no methods; implementing it only adds the type.
 */
package com.renratec.download;

public interface TagInterface {
}
