package com.renratec.download;

/** A request body that can be sent only once, so a call with it is not retried or redirected with its body. */
public interface RequestBody2 {
}
