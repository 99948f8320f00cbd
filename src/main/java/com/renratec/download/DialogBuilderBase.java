package com.renratec.download;

/** Base of the dialog builders. */
public abstract class DialogBuilderBase implements DialogBuilder {
}
