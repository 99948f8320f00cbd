package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry that the manifest asks for: its name and, if given, its value.
 */
public class MetaEntry extends ComponentEntry {
    private final String value;

    public MetaEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
