/*
 * RxJava Consumer whose accept does nothing with any value.
 */
package app.rx.internal;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer {

    // Ignores the received value.
    @Override
    public final void accept(Object item) {
    }

}
