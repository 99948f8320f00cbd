package com.renratec.download;

/** The engine's value table when it was started with none: an empty table, which answers 0. */
public final class DefaultFileNameResolver implements FileNameResolver {
    private final ParsedLongTable table = new ParsedLongTable(null);

    @Override
    public final long resolve(int index, int offset) {
        return table.resolve(index, offset);
    }
}
