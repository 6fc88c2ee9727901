/*
 * A three-argument suspend block bound to one SheetState, which receives a coroutine scope and a
 * float. Each invoke builds a fresh instance holding the scope and offset, runs its body
 * immediately, and returns Unit.
 */
package ui.scaffold;

import builders.CoroutineBuilders;
import continuations.ContinuationHandle;
import core.Unit;
import errors.ExceptionMapper;
import functions.Function3;
import host.CoroutineHost;
import intrinsics.SuspendMarker;
import suspending.SuspendBlock;

// For each new offset, launches an AwaiterQueue job in the given scope.
public final class SheetOffsetLambda extends SuspendBlock implements Function3 {
    public CoroutineHost scope;
    public float offset;
    public final SheetState state;

    public SheetOffsetLambda(SheetState sheetState,
                             ContinuationHandle continuation) {
        super(3, continuation);
        this.state = sheetState;
    }

    @Override
    public final Object invoke(Object coroutineScope,
                               Object float_,
                               Object continuation) {
        SheetOffsetLambda lambda = new SheetOffsetLambda(this.state,
                (ContinuationHandle) continuation);
        lambda.scope = (CoroutineHost) coroutineScope;
        // The offset may arrive as any boxed Number and is narrowed to float.
        lambda.offset = ((Number) float_).floatValue();
        Unit result = Unit.INSTANCE;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        ExceptionMapper.throwOnFailure(result);

        CoroutineHost scope = (CoroutineHost) this.scope;
        float offset = this.offset;

        // The body itself never suspends and returns Unit; the state and this call's offset are
        // handed to the AwaiterQueue job started in the stored scope.
        CoroutineBuilders.launch(scope, null, null,
                new AwaiterQueue(this.state, offset, null),
                3);
        return Unit.INSTANCE;
    }
}
