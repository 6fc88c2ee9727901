/*
 * AtomicReference holding a Throwable with no added members; it can be passed to ExceptionHelper's
 * methods.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {
    public AtomicThrowable() {
    }
}
