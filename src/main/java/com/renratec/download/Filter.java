/*
 * Single-method predicate deciding whether a given StringListCallback is accepted.
 */
package com.renratec.download;

public interface  Filter {
    boolean accept(StringListCallback callback);
}
