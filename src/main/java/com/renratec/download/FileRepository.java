package com.renratec.download;

/** Where the engine keeps a task's files; the engine only holds one (and a second for the other process). */
public interface FileRepository {
}
