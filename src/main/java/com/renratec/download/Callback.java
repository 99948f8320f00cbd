package com.renratec.download;

/**
 * Callback that receives a {@link Payload}.
 */
public interface Callback extends CallbackHub {
  interface Payload {}
  void dispatch(Payload payload);

  /** The page asks for the state of its download. */
  void notifyUpdate();

  /** The page closes. */
  void notifyClose();
}
