/*
 * Packs many unrelated deferred computations into one zero-argument function: the integer kind
 * picks a branch, and that branch casts receiver to the type it needs. A kind paired with the
 * wrong receiver fails with ClassCastException at that cast. Branches return a computed value, a
 * formatted message string, null or Unit. Branch 0 feeds inherited members through
 * OverrideResolver, with ConflictCollector instances that all fill one shared list. Branch 28
 * delivers snapshot change notifications under a lock, guarded against re-entry.
 */
package app.util

import app.compose.CompositeKey
import app.compose.GroupKeyEntry
import app.compose.PendingKeys
import app.compose.RecomposeScheduler
import app.compose.RecomposeState
import app.compose.RuntimeDefaults

import app.coroutines.ExceptionFactory

import app.ui.FinishProcessing
import app.ui.ProcessState

import app.state.ComputedType
import app.state.ErasureKey
import app.state.StateHolder
import app.state.TypeRef
import app.state.TypeSource
import app.state.ValueHolder

import app.tracking.ActionScope
import app.tracking.ResourceScope
import app.tracking.SessionState

import descriptors.factory.ClassDescriptorHolder
import descriptors.factory.ClassReflection
import descriptors.factory.ClassReflectionData
import descriptors.factory.FunctionReflection
import descriptors.factory.FunctionReflectionData
import descriptors.factory.PropertyReflection
import descriptors.factory.PropertyReflectionData
import descriptors.factory.Reflections
import descriptors.factory.TypeParameterReflection
import descriptors.factory.TypeReflection

import app.snapshot.ObservedScopeMap
import app.snapshot.SnapshotObserver

import app.descriptors.CallableMember
import app.descriptors.Declaration
import app.descriptors.FunctionMember
import app.descriptors.PropertyMember
import app.descriptors.SimpleFunctionMember
import app.descriptors.impl.FunctionMemberImpl

import app.names.Identifier
import app.names.QualifiedClassKey

import app.collections.Compaction

import app.overriding.OverrideResolver

import app.deserialization.ClassDataReader
import app.deserialization.DeserializedPackagePart

import app.deserialized.DecodedAnnotationOwner
import app.deserialized.DecodedMemberScope
import app.deserialized.MemberNameIndex

import app.protoutil.NameLookup

import app.errors.ErrorKind
import app.errors.ErrorTypes

import app.types.DeferredList

import app.actions.ActionHandler

import app.sdk.SdkInstance

import app.timing.DefaultTimeProvider

import android.os.Process
import android.os.SystemClock

import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.window.PopupLayout

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

import app.support.FunctionMessage
import app.support.PropertyMessage

import app.support2.CollectionHelpers

/**
 * kind is fixed at construction, so an instance runs the same branch on every invoke; receiver is
 * Any? so one class can serve all branches.
 */
class TaskInvoker(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any?
    = when (kind) {
        0 -> {
            val descriptor = receiver as ClassScope
            // Declared functions stay out of override generation here and are appended after the
            // generated members in the result.
            val overridableCallables = descriptor.declaredFunctions()

            // Every ConflictCollector created below appends its fake overrides to this single
            // list.
            val nonOverridable = ArrayList<CallableMember>(3)
            val inherited = ArrayList<Any?>()
            // Members of all direct supertypes are pooled first, so same-named members from
            // different supertypes are resolved together in one group.
            for (supertype in descriptor.containingClass.typeConstructor().supertypes() as Iterable<TypeRef>) {
                inherited.addAll(supertype.memberScope().contributedDescriptors())
            }

            // Inherited callables are grouped by name, then by whether they can clash with a declared function
            inherited.filterIsInstance<CallableMember>().groupBy { it.name }.forEach { (name, matching) ->
                matching.groupBy { it is FunctionMember }.forEach { (fromCurrent, foundDescriptors) ->
                    val r = OverrideResolver.DEFAULT
                    // Only function groups are checked against declared functions of the same
                    // name; e.g. inherited foo() from two supertypes plus a declared foo() gives
                    // [declared foo] here, while a property group always gets an empty list.
                    val notOverrideConflicts = if (fromCurrent) {
                        overridableCallables.filter {
                            ((it as FunctionMember) as FunctionMemberImpl).name == name
                        }
                    } else {
                        emptyList()
                    }
                    // A new collector per group, but all of them append to nonOverridable and
                    // report conflicts against this descriptor.
                    val k = ConflictCollector(nonOverridable, descriptor)
                    r.generateOverrides(name, foundDescriptors, notOverrideConflicts, descriptor.containingClass, k)
                }
            }
            // The result lists the compacted generated members first, then the declared functions.
            Compaction.compact(nonOverridable) + overridableCallables
        }

        1 -> {
            val scope = receiver as DelegatingScope
            // The delegate's descriptors are fetched again on each invoke and passed through this
            // scope's adapt.
            scope.adapt(scope.delegate.contributedDescriptors())
        }

        2 -> {
            // current() is read once per invoke, and that value is what gets wrapped.
            val snapshot = (receiver as StateHolder).current()
            StateHolder.wrap(snapshot)
        }
        3 -> {
            RuntimeDefaults.marker
            // Entries are bucketed by key; an entry with a non-null objectKey goes under
            // CompositeKey(key, objectKey) instead.
            val partitionMap = HashMap<Any, LinkedHashSet<GroupKeyEntry>>()
            (receiver as PendingKeys).keyInfos.forEach { entry ->
                val breakdown = entry as GroupKeyEntry
                val objectKey = breakdown.objectKey
                // E.g. key 5 with objectKey null and key 5 with objectKey "a" produce two
                // different map keys, so the entries land in separate buckets.
                val key: Any = when (objectKey) {
                    null -> breakdown.key
                    else -> CompositeKey(breakdown.key, objectKey)
                }
                // LinkedHashSet keeps each bucket in the order keyInfos yields the entries and
                // ignores an entry equal to one already present.
                partitionMap.getOrPut(key) { LinkedHashSet() }.add(breakdown)
            }
            partitionMap
        }
        4 -> {
            val p = receiver as RecomposeScheduler
            // The awaiter is taken and the state checked under stateLock, so both steps see the
            // same state.
            val cc = synchronized(p.stateLock) {
                val continuation = p.takeFrameAwaiter()
                // RecomposeState is compared by order; ShuttingDown or any lower state throws with
                // closeCause instead of resuming.
                if ((p.stateFlow.value as RecomposeState) <= RecomposeState.ShuttingDown) {
                    throw ExceptionFactory.create("Recomposer shutdown; frame clock awaiter will never resume", p.closeCause)
                }
                continuation
            }
            // Resumption happens after the lock is released; a null awaiter means nothing is
            // resumed.
            cc?.resume(Unit)
            Unit
        }
        5 -> {
            val holder = receiver as AndroidViewHolder
            if (holder.r0) {
                val update = holder.update
                holder.A0.c(holder, holder.B0, update)
            }
            Unit
        }

        6 -> {
            val dt = receiver as DeserializedPackagePart
            val keys = dt.classDataFinder.classProtos.keys
            // Keeps only keys whose path parent is the root and that are not in excludedClassIds,
            // then maps them to short names; the result is a list of those names.
            val supertype = keys.filter {
                val classKey = it as QualifiedClassKey
                classKey.path.parent().isRoot() && ClassDataReader.excludedClassIds.contains(classKey).not()
            }.map { (it as QualifiedClassKey).shortName() }
            supertype
        }

        7 -> {
            val lt = receiver as PopupLayout
            // True only when both PopupLayout.h(lt) and popupContentSize are non-null.
            PopupLayout.h(lt) != null && lt.popupContentSize != null
        }

        // Locale.US keeps the formatting independent of the device locale; the SDK instance name
        // fills the single %s.
        8 -> String.format(
            Locale.US,
            "No RumMonitor for the SDK instance with name %s found, " +
                    "returning no-op implementation.", (receiver as SdkInstance).name
        )

        9 -> {
            val dt  = receiver as MemberNameIndex
            val owner = dt.classDescriptor

            // Names from three sources go into one set, so a name found in several places appears
            // once.
            val localVariables   = HashSet<Identifier>()
            for (supertype in owner.classTypeConstructor.supertypes() as Collection<TypeRef>) {
                for (member in supertype.memberScope().contributedDescriptors() as Collection<Declaration>) {
                    // Any other kind of inherited declaration contributes no name.
                    if (member is PropertyMember || member is SimpleFunctionMember) {
                        localVariables.add(member.name)
                    }
                }
            }
            val classProto = owner.classProto
            for (parameter in classProto.functionList as Iterable<FunctionMessage>) {
                // nameIndex is an index into the class's name table and is resolved through its
                // nameResolver.
                localVariables.add(NameLookup.nameAt(owner.context.nameResolver, parameter.nameIndex))
            }
            for (parameter in classProto.propertyList as List<PropertyMessage>) {
                localVariables.add(NameLookup.nameAt(owner.context.nameResolver, parameter.nameIndex))
            }

            localVariables + localVariables
        }

        10 -> {
            val st  = receiver as DecodedMemberScope
            // A null from optionalNames() makes the whole branch return null; otherwise member
            // names, type alias names and the optional names are combined.
            st.optionalNames()?.let {
                st.memberNames() + st.protoIndex.typeAliases.keys + it
            }
        }

        11 -> {
            val bk = receiver as DecodedAnnotationOwner
            val data = bk.context
            // Annotations for the owner's container are loaded using the context's own
            // nameResolver.
            val cookies = data.components.annotationLoader.loadAnnotations(
                bk.container,
                data.nameResolver
            )
            CollectionHelpers.materialize(cookies)
        }

        12 -> {
            // The cast only checks the receiver type; its value is not used.
            receiver as DefaultTimeProvider
            // u is the milliseconds elapsed since the process started; subtracting it in
            // nanoseconds from nanoTime gives nanoTime's reading at process start, e.g. 1500 ms
            // elapsed and nanoTime 10,000,000,000 give 8,500,000,000.
            val u = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
            System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(u)
        }

        13 -> {
            val ht = receiver as ProcessState
            // Only FinishProcessing runs its onComplete callback; any other state does nothing,
            // and both paths return Unit.
            when (ht) {
                is FinishProcessing -> ht.onComplete.invoke()
                else -> {}
            }
            Unit
        }

        // compute() runs again on every invoke.
        14 -> ComputedType((receiver as TypeSource).compute())

        15 -> {
            com.bumptech.glide.d_2.e0((receiver as ValueHolder).value)
        }

        16 -> {
            // The error type's text is the erasure key's toString.
            ErrorTypes.create(
                ErrorKind.CANNOT_COMPUTE_ERASED_BOUND,
                (receiver as ErasureKey).toString()
            )
        }

        // A null computation makes this branch return null; otherwise its result must be a List or
        // the cast throws.
        17 -> (receiver as DeferredList).computation?.let { it.invoke() as List<*> }

        // joinToString lists the set's elements separated by ", ".
        18 ->
            "This collections cannot be empty! input types: " +
                    (receiver as Set<*>).joinToString()

        19 -> {
            val k = receiver as ActionHandler
            // The callback's result is discarded and the branch returns Unit.
            k.onAction.invoke()
            Unit
        }

        // The resource key fills the %s.
        20 -> String.format(
            Locale.US,
            "The computed duration for your resource: %s was 0 or negative. " +
                    "In order to keep the resource event we forced it to 1ns.", (receiver as ResourceScope).key
        )

        21 -> {
            val k = receiver as ActionScope
            // The two %s are filled in order: action type first, then target name.
            String.format(
                Locale.US,
                "RUM Action (%s on %s) was dropped, because another action is still active for the same view",
                k.actionType, k.targetName
            )
        }

        22 -> String.format(
            Locale.US,
            "The computed duration for the view: %s was 0 or negative. " +
                    "In order to keep the view we forced it to 1ns.", (receiver as SessionState).viewKey.name
        )

        23 -> {
            val dh = receiver as ClassDescriptorHolder
            // A reflection object is produced for the descriptor on each invoke.
            Reflections.forDescriptor(dh.descriptor())
        }

        24 -> {
            val ll = receiver as ClassReflection
            ClassReflectionData(ll)
        }

        25 -> {
            val k = receiver as PropertyReflection
            PropertyReflectionData(k)
        }

        26 -> {
            val k = receiver as FunctionReflection
            FunctionReflectionData(k)
        }

        27 -> {
            val parameter = receiver as TypeParameterReflection
            // One TypeReflection per upper bound, in the descriptor's order.
            parameter.descriptor.upperBounds.map { TypeReflection(it) }
        }

        28 -> {
            // Delivers pending change notifications until no observed map has anything left
            do {
                // The outer loop repeats until hasPendingChanges reports no more work for this
                // observer.
                val task = receiver as SnapshotObserver
                // observedMaps is both the lock and the data; the lock is reentrant, so a call
                // made from inside onChanged on the same thread gets in, and the
                // sendingNotifications flag makes such a call skip delivery.
                synchronized(task.observedMaps) {
                    if (!task.sendingNotifications) {
                        task.sendingNotifications = true
                        try {
                            val maps = task.observedMaps
                            val count = maps.size
                            // This check is needed because the do-while body always runs once and
                            // would otherwise read content[0] from an empty list.
                            if (count > 0) {
                                val content = maps.content
                                var i = 0
                                do {
                                    val scopeMap = content[i] as ObservedScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val values = invalidated.values
                                    val size = invalidated.size
                                    // size is read before the loop, so only values present at that
                                    // point are delivered.
                                    for (j in 0 until size) {
                                        scopeMap.onChanged.invoke(values[j] as Any)
                                    }
                                    // Clearing after delivery means each invalidated value is sent
                                    // once per pass.
                                    invalidated.clear()
                                } while (++i < count)
                            }
                        } finally {
                            // Reset in finally so an exception thrown from onChanged does not
                            // leave later calls skipping delivery.
                            task.sendingNotifications = false
                        }
                    }
                }
            } while (SnapshotObserver.hasPendingChanges(receiver as SnapshotObserver))
            Unit
        }

        else -> (receiver as Map<*, *>).entries.fold(0) { acc, element ->
            val key = element.key as String
            // Arrays hash by content, so equal arrays give equal hashes; other values use
            // hashCode, and a null value throws NullPointerException at !!.
            val hash = when (val value = element.value) {
                is BooleanArray -> value.contentHashCode()
                is CharArray    -> value.contentHashCode()
                is ByteArray    -> value.contentHashCode()
                is ShortArray   -> value.contentHashCode()
                is IntArray     -> value.contentHashCode()
                is FloatArray   -> value.contentHashCode()
                is LongArray    -> value.contentHashCode()
                is DoubleArray  -> value.contentHashCode()
                is Array<*>     -> value.contentHashCode()
                else            -> value!!.hashCode()
            }
            // Each entry adds hash xor (key hash * 127) and Int overflow wraps, so entry order
            // does not change the sum; e.g. key hash 1 and value hash 3 give 3 xor 127 = 124.
            acc + (hash xor (key.hashCode() * 127))
        }
    }
}
