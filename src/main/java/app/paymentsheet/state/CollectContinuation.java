/*
 * Holds resume state for PassthroughCollector.emit. When resumed, it stores the result, flags
 * state and calls emit again with a null value and itself.
 */
package app.paymentsheet.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {

    public final PassthroughCollector collector;

    public int state;

    public Object result;

    public CollectContinuation(PassthroughCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Or-ing in Integer.MIN_VALUE sets only the top bit, so state becomes negative, e.g. 1
        // turns into -2147483647.
        this.state = this.state | Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
