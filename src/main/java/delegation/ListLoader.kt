/*
 * Defers an entry load: each invoke passes the six stored values unchanged to loadEntries and
 * returns the result copied into a List.
 */
package delegation

import callables.CallableMember
import metadata.EntryData

class ListLoader(
    @JvmField val owner: DelegateOwner,
    @JvmField val key: DelegateKey,
    @JvmField val callable: CallableMember,
    @JvmField val ordinal: Int,
    @JvmField val hashCode: Int,
    @JvmField val entry: EntryData
) : Function0<List<*>> {

    override fun invoke(): List<*> {
        return owner.context.components.loader.loadEntries(key, callable, ordinal, hashCode, entry).let { res ->
            res.toList()
        }
    }

}
