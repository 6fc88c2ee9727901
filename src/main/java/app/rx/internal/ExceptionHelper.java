/*
 * Gathers errors in an AtomicReference that can be sealed. addThrowable accumulates errors until
 * terminate swaps in the shared TERMINATED marker and returns what was collected. After that,
 * further adds are refused.
 */
package app.rx.internal;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ExceptionHelper {

    public static final TerminatedException TERMINATED;

    static {
        TerminatedException terminated = new TerminatedException("No further exceptions");
        TERMINATED = terminated;
    }

    /**
     * TERMINATED is checked by identity, so only the shared marker seals the reference. The first
     * error is stored alone; a later one is wrapped with the existing one in a CompositeException,
     * existing error first.
     */
    public static final boolean addThrowable(AtomicReference atomicReference, Throwable th) {
        while (true) {
            Throwable current = (Throwable) atomicReference.get();
            if (current == TERMINATED) {
                return false;
            }
            Throwable update;
            if (current == null) {
                update = th;
            } else {
                update = new CompositeException(current, th);
            }
            // If another thread changed the value, the compare-and-set fails and the outer loop
            // reloads it and rebuilds the update against the new value.
            do {
                if (atomicReference.compareAndSet(current, update)) {
                    return true;
                }
            } while (atomicReference.get() == current);
        }
    }

    /**
     * Returns null if nothing was added, the accumulated error otherwise, and TERMINATED itself on
     * a second call.
     */
    public static final Throwable terminate(AtomicReference atomicReference) {
        Throwable th = (Throwable) atomicReference.get();
        if (th != TERMINATED) {
            th = (Throwable) atomicReference.getAndSet(TERMINATED);
        }
        return th;
    }

    /**
     * Errors are thrown rather than returned; checked throwables are wrapped so the caller can
     * throw the returned RuntimeException.
     */
    public static final RuntimeException wrapOrThrow(Throwable th) {
        if (th instanceof Error) {
            throw ((Error) th);
        } else if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        } else {
            return new RuntimeException(th);
        }
    }
}
