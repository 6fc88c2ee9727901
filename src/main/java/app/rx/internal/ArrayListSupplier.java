/*
 * Single enum instance that works as both a Callable and an RxJava Function; each call or apply
 * returns a new empty ArrayList, ignoring its argument.
 */
package app.rx.internal;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

public enum ArrayListSupplier implements Callable, Function {
    INSTANCE;

    @Override
    public final Object apply(Object x) {
        return new ArrayList<>();
    }

    @Override
    public final Object call() {
        return new ArrayList<>();
    }
}
