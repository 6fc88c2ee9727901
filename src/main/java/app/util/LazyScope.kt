/*
 * A scope adapter whose delegate comes from getScope wrapped in a storage lazy value, using
 * LockingStorage.NO_LOCKS by default; WrappedInvoker kind 0 unwraps an adapter result to its
 * innermost scope.
 */
package app.util

import app.storage.LazyValueHolder
import app.storage.LockingStorage
import app.storage.StorageProvider

class LazyScope(
    storageManager: StorageProvider,
    getScope: () -> DeclarationScope
) : ScopeAdapter() {
    constructor(getScope: () -> DeclarationScope) :
            this(LockingStorage.NO_LOCKS, getScope)

    @JvmField val scope: LazyValueHolder =
        (storageManager as LockingStorage).createLazyValue(WrappedInvoker(getScope, 0))
    override fun delegateScope(): DeclarationScope = scope.invoke() as DeclarationScope
}
