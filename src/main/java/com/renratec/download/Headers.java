package com.renratec.download;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import okhttp3.internal.Util;

public final class Headers {
    // Header names and values stored as alternating pairs.
    public final String[] namesAndValues;

    public static final class Builder {
        final List<String> namesAndValues = new ArrayList(20);

        public final Builder removeAll(String name) {
            for (int i = 0; i < this.namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                    this.namesAndValues.remove(i);
                    this.namesAndValues.remove(i);
                    i -= 2;
                }
            }
            return this;
        }

        public final Builder add(String name, String value) {
            Headers.checkName(name);
            Headers.checkNameAndValue(value, name);
            return addUnchecked(name, value);
        }

        public final Headers build() {
            return new Headers(this);
        }

        final Builder addUnchecked(String line, String value) {
            this.namesAndValues.add(line);
            this.namesAndValues.add(value.trim());
            return this;
        }

        public final Builder set(String name, String value) {
            Headers.checkName(name);
            Headers.checkNameAndValue(value, name);
            removeAll(name);
            addUnchecked(name, value);
            return this;
        }
    }

    Headers(Builder builder) {
        this.namesAndValues = (String[]) builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    private Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public static Headers of(String... namesAndValues) {
        String[] namesAndValues2 = (String[]) namesAndValues.clone();
        for (int i = 0; i < namesAndValues2.length; i++) {
            if (namesAndValues2[i] == null) {
                throw new IllegalArgumentException(XorCipher.decode("", ""));
            }
            namesAndValues2[i] = namesAndValues2[i].trim();
        }
        int i = 0;
        while (i < namesAndValues2.length) {
            String name = namesAndValues2[i];
            String value = namesAndValues2[i + 1];
            checkName(name);
            checkNameAndValue(value, name);
            i += 2;
        }
        return new Headers(namesAndValues2);
    }

    static void checkNameAndValue(String value, String key) {
        if (value == null) {
            throw new NullPointerException(XorCipher.decode("", "") + key + XorCipher.decode("", ""));
        }
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException(Util.format(XorCipher.decode("", ""), new Object[]{Integer.valueOf(c), Integer.valueOf(i), key, value}));
            }
        }
    }

    static void checkName(String name) {
        if (name == null) {
            throw new NullPointerException(XorCipher.decode("", ""));
        } else if (name.isEmpty()) {
            throw new IllegalArgumentException(XorCipher.decode("", ""));
        } else {
            int length = name.length();
            for (int i = 0; i < length; i++) {
                char c = name.charAt(i);
                if (c <= ' ' || c >= '\u007f') {
                    throw new IllegalArgumentException(Util.format(XorCipher.decode("", ""), new Object[]{Integer.valueOf(c), Integer.valueOf(i), name}));
                }
            }
        }
    }

    @Nullable
    public final String get(String name) {
        String[] namesAndValues = this.namesAndValues;
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if ((other instanceof Headers) && Arrays.equals(((Headers) other).namesAndValues, this.namesAndValues)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        int size = this.namesAndValues.length / 2;
        for (int i = 0; i < size; i++) {
            result.append(name(i)).append(XorCipher.decode("", "")).append(value(i)).append("\n");
        }
        return result.toString();
    }

    public final String name(int i) {
        return this.namesAndValues[i * 2];
    }

    public final String value(int i) {
        return this.namesAndValues[(i * 2) + 1];
    }

    public final Builder newBuilder() {
        Builder result = new Builder();
        Collections.addAll(result.namesAndValues, this.namesAndValues);
        return result;
    }
}
