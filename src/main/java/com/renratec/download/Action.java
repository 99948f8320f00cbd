/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.renratec.download;

public interface Action
{
    void run(  );
}
