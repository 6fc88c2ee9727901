package app.rx.internal;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import Te.d_2;

/**
 * Both entry points return a new empty list on every call; the argument is ignored.
 */
public enum ArrayListSupplier implements Callable, d_2 {
    INSTANCE;

    @Override
    public final Object apply_2(Object x) {
        return new ArrayList<>();
    }

    @Override
    public final Object call() {
        return new ArrayList<>();
    }
}
