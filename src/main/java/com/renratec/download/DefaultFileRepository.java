package com.renratec.download;

/** The engine's own file place, when it was started with none. */
public final class DefaultFileRepository implements FileRepository {
}
