/*
 * An override strategy that initializes each fake override it is given and appends it to a list
 * the caller owns; any reported conflict throws IllegalStateException naming the class and both
 * members.
 */
package app.util

import app.descriptors.CallableMember
import app.overriding.OverrideResolver
import app.overriding.OverrideStrategy

import java.util.ArrayList

class ConflictCollector(
    @JvmField val collected: ArrayList<CallableMember>,
    @JvmField val containingClass : ClassScope,
) : OverrideStrategy() {

    override fun addFakeOverride(fakeOverride: CallableMember) {
        OverrideResolver.initializeFakeOverride(fakeOverride, null)
        collected.add(fakeOverride)
    }

    override fun reportConflict(fromSuper: CallableMember?, fromCurrent: CallableMember) {
        error("Conflict in scope of ${containingClass.containingClass}: $fromSuper vs $fromCurrent")
    }
}
