/*
 * Bundles six deferred actions into one Function0, chosen by an integer kind: loading a property's
 * items, updating a synchronizer, releasing a registry key, focusing or showing the keyboard,
 * closing a drawer, or running a form step. The fields are set once at construction and read only
 * when invoke runs.
 */
package delegation

import app.ui.StartProcessingState
import editor.ModifierNode
import focus.FocusTarget
import form.FormCallback
import form.FormEvent
import input.InputCommand
import input.InputController
import keys.KeyRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import metadata.PropertyData
import sync.SyncItem
import sync.Synchronizer
import ui.scaffold.DrawerState
import ui.scaffold.DrawerValue

/**
 * Runs one of several actions; [kind] selects the action and decides how
 * [target] and [argument] are interpreted.
 */
class DelegateAction : Function0<Any> {
    /**
     * 0 to 4 have their own branches, and any other value, such as 5 or -1, takes the
     * form-callback branch.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val dependsOnChange: Boolean
    /**
     * Cast in invoke to a type that depends on kind, so a mismatch fails with ClassCastException
     * only when invoked.
     */
    @JvmField val argument: Any?

    constructor(owner: DelegateOwner, dependsOnChange: Boolean, proto: PropertyData) {
        // Always kind 0, so this constructor only builds the item-loading action.
        kind = 0
        target = owner
        this.dependsOnChange = dependsOnChange
        argument = proto
    }

    constructor(target: Any?, argument: Any?, dependsOnChange: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.dependsOnChange = dependsOnChange
    }

    /**
     * Differs from the previous constructor only in parameter order.
     */
    constructor(dependsOnChange: Boolean, target: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.dependsOnChange = dependsOnChange
        this.target = target
        this.argument = argument
    }

    /**
     * The boolean flag means something different in each branch, and only branches 0 and 3 return
     * something other than Unit.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val owner = target as DelegateOwner
                // A null key from keyFor yields an empty list instead of a load.
                owner.keyFor(owner.context.container)?.let { type ->
                    val proto = argument as PropertyData
                    // The flag picks loadDependentItems over loadItems, with the same key and
                    // PropertyData.
                    val kotlinType = owner.context.components.loader.run {
                        if (dependsOnChange) loadDependentItems(type, proto) else loadItems(type, proto)
                    }
                    kotlinType.toList()
                } ?: emptyList<Any?>()
            }
            1 -> {
                Synchronizer.update(target as Synchronizer, argument as SyncItem, dependsOnChange)
                Unit
            }
            2 -> {
                // With the flag false this branch does nothing.
                if (dependsOnChange) {
                    val registry = target as KeyRegistry
                    val key = argument as String
                    registry.entries.release(key)
                }
                Unit
            }
            3 -> {
                // A true flag suppresses the keyboard.
                val showKeyboard = !dependsOnChange
                val node = target as ModifierNode
                // An unfocused node only requests focus; the keyboard is shown only for an already
                // focused node whose session exists and is open.
                if (!node.isFocused()) {
                    (argument as FocusTarget).request()
                } else if (showKeyboard) {
                    val session = node.session
                    if (session != null && session.isOpen()) {
                        (session.controller as InputController).send(InputCommand.ShowKeyboard)
                    }
                }
                true
            }
            4 -> {
                if (dependsOnChange) {
                    val drawer = target as DrawerState
                    // The close is launched only if the swipe state accepts Closed, and invoke
                    // returns before it finishes.
                    if (drawer.swipeState.confirmValueChange(DrawerValue.Closed)) {
                        (argument as CoroutineScope).launch { drawer.close() }
                    }
                }
                Unit
            }
            else -> {
                val callback = target as FormCallback
                // onStart runs before the wrapped function and Done after it, so Done is not sent
                // if that function throws.
                if (dependsOnChange) {
                    callback.onStart(StartProcessingState)
                }
                (argument as Function0<*>).invoke()
                callback.onEvent(FormEvent.Done)
                Unit
            }
        }
    }
}
