package com.renratec.download;

/** A value that a callback hands to the thread that waits for it. */
final class ValueHolder<T> {
    volatile T value;
}
