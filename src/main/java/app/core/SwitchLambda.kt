/*
 * Implements one callable whose work is picked by an integer tag: invoke switches on state, casts
 * data to the type that branch expects, and returns that branch's result, or Unit for branches
 * that only cause side effects. The branches build executors, view bindings, logger and user-agent
 * values, wire navigation state and reconcile queued focus changes. If data is the wrong type for
 * the chosen state, the cast fails with ClassCastException. Any state other than 0 through 28
 * falls through to the final branch, which treats data as a Resolver. Nothing is kept between
 * calls except what the branches change on data.
 */
package app.core

import activities.HostActivity

import android.os.Bundle
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.m_2
import androidx.lifecycle.z0_2
import androidx.navigation.fragment.NavHostFragment

import annotations.CLNames
import annotations.ClassAnnotationHolder
import annotations.FieldAnnotationHolder
import annotations.Static

import app.executor.LoggingScheduledExecutor
import app.html.ViewBindings

import arguments.CLRef
import arguments.CLString

import assets.AssetsHolder

import bindings.FrameLayoutBinding

import builtins.Holder

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.stripe.android.ui.core.cardscan.CardScanActivity

import config.ConfigHolder
import config.Resolver

import constants.EnumEntryValue

import delegates.DelegatingNode

import descriptors.ProviderBinding
import descriptors.ServiceRegistry

import features.FeatureEvent

import focus.FocusState
import focus.FocusTargetNode
import focus.FocusTraversalState

import focusops.FocusUtils

import java.util.Locale

import loggers.LoggerImpl

import mapping.ClassMapping

import modules.CompositeProvider
import modules.LazyModules
import modules.ModuleCapabilityHolder
import modules.ModuleDescriptorImpl

import names.CLId
import names.Name

import navhost.ChildManagerListener
import navhost.FragmentNavigatorFactory
import navhost.SavedStateProvider

import navigation.ElementInitializer
import navigation.NavController
import navigation.NavigationHandler

import nodes.Node

import reflection.ArrayArgumentImpl
import reflection.EnumArgumentImpl

import resolve.ResolveRequest

import runtime.DeferredAction
import runtime.StateHolder

import scanbindings.ActivityCardScanBinding

import sdk.SdkInstance

import sources.SourceA
import sources.SourceB

import telemetry.TelemetryIdentity

import traversal.HttpUtils

import useragent.UserAgentProvider

import vectors.ObjectList

import widgets.WidgetState

/**
 * Runs one of several small callbacks, chosen by [state], on [data].
 */
class SwitchLambda(
    val data: Any?,
    val state: Int
) : () -> Any? {
    /**
     * Each call runs the selected branch again with nothing cached, so branches that construct
     * objects, such as 8, 16 or 21, return a new instance every time, while branches such as 0, 23
     * and 28 read values held by data.
     */
    override fun invoke(): Any? {
        return when (state) {
            // Fetches the entry stored under ModuleKeys.INSTANCE and casts it, so a missing or
            // differently typed entry fails here before capability is read.
            0 -> {
                ((data as ServiceRegistry).get(ModuleKeys.INSTANCE) as ModuleCapabilityHolder).capability
            }
            1 -> {
                val instance = data as SdkInstance
                val defaults = instance.platformDefaults
                // The initialization check runs after platformDefaults is read but before
                // LoggerImpl is constructed, so the logger is only built once that check has
                // passed.
                instance.checkInitialized()
                LoggerImpl(defaults)
            }
            2 -> {
                val holder = data as Holder
                // The factory can be used only once. A null factory means the builtins were never
                // provided or an earlier call already used them, and both cases raise
                // AssertionError.
                val factory = holder.builtinsFactory
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val builtins = factory.invoke()
                // Clearing the factory after it has run makes a second call on the same holder
                // throw instead of building a second instance. If the factory itself throws, this
                // line is not reached and the factory stays set.
                holder.builtinsFactory = null
                builtins
            }
            // Reconciles queued focus changes in three passes that must run in this order. Each
            // pending node in manager.nodes adds every focus target on or below it to
            // focusTargets. Each queued focus-event node then gets a state worked out from the
            // targets in its subtree. Finally, each collected target updates its focus and is
            // cleared through FocusUtils if its state changed or it was found under an event node.
            // All three queues are emptied, and the closing checks confirm they stay empty.
            3 -> {
                val manager = data as FocusTraversalState
                val focusTargets = manager.focusTargets
                for (entry in manager.nodes) {
                    val owner = entry as Node
                    // A detached node is skipped completely. It adds no targets but is still
                    // dropped when manager.nodes is cleared below.
                    if (owner.node.isAttached) {
                        // Collect focus targets on the node itself and its delegates.
                        var current: Node? = owner.node
                        // The stack is created only when a delegating node has two or more
                        // matching delegates, so a chain with a single matching delegate is walked
                        // without allocating.
                        var stack: ObjectList<Node>? = null
                        while (current != null) {
                            // A FocusTargetNode is recorded and ends this path. Any other node is
                            // entered only if bit 0x400 is set in its kindSet and it is a
                            // DelegatingNode.
                            if (current is FocusTargetNode) {
                                focusTargets.add(current)
                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                var delegate = current.head
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        // With one matching delegate the walk moves into it in
                                        // place. At the second match, the delegate already held in
                                        // current is pushed and current is set to null, so every
                                        // later match is pushed to the stack as well.
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = ObjectList(arrayOfNulls<Node>(16), 0)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Example: delegates A, B, C where only A and C have the bit give
                                // count 2, stack [A, C] and current null, so the walk goes on
                                // through HttpUtils.pop. If only A matched, count is 1 and the
                                // loop continues directly with A.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Reached after a focus target, a node that is not entered, or a fork
                            // into several delegates. HttpUtils.pop supplies the next pending node
                            // from stack, and the walk ends when it returns null.
                            current = HttpUtils.pop(stack)
                        }
                        // Attachment was already checked above; this guard restates what the child
                        // traversal below requires.
                        check(owner.node.isAttached) { "visitChildren called on an unattached node" }
                        // Collect focus targets among the children.
                        val vector = ObjectList(arrayOfNulls<Node>(16), 0)
                        val root = owner.node
                        val firstChild = root.child
                        // When root has no child reference, HttpUtils.addChildren fills the vector
                        // from root instead; otherwise the first child starts the worklist.
                        if (firstChild == null) {
                            HttpUtils.addChildren(vector, root)
                        } else {
                            vector.add(firstChild)
                        }
                        while (vector.isNotEmpty()) {
                            // Taking entries from the end makes the vector a last-in, first-out
                            // stack, so subtrees are explored depth first.
                            val removed = vector.removeAt(vector.size - 1)
                            // When aggregateChildKindSet lacks bit 0x400, this node's child chain
                            // is not walked and HttpUtils.addChildren queues the next level
                            // instead.
                            if ((removed.aggregateChildKindSet and 0x400) == 0) {
                                HttpUtils.addChildren(vector, removed)
                                continue
                            }
                            var next: Node? = removed
                            // Follows the child chain down to the first node whose kindSet has bit
                            // 0x400, then runs the same delegate walk as above on it.
                            while (next != null) {
                                if ((next.kindSet and 0x400) != 0) {
                                    var nested: ObjectList<Node>? = null
                                    while (next != null) {
                                        if (next is FocusTargetNode) {
                                            focusTargets.add(next)
                                        } else if ((next.kindSet and 0x400) != 0 && next is DelegatingNode) {
                                            var delegate = next.head
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        next = delegate
                                                    } else {
                                                        if (nested == null) {
                                                            nested = ObjectList(arrayOfNulls<Node>(16), 0)
                                                        }
                                                        if (next != null) {
                                                            nested.add(next)
                                                            next = null
                                                        }
                                                        nested.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        next = HttpUtils.pop(nested)
                                    }
                                    // The break ends this chain at the first matching node, so no
                                    // deeper node is visited from this vector entry.
                                    break
                                }
                                // A node without the bit is passed over and the chain moves on to
                                // its child; reaching null ends the chain.
                                next = next.child
                            }
                        }
                    }
                }
                // Clearing only after the loop keeps the iteration over manager.nodes valid.
                manager.nodes.clear()
                // Collects targets that are both queued in focusTargets and found under some event
                // node, so the final pass clears them even when their state did not change.
                val changedTargets = LinkedHashSet<FocusTargetNode>()
                val focusEvents = manager.focusEvents
                for (eventNode in focusEvents) {
                    val owner = eventNode as Node
                    val inactive = FocusState.Inactive
                    // A detached event node is set to Inactive at once, without any traversal.
                    if (!owner.node.isAttached) {
                        eventNode.setFocusState(inactive)
                        continue
                    }
                    // multipleTargets turns true at the second target found, lastTarget keeps the
                    // most recent one, and unchanged turns false once any found target is already
                    // queued in focusTargets.
                    var multipleTargets = false
                    var unchanged = true
                    var lastTarget: FocusTargetNode? = null
                    // Uses the same delegate walk as the first pass, but records targets in these
                    // three variables instead of adding them to focusTargets.
                    var current: Node? = owner.node
                    var stack: ObjectList<Node>? = null
                    while (current != null) {
                        if (current is FocusTargetNode) {
                            if (lastTarget != null) {
                                multipleTargets = true
                            }
                            if (focusTargets.contains(current)) {
                                changedTargets.add(current)
                                unchanged = false
                            }
                            lastTarget = current
                        } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                            var delegate = current.head
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = ObjectList(arrayOfNulls<Node>(16), 0)
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = HttpUtils.pop(stack)
                    }
                    // The subtree walk mirrors the first pass and applies the same recording to
                    // every target found among the children.
                    check(owner.node.isAttached) { "visitChildren called on an unattached node" }
                    val vector = ObjectList(arrayOfNulls<Node>(16), 0)
                    val root = owner.node
                    val firstChild = root.child
                    if (firstChild == null) {
                        HttpUtils.addChildren(vector, root)
                    } else {
                        vector.add(firstChild)
                    }
                    while (vector.isNotEmpty()) {
                        val removed = vector.removeAt(vector.size - 1)
                        if ((removed.aggregateChildKindSet and 0x400) == 0) {
                            HttpUtils.addChildren(vector, removed)
                            continue
                        }
                        var next: Node? = removed
                        while (next != null) {
                            if ((next.kindSet and 0x400) != 0) {
                                var nested: ObjectList<Node>? = null
                                while (next != null) {
                                    if (next is FocusTargetNode) {
                                        if (lastTarget != null) {
                                            multipleTargets = true
                                        }
                                        if (focusTargets.contains(next)) {
                                            changedTargets.add(next)
                                            unchanged = false
                                        }
                                        lastTarget = next
                                    } else if ((next.kindSet and 0x400) != 0 && next is DelegatingNode) {
                                        var delegate = next.head
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++count == 1) {
                                                    next = delegate
                                                } else {
                                                    if (nested == null) {
                                                        nested = ObjectList(arrayOfNulls<Node>(16), 0)
                                                    }
                                                    if (next != null) {
                                                        nested.add(next)
                                                        next = null
                                                    }
                                                    nested.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    next = HttpUtils.pop(nested)
                                }
                                break
                            }
                            next = next.child
                        }
                    }
                    // Only event nodes whose subtree holds no queued target are updated here; the
                    // others are handled by the target pass below. Example: one unqueued target
                    // gives its focusState, or Inactive if that is null; two or more targets defer
                    // to FocusUtils.focusStateOf; no target gives Inactive.
                    if (unchanged) {
                        val newState = if (multipleTargets) {
                            FocusUtils.focusStateOf(eventNode)
                        } else if (lastTarget != null) {
                            lastTarget.focusState ?: inactive
                        } else {
                            inactive
                        }
                        eventNode.setFocusState(newState)
                    }
                }
                // Cleared only after every event node has been handled, in the same way as
                // manager.nodes above.
                focusEvents.clear()
                for (target in focusTargets) {
                    // Detached targets are skipped here but are still dropped when focusTargets is
                    // cleared.
                    if (target.isAttached) {
                        // The state is read before updateFocus so a change can be detected. A
                        // target is cleared through FocusUtils when its state changed or when it
                        // is in changedTargets.
                        val previousState = target.focusState
                        target.updateFocus()
                        if (previousState == target.focusState && !changedTargets.contains(target)) {
                            continue
                        }
                        FocusUtils.clearFocusTarget(target)
                    }
                }
                focusTargets.clear()
                changedTargets.clear()
                // These checks fail if any queue holds entries here, which is possible only if
                // something was added to it after it was cleared above.
                check(manager.nodes.isEmpty()) { "Unprocessed FocusProperties nodes" }
                check(focusEvents.isEmpty()) { "Unprocessed FocusEvent nodes" }
                check(focusTargets.isEmpty()) { "Unprocessed FocusTarget nodes" }
                Unit
            }
            4 -> {
                (data as FocusTargetNode).resetFocus()
                Unit
            }
            5 -> {
                val binding = data as ProviderBinding
                // Produces the value by passing the binding's own key to its factory.
                binding.factory.invoke(binding.key)
            }
            6 -> {
                val request = data as ResolveRequest
                // Looks up the request key in its source and resolves what it finds; the result of
                // find is used directly, with no null check.
                request.source.find(request.key).resolve()
            }
            7 -> {
                // Locale.US makes the formatting independent of the device locale. The branch
                // returns the message string and logs nothing itself.
                String.format(
                    Locale.US,
                    "Feature \"%s\" has no event receiver registered, ignoring event.",
                    (data as FeatureEvent).feature.name
                )
            }
            // Branches 8, 9 and 13 build the same executor with first argument 1 and differ only
            // in the type data is cast to before platformDefaults is called.
            8 -> {
                LoggingScheduledExecutor(1, (data as SourceA).platformDefaults())
            }
            9 -> {
                LoggingScheduledExecutor(1, (data as SourceB).platformDefaults())
            }
            10 -> {
                val module = data as ModuleDescriptorImpl
                val dependencies = module.dependencies
                // Dependencies must be set before this branch runs. The AssertionError names the
                // module that was queried too early.
                if (dependencies == null) {
                    val name = module.name.value
                    throw AssertionError("Dependencies of module $name were not set before querying module content")
                }
                module.assertValid()
                val modules = dependencies.modules
                modules.contains(module)
                // Every dependency module must have a non-null fragmentProvider, or the !! throws
                // NullPointerException. The composite's debug name includes the module name.
                val providers = modules.map { it.fragmentProvider!! }
                CompositeProvider(providers, "CompositeProvider@ModuleDescriptor for " + module.name)
            }
            11 -> {
                (data as LazyModules).modules.value
            }
            12 -> {
                // The http.agent system property is preferred. An agent string is built from
                // device details only when the property is missing or is blank after filtering.
                val property = System.getProperty("http.agent")
                val provider = data as UserAgentProvider
                var userAgent: String? = null
                // Example: a property value of "abc", newline, "def" becomes "abcdef", because the
                // newline is outside the kept range.
                if (property != null) {
                    // Keep only tabs and printable ASCII characters.
                    userAgent = property.filter { it == '\t' || ' ' <= it && it < '\u007f' }
                }
                if (userAgent == null) {
                    userAgent = ""
                }
                // Example: a property made only of control characters filters to an empty string,
                // which is blank, so the fallback of the form name/version (Linux; U; Android
                // version; model Build/id) is used.
                if (userAgent.isBlank()) {
                    val device = provider.device
                    val osVersion = device.osVersion()
                    val model = device.model()
                    val buildId = device.buildId()
                    userAgent = "Datadog/${provider.sdkVersion} (Linux; U; Android $osVersion; $model Build/$buildId)"
                }
                userAgent
            }
            13 -> {
                LoggingScheduledExecutor(1, (data as AssetsHolder).platformDefaults())
            }
            14 -> {
                val deferred = data as DeferredAction
                // The flag is set before the action runs, so it reads true even if the action
                // throws.
                deferred.invoked = true
                deferred.action.invoke()
                Unit
            }
            15 -> {
                (data as StateHolder).state.value = true
                Unit
            }
            16 -> {
                val handler = data as NavigationHandler
                // Builds a new ElementInitializer on each call from the handler's context and
                // listeners.
                ElementInitializer(handler.context, handler.listeners)
            }
            17 -> {
                // Inflates the layout with no parent and without attaching it; the numbers passed
                // here and below are used as resource identifiers.
                val view = (data as HostActivity).layoutInflater.inflate(2131558853, null, false)
                // A missing progress indicator raises NullPointerException that names the resource
                // through getResourceName, before the root is cast.
                val indicator = ViewBindings.findChildViewById(view, 2131362957) as CircularProgressIndicator?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362957)
                    )
                // The root view itself must be a FrameLayout, or this cast fails.
                FrameLayoutBinding(view as FrameLayout, indicator)
            }
            18 -> {
                (data as NavController).close()
                Unit
            }
            19 -> {
                // The identity is formatted with %s, so its toString output appears in the
                // message.
                String.format(
                    Locale.US,
                    "Already seen telemetry event with identity=%s, rejecting.",
                    data as TelemetryIdentity
                )
            }
            20 -> {
                val view = (data as CardScanActivity).layoutInflater.inflate(2131558835, null, false)
                // The fragment container is only checked for presence; the binding keeps just the
                // ConstraintLayout root.
                if (ViewBindings.findChildViewById(view, 2131362519) as FragmentContainerView? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362519)
                    )
                }
                ActivityCardScanBinding(view as ConstraintLayout)
            }
            21 -> {
                // Steps run in a fixed order: lifecycle owner and view model store, then navigator
                // listeners, then restoring saved controller state, then registering providers for
                // the next save, and last choosing the graph.
                val fragment = data as NavHostFragment
                // checkNotNull throws IllegalStateException with the message below if the fragment
                // has no context yet.
                val context = checkNotNull(fragment.context) {
                    "NavController cannot be created before the fragment is attached"
                }
                val controller = NavController(context)
                controller.setLifecycleOwner(fragment)
                controller.setViewModelStore(fragment.viewModelStore)
                val navigatorFactory = FragmentNavigatorFactory(fragment.requireContext(), fragment.childFragmentManager)
                val listeners = controller.listeners
                listeners.add(navigatorFactory)
                val hostContext = fragment.requireContext()
                val childFragmentManager = fragment.childFragmentManager
                val fragmentId = fragment.id
                // Fragment IDs 0 and -1 count as unset and fall back to a fixed resource ID; any
                // other ID is used as the container. Example: a fragment with id 0 uses the
                // fallback.
                val containerId = if (fragmentId == 0 || fragmentId == -1) 2131362806 else fragmentId
                listeners.add(ChildManagerListener(hostContext, childFragmentManager, containerId))
                // consumeRestoredStateForKey hands back the bundle once and forgets it, so the
                // restored state is read before a provider is registered under the same key.
                val navState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (navState != null) {
                    controller.restoreState(navState)
                }
                fragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:navControllerState",
                    SavedStateProvider(controller, 0)
                )
                val graphState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    // Writes the restored integer into fragment.Z, replacing whatever it held
                    // before.
                    fragment.Z = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:graphId",
                    SavedStateProvider(fragment, 1)
                )
                val graphId = fragment.Z
                val graphModel = controller.graphModel
                // A non-zero fragment.Z picks the graph with no start arguments. Otherwise the
                // fragment arguments supply the graph id and start destination arguments, and if
                // they give no non-zero id, no graph is set.
                if (graphId != 0) {
                    controller.setGraph(graphModel.value.findNode(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    var argumentGraphId = 0
                    if (arguments != null) {
                        argumentGraphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    var startDestinationArgs: Bundle? = null
                    if (arguments != null) {
                        startDestinationArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (argumentGraphId != 0) {
                        controller.setGraph(graphModel.value.findNode(argumentGraphId), startDestinationArgs)
                    }
                }
                controller
            }
            22 -> {
                val mapping = data as ClassMapping
                // Example: level "strict", migration "warn" and one annotation entry A mapped to
                // "ignore" give the array ["strict", "under-migration:warn", "@A:ignore"].
                buildList<String> {
                    add(mapping.level.value)
                    val migration = mapping.migrationLevel
                    if (migration != null) {
                        add("under-migration:" + migration.value)
                    }
                    for (entry in mapping.annotationLevels.entries) {
                        add("@" + entry.key + ":" + entry.value.value)
                    }
                }.toTypedArray()
            }
            23 -> {
                (data as WidgetState).current
            }
            24 -> {
                // Only a CLRef argument is considered. It is cast to EnumArgumentImpl, and its
                // entry name is looked up in Static.retentionsByName.
                val argument = (data as ClassAnnotationHolder).argument
                val enumArgument = if (argument is CLRef) argument else null
                var value: EnumEntryValue? = null
                if (enumArgument != null) {
                    val retention = Static.retentionsByName[
                        Name.identifier((enumArgument as EnumArgumentImpl).entry.name).asString()
                    ]
                    if (retention != null) {
                        value = EnumEntryValue(CLId.topLevel(BuiltinNames.ROOT), Name.identifier(retention.name))
                    }
                }
                // An unmatched name or an argument that is not a CLRef yields an empty map, never
                // a map holding null.
                if (value != null) mapOf(CLNames.retentionArgument to value) else emptyMap()
            }
            25 -> {
                val argument = (data as FieldAnnotationHolder).argument
                // A CLString argument is cast to ArrayArgumentImpl and its elements are mapped. A
                // CLRef is mapped as a one-element list. Any other argument gives null targets.
                val targets = if (argument is CLString) {
                    Static.mapTargetArguments((argument as ArrayArgumentImpl).elements())
                } else if (argument is CLRef) {
                    Static.mapTargetArguments(listOf(argument))
                } else {
                    null
                }
                // A null targets result gives an empty map instead of an entry with a null value.
                if (targets != null) mapOf(CLNames.targetArgument to targets) else emptyMap()
            }
            26 -> {
                (data as m_2).m = null
                Unit
            }
            27 -> {
                // Creates a ViewModelProvider over data and passes the SavedStateHandlesVM class,
                // together with its fully qualified name, to the provider's b method.
                ViewModelProvider(data as ViewModelStoreOwner, z0_2())
                    .b(SavedStateHandlesVM::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM")
            }
            28 -> {
                (data as ConfigHolder).config
            }
            else -> {
                (data as Resolver).resolve()
            }
        }
    }
}
