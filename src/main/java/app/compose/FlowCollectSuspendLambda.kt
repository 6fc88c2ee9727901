/*
 * Collects the flow into the produce-state scope through a ScopeValueCollector. It switches
 * context with withContext only when the given context is not EmptyCoroutineContext, and otherwise
 * collects in the caller's context.
 */
package app.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun FlowCollectSuspendLambda(
    context: CoroutineContext,
    flow: Flow<Any?>,
    scope: ProduceStateScope
) {
    if (context == EmptyCoroutineContext) {
        flow.collect(ScopeValueCollector(scope, 0))
    } else {
        withContext(context) {
            flow.collect(ScopeValueCollector(scope, 0))
        }
    }
}
