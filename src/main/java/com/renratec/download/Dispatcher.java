package com.renratec.download;

/** Listens to the events of a call; the default hears nothing. Each call gets one from the client's supplier. */
public abstract class Dispatcher {
    public static final Dispatcher DEFAULT = new Dispatcher() {
    };

    public interface Supplier {
        Dispatcher create();
    }

    public static Supplier newSupplier(final Dispatcher listener) {
        return new Supplier() {
            @Override
            public Dispatcher create() {
                return listener;
            }
        };
    }
}
