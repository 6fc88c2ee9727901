package app.rx.internal;

import Te.c_2;

/**
 * Has no state, so every instance behaves the same.
 */
public final class NoOpConsumer implements c_2 {

    // Ignores the received value.
    @Override
    public final void a(Object item) {
    }

}
