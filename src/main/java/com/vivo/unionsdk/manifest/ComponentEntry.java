package com.vivo.unionsdk.manifest;

/**
 * A component (or meta-data entry) by its name.
 */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
