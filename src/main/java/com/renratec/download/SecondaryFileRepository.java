package com.renratec.download;

/** The engine's second file place, when it was started with none. */
public final class SecondaryFileRepository implements FileRepository {
}
