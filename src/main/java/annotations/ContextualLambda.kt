/*
 * Runs one of twenty-nine small bodies chosen by caseIndex, and the else branch takes every other
 * index, so one Function0 class can serve as many different deferred callbacks. Each body casts
 * other and data to the types it needs, so a caller must pair the index with matching arguments or
 * the cast throws ClassCastException. The bodies range from a lazy type lookup for
 * LazyAnnotationDescriptor and message builders to layout placement passes, accessibility scroll
 * events, serialization descriptors and a preferences file path. The class itself holds only its
 * three constructor values; any lasting effect is what a body writes into the captured objects.
 */
package annotations

import accessibility.AccessibilityDelegate
import accessibility.AttachListener
import accessibility.ScrollEventApi28
import accessibility.ScrollObservation

import android.content.Context
import android.os.Build

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.lifecycle.A_2
import androidx.lifecycle.K_2
import androidx.lifecycle.viewModelScope

import annotationmodel.Annotations

import app.dispatch2.DescriptorLambda
import app.dispatch2.DispatchLambda
import app.dispatch2.SealedSerializer

import app.ui.payment.PaymentOption

import autocomplete.SelectPredictionTask

import bringintoview.BringIntoViewNode

import collection.NodeVector

import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel

import app.compose.ComposeTextStyle

import compositionlocals.LocalReads

import descriptorbuilders.DescriptorBuilders

import descriptors.AnnotatedDescriptor

import eventfeature.EventFeature
import eventwriting.EventWriter

import filestorage.FolderStore

import geometry.Rect
import geometryconversions.IntSizeConversions

import graphics.DrawCanvas

import helpers.SizeConversions

import java.io.File
import java.util.Locale

import javadescriptors.LayoutRequest
import javadescriptors.PackageScope

import javaresolve.ResolverContext
import javaresolve.ResolverContextOwner

import javastructure.JavaTypeElement

import jsonformat.JsonFormat
import jsonformat.JsonNamesAnnotation
import jsonnames.JsonNamesSupport

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import layoutnodes.AlignmentOwnerActions
import layoutnodes.DelegatingNode
import layoutnodes.DrawingCoordinator
import layoutnodes.ElementInitializer
import layoutnodes.LookaheadPassDelegate
import layoutnodes.MeasurePassDelegate
import layoutnodes.SemanticsModifierNode

import layoutui.LayoutLocals

import modifier.ChainNode
import modifiernodes.LocalConsumerNode

import nodetraversal.NodeStack

import places.AutocompletePrediction

import positioning.PositionInfo
import positioning.PositionSource

import preferences.DataStoreSpec

import privacy.ConsentState

import recordfeature.RecordFeature
import recordwriting.RecordWriter

import semantics.SemanticsConfig

import serialization.descriptors.EnumKind
import serialization.descriptors.GeneratedSerializerFactory
import serialization.descriptors.PolymorphicKind
import serialization.descriptors.SerialDescriptor

import serialization.internal.CompositeSerializer
import serialization.internal.EnumDescriptor
import serialization.internal.EnumSerializer

import textfield.ModifierNode

import textinput.KeyInputEvent
import textinput.Placeable

import valuesinks.ValueReceiver

import viewaccessibility.ArrayUtils

/**
 * Several small lambda bodies sharing one class; [caseIndex] selects the body,
 * [other] and [data] are the captured values.
 */
class ContextualLambda(val other: Any?, val caseIndex: Int, val data: Any?) : Function0<Any?> {

    /**
     * Returns the body's value, or Unit for bodies that run only for their side effects; case 28
     * returns true instead.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val self = other as ResolverContext
                val annotation = data as LazyAnnotationDescriptor
                // Resolves the annotation's fqName against the module's built-ins and returns that
                // class's default type; LazyAnnotationDescriptor passes itself as data here to
                // compute its lazy type on first access.
                return self.components.module.builtIns().getBuiltInClassByFqName(annotation.fqName).defaultType()
            }
            1 -> {
                val target = other as ConsentState
                val source = data as ConsentState
                // Only formats text; other is the state being migrated to and data the one being
                // migrated from, in that order in the message.
                return "Unexpected consent migration from $target to $source"
            }
            2 -> {
                val unexpectedFile = other as File
                val installId = data as FolderStore
                // Locale.US keeps the formatting independent of the device locale.
                return String.format(Locale.US,
                    "The file provided (%s) doesn't belong to the current folder (%s)",
                    unexpectedFile.path,
                    installId.folder.path
                )
            }
            3 -> {
                val hex = other as String
                val config = data as EventFeature
                // Pairs the captured string with the feature core's internal logger.
                return EventWriter(hex, config.core.internalLogger())
            }
            4 -> {
                val annotations = (data as AnnotatedDescriptor).annotations
                val container = other as ResolverContext
                // Merges the container's default qualifiers with the descriptor's annotations;
                // case 5 does the same with a bare Annotations value passed as data.
                return container.components.qualifierResolver.mergeQualifiers(container.defaultQualifiers.value, annotations)
            }
            5 -> {
                val container = other as ResolverContext
                return container.components.qualifierResolver.mergeQualifiers(container.defaultQualifiers.value, data as Annotations)
            }
            6 -> {
                val container = other as ResolverContextOwner
                val javaType = data as JavaTypeElement
                return LayoutRequest(container.context, javaType)
            }
            7 -> {
                // The class finder keeps no per-package list of class names.
                val finder = (other as ResolverContext).components.finder
                val packageFqName = (data as PackageScope).packageFragment.fqName
                return null
            }
            8 -> {
                val chain = (other as LayoutNode).H0
                // Walks the modifier chain from head through child links, visiting only nodes
                // whose kindSet has bit 8; when the tail's aggregateChildKindSet lacks that bit,
                // the whole walk is skipped.
                if ((chain.tail.aggregateChildKindSet and 8) != 0) {
                    var node: ChainNode? = chain.head
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: ChainNode? = node
                            var stack: NodeVector<ChainNode>? = null
                            while (current != null) {
                                // A semantics node that clears descendants replaces the shared
                                // config with a fresh one before its flags are set and its
                                // semantics applied, so values gathered from earlier nodes are
                                // dropped and later nodes write into the new config.
                                if (current is SemanticsModifierNode) {
                                    val clear = current.shouldClearDescendants()
                                    // The config is held in an ObjectRef so that a replacement
                                    // made here is what the caller reads after the walk.
                                    val configRef = data as Ref.ObjectRef<SemanticsConfig>
                                    if (clear) {
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.isClearingDescendants = true
                                    }
                                    if (current.shouldMergeDescendants()) {
                                        configRef.element.isMergingDescendants = true
                                    }
                                    current.applySemantics(configRef.element)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate = current.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.nextDelegate
                                    }
                                    if (count == 1) {
                                        // With exactly one matching delegate the walk continues
                                        // into it without popping; with zero or several, the next
                                        // node comes from the stack and replaces current.
                                        continue
                                    }
                                }
                                // The inner loop ends when this yields null, so each chain node's
                                // delegate tree is fully visited before moving to the next child.
                                current = NodeStack.pop(stack)
                            }
                        }
                        node = node.child
                    }
                }
                return Unit
            }
            9 -> {
                val passDelegate = other as LookaheadPassDelegate
                val layoutDelegate = passDelegate.layoutDelegate
                // The counter is reset and each child's placeOrder is saved to previousPlaceOrder
                // and then set to Int.MAX_VALUE, so after placeChildren a child still at
                // Int.MAX_VALUE got no new order in this pass.
                layoutDelegate.nextLookaheadPlaceOrder = 0
                val children = layoutDelegate.layoutNode.w()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // The !! requires every child to have a lookahead pass delegate during
                        // this pass; a child without one throws NullPointerException.
                        val child = (content[index] as LayoutNode).I0.lookaheadPassDelegate!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.usageState == 2) {
                            child.usageState = 3
                        }
                    } while (++index < childCount)
                }

                // Alignment owners are notified before and after placement, so the order reset and
                // the not-placed sweep both happen inside that bracket.
                passDelegate.forEachAlignmentOwner(AlignmentOwnerActions.beforeLookaheadPlacement)

                (data as ElementInitializer).measureResult().placeChildren()

                val placedChildren = passDelegate.layoutDelegate.layoutNode.w()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).I0.lookaheadPassDelegate!!
                        val previousOrder = child.previousPlaceOrder
                        val order = child.placeOrder
                        // Only a child whose order changed to the sentinel is marked not placed:
                        // previous 3 and now Int.MAX_VALUE marks it, while Int.MAX_VALUE on both
                        // sides means it was already unplaced and is left alone.
                        if (previousOrder != order && order == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < placedCount)
                }

                passDelegate.forEachAlignmentOwner(AlignmentOwnerActions.afterLookaheadPlacement)

                return Unit
            }
            10 -> {
                val passDelegate = other as MeasurePassDelegate
                val layoutDelegate = passDelegate.layoutDelegate
                // Same order reset as case 9, but on the measure pass delegates and
                // nextPlaceOrder, with the sentinel again Int.MAX_VALUE.
                layoutDelegate.nextPlaceOrder = 0
                val children = layoutDelegate.layoutNode.w()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).I0.measurePassDelegate
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.usageState == 2) {
                            child.usageState = 3
                        }
                    } while (++index < childCount)
                }

                passDelegate.forEachAlignmentOwner(AlignmentOwnerActions.beforePlacement)

                (data as LayoutNode).H0.innerCoordinator.measureResult().placeChildren()

                val layoutNode = passDelegate.layoutDelegate.layoutNode
                val placedChildren = layoutNode.w()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = content[index] as LayoutNode
                        // A child whose saved previousPlaceOrder differs from child.u() triggers J
                        // and z on the parent; markNotPlaced additionally needs u() to equal
                        // Int.MAX_VALUE, so a child moved from order 2 to 0 is not marked.
                        if (child.I0.measurePassDelegate.previousPlaceOrder != child.u()) {
                            layoutNode.J()
                            layoutNode.z()
                            if (child.u() == Int.MAX_VALUE) {
                                child.I0.measurePassDelegate.markNotPlaced()
                            }
                        }
                    } while (++index < placedCount)
                }

                passDelegate.forEachAlignmentOwner(AlignmentOwnerActions.afterPlacement)

                return Unit
            }
            11 -> {
                (other as DrawingCoordinator).draw(data as DrawCanvas)
                return Unit
            }
            12 -> {
                val serialName = other as String
                // Builds a polymorphic descriptor with no type parameters, leaving the elements to
                // DescriptorLambda over the sealed serializer.
                return DescriptorBuilders.buildSerialDescriptor(
                    serialName,
                    PolymorphicKind.instance,
                    emptyArray<SerialDescriptor>(),
                    DescriptorLambda(data as SealedSerializer, 1)
                )
            }
            13 -> {
                val view = other as AndroidComposeView
                val holder = data as AndroidViewHolder
                view.androidViewsHandler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.androidViewsHandler.layoutNodeToHolder
                // Removing from holderToLayoutNode first yields the layout node that keys the
                // reverse map, so the pair is dropped from both maps after the holder has left the
                // handler's layout.
                val layoutNode = view.androidViewsHandler.holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                ArrayUtils.setImportantForAccessibility(holder, 0)
                return Unit
            }
            14 -> {
                val state = other as ScrollObservation
                val horizontal = state.horizontalRange
                val vertical = state.verticalRange
                val oldX = state.oldXValue
                val oldY = state.oldYValue

                // A delta needs both a range and a stored old value and is otherwise 0; for
                // example old x 10 and current 25 give deltaX 15.
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.value.invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }

                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.value.invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }

                // Events are sent only when some axis moved, both addressed by the virtual view id
                // mapped from the semantics node id.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val nodeId = state.semanticsNodeId
                    val delegate = data as AccessibilityDelegate
                    val virtualId = delegate.toVirtualViewId(nodeId)
                    delegate.sendEventForVirtualView(virtualId, 2048, 1)
                    val event = delegate.createEvent(virtualId, 4096)
                    if (horizontal != null) {
                        // Positions are truncated to Int, so a value of 12.7 is reported as 12.
                        event.scrollX = (horizontal.value.invoke() as Number).toFloat().toInt()
                        event.maxScrollX = (horizontal.maxValue.invoke() as Number).toFloat().toInt()
                    }
                    if (vertical != null) {
                        event.scrollY = (vertical.value.invoke() as Number).toFloat().toInt()
                        event.maxScrollY = (vertical.maxValue.invoke() as Number).toFloat().toInt()
                    }
                    // Scroll deltas are attached only on API 28 and above, through
                    // ScrollEventApi28.
                    if (Build.VERSION.SDK_INT >= 28) {
                        ScrollEventApi28.setScrollDelta(event, deltaX.toInt(), deltaY.toInt())
                    }
                    delegate.sendEvent(event)
                }

                // Old values are stored after any event so the next call measures its delta from
                // this position; an axis without a range keeps its previous old value.
                if (horizontal != null) {
                    state.oldXValue = horizontal.value.invoke() as Float
                }
                if (vertical != null) {
                    state.oldYValue = vertical.value.invoke() as Float
                }
                return Unit
            }
            15 -> {
                (other as AbstractComposeView).removeOnAttachStateChangeListener(data as AttachListener)
                return Unit
            }
            16 -> {
                (other as A_2).c(data as K_2)
                return Unit
            }
            17 -> {
                (other as ValueReceiver).receive(data)
                return Unit
            }
            18 -> {
                val callback = other as Function1<PaymentOption, Any?>
                callback.invoke(data as PaymentOption)
                return Unit
            }
            19 -> {
                val tuple = LayoutLocals.key
                val container = data as LocalConsumerNode
                // Reads the consumer node's current value for LayoutLocals.key and hands it back
                // through the ObjectRef passed as other.
                val value = LocalReads.currentValueOf(container, tuple)
                (other as Ref.ObjectRef<Any?>).element = value
                return Unit
            }
            20 -> {
                val serializer = other as EnumSerializer
                // An overridden descriptor wins; otherwise an EnumDescriptor named by data is
                // built with one element per entry of values, in that order, each added with
                // false.
                var descriptor: SerialDescriptor? = serializer.overriddenDescriptor
                if (descriptor == null) {
                    val values = serializer.values
                    val enumDescriptor = EnumDescriptor(data as String, values.size)
                    descriptor = enumDescriptor
                    for (member in values) {
                        enumDescriptor.addElement(member.name, false)
                    }
                }
                return descriptor
            }
            21 -> {
                val serialName = other as String
                // Same shape as case 12 but with the generated-serializer kind and DispatchLambda
                // index 29 filling in the elements.
                return DescriptorBuilders.buildSerialDescriptor(
                    serialName,
                    GeneratedSerializerFactory.instance,
                    emptyArray<SerialDescriptor>(),
                    DispatchLambda(data as CompositeSerializer, 29)
                )
            }
            22 -> {
                // Builds a map from each accepted JSON name to the index of the element it decodes
                // into.
                val map = LinkedHashMap<String, Int>()
                val json = data as JsonFormat
                val caseInsensitive = json.configuration.decodeEnumsCaseInsensitive
                val descriptor = other as SerialDescriptor
                // Case-insensitive keys apply only to enum descriptors; for other kinds keys stay
                // as written even when decodeEnumsCaseInsensitive is set.
                val ignoreCase = caseInsensitive && descriptor.kind() == EnumKind.instance

                val strategy = JsonNamesSupport.namingStrategy(descriptor, json)

                val elementsCount = descriptor.elementsCount()
                for (index in 0 until elementsCount) {
                    val annotations = descriptor.getElementAnnotations(index)
                    val nameAnnotations = ArrayList<JsonNamesAnnotation>()
                    for (annotation in annotations) {
                        if (annotation is JsonNamesAnnotation) {
                            nameAnnotations.add(annotation)
                        }
                    }

                    // Only an element carrying exactly one JsonNames annotation contributes
                    // aliases; with none or several, singleOrNull yields null and no aliases are
                    // added.
                    val namesAnnotation = nameAnnotations.singleOrNull()
                    if (namesAnnotation != null) {
                        val aliases = namesAnnotation.names
                        if (aliases != null) {
                            for (alias in aliases) {
                                var key = alias
                                if (ignoreCase) {
                                    key = alias.lowercase(Locale.ROOT)
                                }
                                JsonNamesSupport.putName(map, descriptor, key, index)
                            }
                        }
                    }

                    // Element names themselves are added in case-insensitive mode, lowercased with
                    // Locale.ROOT so the key doesn't depend on the device locale, and otherwise as the
                    // naming strategy, if any, names them in JSON.
                    val elementName = if (ignoreCase) descriptor.getElementName(index).lowercase(Locale.ROOT)
                        else strategy?.serialNameForJson(descriptor, index, descriptor.getElementName(index))

                    // With case-sensitive keys and no naming strategy the name is null and nothing
                    // is added; in case-insensitive mode an element userName with alias user_name
                    // gives keys user_name and username, both mapping to its index.
                    if (elementName != null) {
                        JsonNamesSupport.putName(map, descriptor, elementName, index)
                    }
                }

                // With no aliases and no lowercased or strategy names, a shared empty map is
                // returned instead of the allocated one.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            23 -> {
                val info = (other as () -> Any?).invoke() as PositionInfo
                val source = data as PositionSource
                val fraction: Float
                val whole: Float
                // An active state yields position plus 1; otherwise the whole part is added to
                // scaledFraction divided by 100000, so whole 2 and scaledFraction 25000 give 2.25.
                if (source.state.isActive()) {
                    fraction = info.position()
                    whole = 1.0f
                } else {
                    val state = source.state
                    whole = state.wholePart()
                    fraction = state.scaledFraction() / 100000.0f
                }
                return fraction + whole
            }
            24 -> {
                val self = other as AutocompleteViewModel
                val todo = data as AutocompletePrediction
                // Launches SelectPredictionTask in the view model's scope and returns without
                // waiting, so the work ends if that scope is cancelled.
                self.viewModelScope.launch(block = SelectPredictionTask(self, todo, null))
                return Unit
            }
            25 -> {
                val rect = other as Rect?
                var result: Rect? = null
                // A given rect is returned as is; without one, a rect is built from the node's
                // layout size, and the result is null when the node has no coordinates.
                if (rect == null) {
                    val coordinates = (data as BringIntoViewNode).layoutCoordinates()
                    if (coordinates != null) {
                        result = SizeConversions.toRect(IntSizeConversions.toSize(coordinates.size()))
                    }
                } else {
                    result = rect
                }
                return result
            }
            26 -> {
                val feature = data as RecordFeature
                val logger = feature.core.internalLogger()
                // Like case 3, pairs the captured string with the core's internal logger, here for
                // a RecordWriter.
                return RecordWriter(other as String, logger)
            }
            27 -> {
                val newConfig = other as KeyInputEvent
                val self = data as ComposeTextStyle<KeyInputEvent>
                // An event matching the current value in selection and composition is dropped even
                // if its other fields differ, so the value is reassigned only when one of those
                // two changes.
                if (newConfig.selection == self.value.selection &&
                    newConfig.composition == self.value.composition) {
                    return Unit
                }
                self.value = newConfig
                return Unit
            }
            28 -> {
                val node = other as ModifierNode
                node.onImeAction.invoke((data as Placeable).imeAction)
                // Forwards the placeable's IME action to the node's callback and then returns
                // true.
                return true
            }
            else -> {
                val context = other as Context
                val name = (data as DataStoreSpec).name
                val fileName = kotlin.jvm.internal.m_2.l(".preferences_pb", name)
                // Uses the application context's files directory, so any Context passed in
                // resolves to the same location.
                val filesDir = context.applicationContext.filesDir
                return File(filesDir, kotlin.jvm.internal.m_2.l(fileName, "datastore/"))
            }
        }
    }
}
