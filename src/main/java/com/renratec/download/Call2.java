/*
 * Declares one operation, execute, whose result is an HttpResponse4; implementors are also marked
 * Cloneable.
 */
package com.renratec.download;

public abstract interface Call2 extends Cloneable
{
    HttpResponse4 execute( );
}
