/*
 * Gives access to a ProxyRoute through its single route method.
 */
package com.renratec.download;

public interface TimeoutHolder {
  ProxyRoute route();
}
