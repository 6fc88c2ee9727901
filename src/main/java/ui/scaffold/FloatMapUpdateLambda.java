/*
 * A three-argument suspend block bound to one fixed key. Each invoke builds a fresh instance
 * carrying the given holder and map, runs its body at once, and returns Unit. The body does not
 * suspend; it reads the map with the key and passes any float found to SheetStateHolder.setOffset.
 */
package ui.scaffold;

import java.util.Map;

import continuations.ContinuationHandle;
import core.Unit;
import errors.ExceptionMapper;
import functions.Function3;
import intrinsics.SuspendMarker;
import suspending.SuspendBlock;

// Applies the offset stored under the key, if there is one.
public final class FloatMapUpdateLambda extends SuspendBlock implements Function3 {
    public SheetStateHolder holder;
    public Map values;
    public final Object key;

    public FloatMapUpdateLambda(Object obj,
                                ContinuationHandle continuation) {
        super(3, continuation);
        this.key = obj;
    }

    @Override
    public final Object invoke(Object stateHolder,
                               Object map,
                               Object continuation) {
        // A new instance per call keeps each holder and map pair separate; this instance only
        // supplies the key.
        FloatMapUpdateLambda lambda = new FloatMapUpdateLambda(this.key,
                (ContinuationHandle) continuation);
        lambda.holder = (SheetStateHolder) stateHolder;
        lambda.values = (Map) map;
        Unit result = Unit.INSTANCE;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        ExceptionMapper.throwOnFailure(result);

        SheetStateHolder holder = (SheetStateHolder) this.holder;
        Float offset = (Float) ((Map) this.values).get(this.key);

        // A missing key, or a null stored value, leaves the offset as it was.
        if (offset != null) {
            SheetStateHolder.setOffset(holder, offset);
        }

        return Unit.INSTANCE;
    }
}
