/*
 * Runs one of many small function bodies through a single function object: caseIndex picks the
 * branch when invoke runs. Each branch casts the argument and capturedValue to the types it
 * expects and returns its own result. The branches cover serial descriptor building, animation
 * style choice, colour conversion from a clamped Oklab vector, and reflective scanning of a
 * class's methods, constructors and fields. They also cover form field updates and validation,
 * border drawing through a cached bitmap layer, scroll accounting and type projection text. State
 * carried between calls lives only in objects reached through capturedValue, such as a border
 * node's cache or a scroll holder's remainder.
 */
package app.dispatch2

import addresses.PlacesAddressType

import animation.ScopeHolderState
import animation.ScopeState
import animation.StateMap
import animation.Style
import animation.StyleHolder
import animation.TransitionState
import animation.ValueHolder

import annotationscan.AnnotationCollector

import authhost.Factory
import authhost.HostBinding
import authhost.ProvidedBinding

import autocomplete.AutocompleteLambda

import basics.Pair
import basics.Unit

import binary.FieldCollector
import binary.KClassRef
import binary.MemberCollector
import binary.MemberSignature
import binary.ReflectFactory
import binary.Result

import annotations.ContextualLambda

import challenge.DirectBinding
import challenge.FallbackBinding

import app.support2.EmptyLists
import collections.EmptyResult

import colorspace.ColorSpace
import colorspace.ColorSpaces

import com.stripe.android.a_2
import com.stripe.android.model.Customer
import com.stripe.android.payments.core.authentication.DefaultPaymentAuthenticatorRegistry
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2Authenticator
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.elements.b_2

import app.compose.ComposeScope
import app.compose.MutableState

import descriptors.ContextualKind
import descriptors.EmptyDescriptorBuilder
import descriptors.LabelHolder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorBuilder

import draw.DrawResult
import draw.DrawScopeHolder

import drawing.CanvasScope
import drawing.DrawNodeScope
import drawing.DrawStyle
import drawing.Fill
import drawing.SolidFill

import focus.FocusHolder

import formentry.FormEntry

import forms.AddressField
import forms.ControllerField
import forms.EntryHolder
import forms.EntryIdHolder
import forms.ErrorMessage
import forms.FormField
import forms.FormHolder
import forms.PlacesBadge
import forms.PlacesField
import forms.TextHolder

import foundation.CacheState
import foundation.CachedBorderDraw
import foundation.ClickHolder
import foundation.DrawNode
import foundation.FallbackDraw
import foundation.ScrollHolder
import foundation.SizeState
import foundation.SolidCached
import foundation.SolidDraw

import geometry.Offset
import geometry.Rect
import geometry.RoundRectShape
import geometry.SizeOps

import geometryutil.RoundRects
import geometryutil.Sizes

import app.gesture.CallbackDispatcher
import gesture.KeyEvent

import graphics.BitmapImage
import graphics.ClipBrush
import graphics.ClipPath
import graphics.Color
import graphics.ColorFilter
import graphics.ColorFilters
import graphics.GenericOutline
import graphics.Graphics
import graphics.ImageConfig
import graphics.RoundedOutline
import graphics.SolidOutline

import hosts.Host

import jvmclass.AnnotationMapper

import keyinput.FocusState
import keyinput.Predicate

import listeners.Listener

import metrics.Dp
import metrics.Size

import names.ConstructorName
import names.Name

import offsets.Offsets

import platform.DisposableHandle
import platform.LayoutNode
import platform.NodeOwner
import platform.Owner

import provision.Provider

import ranges.Constraints

import reflection.TypeProjection

import reflectutil.TypeMapper

import release.Reporter

import rounding.FloatRounding

import runtimereflect.AnnotationSource
import runtimereflect.ClassHolder

import serialbuild.DescriptorBuilders

import serialbuiltins.AnnotatedSerializer
import serialbuiltins.StringSerializer

import signals.Callback

import sizes.SizeConversions

import transforms.Transform

import transition.ScopeHolder
import transition.VectorValue

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.N_2
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

// A single-argument lambda shared by many call sites; caseIndex selects the body
// and capturedValue is the value that body closes over.
class DispatchLambda(
    @JvmField val capturedValue: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Every branch casts p1 and capturedValue without checking first. If caseIndex and the actual
     * argument types disagree, the call fails with ClassCastException at the cast and returns
     * nothing. The three transition states are read on every call, but only branches 4 and 5
     * compare against them.
     */
    override fun invoke(p1: Any?): Any? {
        val transitionExit = TransitionState.PostExit
        val transitionVisible = TransitionState.Visible
        val transitionPreEnter = TransitionState.PreEnter

        when (caseIndex) {
            0 -> {
                // Builds a two-element descriptor: a string "type" element and a contextual
                // "value" element whose serial name embeds the base class's simple name. For
                // example, a base class named Shape yields the name
                // kotlinx.serialization.Polymorphic<Shape>.
                val builder = p1 as SerialDescriptorBuilder
                builder.element("type", StringSerializer.descriptor)
                val ref = capturedValue as PolymorphicHolder
                builder.element(
                    "value",
                    DescriptorBuilders.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + ref.baseClass.simpleName() + ">",
                        ContextualKind.INSTANCE,
                        emptyArray<SerialDescriptor>(),
                        EmptyDescriptorBuilder.INSTANCE
                    )
                )
                // This is an assignment, so any annotations already on the builder are replaced by
                // the holder's list rather than merged with it.
                builder.annotations = ref.annotations
                return Unit.INSTANCE
            }
            1 -> {
                // Kotlin == calls p1's equals when p1 is non-null, so p1's implementation decides
                // the result; when p1 is null, the result is true only if the captured value is
                // also null.
                return p1 == capturedValue
            }
            2 -> {
                // A key that is absent from the map, or whose entry is null, yields a Size built
                // from packed 0L. Callers therefore always receive a Size and never null.
                val entry = (capturedValue as StateMap).map.get(p1) as MutableState?
                val size = if (entry != null) (entry.value as Size).packed else 0L
                return Size(size)
            }
            3 -> {
                // Clamps each component before building the colour in Oklab, then converts it to
                // the captured colour space. The first and fourth components are limited to 0..1
                // and the middle two to -0.5..0.5, so an input of (1.2, -0.7, 0.1, 1.0) is used as
                // (1, -0.5, 0.1, 1.0).
                val glsl = p1 as VectorValue
                return Color(
                    Color.convert(
                        Graphics.color(
                            Constraints.clamp(glsl.x, 0f, 1f), Constraints.clamp(glsl.y, -0.5f, 0.5f),
                            Constraints.clamp(glsl.z, -0.5f, 0.5f), Constraints.clamp(glsl.w, 0f, 1f),
                            ColorSpaces.oklab
                        ),
                        capturedValue as ColorSpace
                    )
                )
            }
            4 -> {
                // When the state matches PreEnter to Visible, the enter holder's style is used;
                // when it matches Visible to PostExit, the exit holder's style is used. Any other
                // pair, or a null holder value, gives Style.None.
                val state = p1 as ScopeHolder
                val holder = capturedValue as ScopeState
                return if (state.matches(transitionPreEnter, transitionVisible))
                    (holder.enter.value as ValueHolder?)?.style ?: Style.None
                else if (state.matches(transitionVisible, transitionExit))
                    (holder.exit.value as ValueHolder?)?.style ?: Style.None
                else Style.None
            }
            5 -> {
                // Follows the same selection as branch 4, but reads StyleHolder values and falls
                // back to Style.Default instead of Style.None.
                val state = p1 as ScopeHolder
                val holder = capturedValue as ScopeHolderState
                return if (state.matches(transitionPreEnter, transitionVisible))
                    (holder.enter.value as StyleHolder?)?.style ?: Style.Default
                else if (state.matches(transitionVisible, transitionExit))
                    (holder.exit.value as StyleHolder?)?.style ?: Style.Default
                else Style.Default
            }
            6 -> {
                // When the children check passes, registers the node with the host's snapshot
                // observer. The observer receives the owner's onChange and a ContextualLambda
                // built from the node, the value 14 and the owner. The branch returns Unit either
                // way.
                val layoutNode = p1 as LayoutNode
                val closure = capturedValue as NodeOwner
                if (layoutNode.children.contains(layoutNode)) {
                    val observer = closure.host.snapshotObserver
                    val contextLambda = ContextualLambda(layoutNode, 14, closure)
                    observer.observe(layoutNode, closure.onChange, contextLambda)
                }
                return Unit.INSTANCE
            }
            7 -> {
                // The compose scope is only type-checked; the returned DisposableHandle is built
                // from the captured owner alone.
                p1 as ComposeScope
                val disposeCallback = capturedValue as Owner
                return DisposableHandle(disposeCallback)
            }
            8 -> {
                (capturedValue as Listener).invoke(Unit.INSTANCE)
                return Unit.INSTANCE
            }
            9 -> {
                // Feeds every declared method, then every declared constructor, then every
                // declared field into one MemberCollector. The collector fills the two maps handed
                // to it, and those maps are returned inside Result along with
                // functionsToProperties.
                val kClassHolder = p1 as KClassRef
                val factory = capturedValue as ReflectFactory
                val container = HashMap<Any?, Any?>()
                val methods = HashMap<Any?, Any?>()
                val functionsToProperties = HashMap<Any?, Any?>()
                val memberCollector = MemberCollector(factory, container, methods)
                val klass = (kClassHolder as ClassHolder).klass
                for (m in klass.declaredMethods) {
                    val name = Name.identifier(m.name)
                    // The signature takes the JVM descriptor shape: parameter descriptors in
                    // parentheses followed by the return type descriptor. The visitor can then
                    // tell overloads of the same name apart.
                    val signature = StringBuilder("(")
                    m.parameterTypes.forEach { signature.append(TypeMapper.descriptor(it)) }
                    signature.append(")").append(TypeMapper.descriptor(m.returnType))
                    val encoded = signature.toString()
                    // visitMethod hands back a per-method visitor. Annotations on the method
                    // itself are visited first, then those on its parameters, and visitEnd closes
                    // the visitor only after both.
                    val visitor = memberCollector.visitMethod(name, encoded)
                    m.declaredAnnotations.forEach { AnnotationCollector.visitAnnotation(visitor, it) }
                    val parameterAnnotations = m.parameterAnnotations
                    val annotations = parameterAnnotations
                    val length = annotations.size
                    // For methods, the position in parameterAnnotations is used directly as the
                    // parameter index. No shift is applied here, unlike the constructor loop
                    // below.
                    for (index in 0 until length) {
                        for (anno in annotations[index]) {
                            // The annotation type is mapped to a class once. That same class goes
                            // both to the visitor, as a class id, and to the collector, so both
                            // see one type. A null visitor result means this annotation is not
                            // recorded further.
                            val annotationType = AnnotationMapper.annotationType(anno)
                            val mappedType = AnnotationMapper.mapClass(annotationType)
                            val parameterAnnotation = visitor.visitParameterAnnotation(index, TypeMapper.classId(mappedType), AnnotationSource(anno))
                            if (parameterAnnotation != null) AnnotationCollector.visitParameterAnnotation(parameterAnnotation, anno, mappedType)
                        }
                    }
                    visitor.visitEnd()
                }
                // Constructors are visited under the shared ConstructorName with a descriptor
                // ending in ")V", because constructors have a void return in JVM descriptors.
                for (ctor in klass.declaredConstructors) {
                    val name = ConstructorName.INSTANCE
                    val signature = StringBuilder("(")
                    ctor.parameterTypes.forEach { signature.append(TypeMapper.descriptor(it as Class<*>)) }
                    val encoded = signature.append(")V").toString()
                    val visitor = memberCollector.visitMethod(name, encoded)
                    ctor.declaredAnnotations.forEach { AnnotationCollector.visitAnnotation(visitor, it) }
                    val paramAnnotations = ctor.parameterAnnotations
                    // An empty annotation array skips the parameter loop, but the constructor's
                    // descriptor and its own annotations are still visited and the visitor is
                    // still closed.
                    if (paramAnnotations.isNotEmpty()) {
                        // Synthetic leading parameters carry no annotations, so indices are shifted.
                        val skipCount = ctor.parameterTypes.size - paramAnnotations.size
                        val len = paramAnnotations.size
                        for (idx in 0 until len) {
                            for (ann in paramAnnotations[idx]) {
                                val annoType = AnnotationMapper.annotationType(ann)
                                val annoClass = AnnotationMapper.mapClass(annoType)
                                val paramVisitor = visitor.visitParameterAnnotation(idx + skipCount, TypeMapper.classId(annoClass), AnnotationSource(ann))
                                if (paramVisitor != null) AnnotationCollector.visitParameterAnnotation(paramVisitor, ann, annoClass)
                            }
                        }
                    }
                    visitor.visitEnd()
                }
                // Each field gets its own FieldCollector, keyed by its name and type descriptor.
                // end() closes it after its annotations, just as visitEnd closes each method.
                for (f in klass.declaredFields) {
                    val fieldName = Name.identifier(f.name)
                    val desc = TypeMapper.descriptor(f.type)
                    val key = MemberSignature.fromField(fieldName.asString(), desc)
                    val fieldCollector = FieldCollector(memberCollector, key)
                    f.declaredAnnotations.forEach { AnnotationCollector.visitAnnotation(fieldCollector, it) }
                    fieldCollector.end()
                }
                return Result(container, methods, functionsToProperties)
            }
            10 -> {
                // The Customer argument is only type-checked, and the branch always returns Unit.
                p1 as Customer
                val holder = capturedValue as a_2
                (holder.b.invoke() as Number).toLong()
                return Unit.INSTANCE
            }
            11 -> {
                // The Factory cast only checks the captured value's type; the binding is built
                // from the host alone.
                val host = p1 as Host
                capturedValue as Factory
                return HostBinding(host)
            }
            12 -> {
                // A null key skips the per-key call and selects the default field list. A non-null
                // key whose entry is missing falls back to EmptyLists, so the loop may run zero
                // times.
                val key = p1 as String?
                val holder = capturedValue as b_2
                if (key != null) holder.j.c.i.s(key)
                val fieldMap = holder.l
                val list = if (key != null) fieldMap.fieldsByKey.get(key) as List<*>? else fieldMap.defaultFields
                @Suppress("UNCHECKED_CAST")
                val fields = (list ?: EmptyLists.INSTANCE) as Iterable<FormField>
                for (field in fields) {
                    val addr = holder.c
                    val places = holder.d
                    // Only a field with identifier A0 whose address config has a PlacesField
                    // trailing icon gets its badge updated. The badge is set when addr is a
                    // PlacesAddressType matching key and places. Otherwise it is cleared to null,
                    // including when addr is not a PlacesAddressType.
                    if (field.identifier() == IdentifierSpec.A0) {
                        val addressField = field as? AddressField
                        if (addressField != null) {
                            val controllerField = addressField.config as? ControllerField
                            if (controllerField != null) {
                                val placesField = controllerField.trailingIcon as? PlacesField
                                if (placesField != null) {
                                    val addrType = addr as? PlacesAddressType
                                    placesField.iconState.value = if (addrType?.matches(key, places) == true)
                                        PlacesBadge(2131231746, 2131952505, true, AutocompleteLambda(addr, 19)) else null
                                }
                            }
                        }
                    }
                    // setRawValue runs for every field in the list, whether or not it got a badge,
                    // and always after any badge update.
                    field.setRawValue(holder.b)
                }
                // The same list that was iterated is returned, so callers receive the fields that
                // were just updated.
                return fields as List<*>
            }
            13 -> {
                // Yields an error only for false on a required form. A true value, or false on an
                // optional form, gives null.
                return if (!(p1 as Boolean) && (capturedValue as FormHolder).required)
                    ErrorMessage(2131952573, null, 2, null) else null
            }
            14 -> {
                val bool = p1 as Boolean
                val holder = capturedValue as EntryHolder
                // The entry text is "true" or "false" and the second FormEntry argument is the
                // boolean itself. The entry is returned in a one-pair list keyed by the holder's
                // identifier.
                return EmptyResult.listOf(Pair(holder.identifier, FormEntry(bool.toString(), bool)))
            }
            15 -> {
                val str = p1 as String
                val holder = capturedValue as TextHolder
                // The second FormEntry argument is true only when the text is exactly as long as
                // the holder's format. With a format of length 5, "12345" gives true while "1234"
                // and "123456" give false.
                return EmptyResult.listOf(Pair(holder.identifier, FormEntry(str, str.length == holder.format.length)))
            }
            16 -> {
                // The throwable is only type-checked; the captured reporter's report() is called
                // the same way for any error.
                p1 as Throwable
                (capturedValue as Reporter).report()
                return Unit.INSTANCE
            }
            17 -> {
                // Wraps the given entry unchanged in a one-pair list under the captured holder's
                // identifier.
                val entry = p1 as FormEntry
                val entryId = (capturedValue as EntryIdHolder).identifier()
                return EmptyResult.listOf(Pair(entryId, entry))
            }
            18 -> {
                // Renders the element as "name: serialName", so index 0 with name "id" and a
                // descriptor named "kotlin.Int" gives "id: kotlin.Int". An index outside either
                // collection throws.
                val idx = (p1 as Number).toInt()
                val holder = capturedValue as LabelHolder
                return holder.names[idx] + ": " + holder.elementDescriptors[idx].serialName()
            }
            19 -> {
                // The packed value is split by the shifts below: width comes from the upper 32
                // bits and height from the lower 32 bits, each converted with toInt.
                val packedSize = (p1 as Size).packed
                val sizeWrapper = SizeConversions.toSize(packedSize)
                val holder = capturedValue as SizeState
                // The comparison uses the stored containerSize before it is overwritten on the
                // next line, so changed reflects only this call's size against the previous one.
                val changed = !SizeOps.sameSize(sizeWrapper, holder.containerSize)
                holder.containerSize = SizeConversions.toSize(packedSize)
                if (changed) {
                    val width = (packedSize shr 32).toInt()
                    val height = (packedSize and 0xFFFFFFFFL).toInt()
                    holder.topEffect.setSize(width, height)
                    holder.bottomEffect.setSize(width, height)
                    // The left and right effects, and their negations, receive the pair in swapped
                    // order (height, width), while top and bottom receive (width, height).
                    holder.leftEffect.setSize(height, width)
                    holder.rightEffect.setSize(height, width)
                    holder.topEffectNegation.setSize(width, height)
                    holder.bottomEffectNegation.setSize(width, height)
                    holder.leftEffectNegation.setSize(height, width)
                    holder.rightEffectNegation.setSize(height, width)
                }
                if (changed) {
                    // Invalidation happens before release, and both run only when the size
                    // actually changed. A repeated identical size leaves the effects untouched.
                    holder.invalidateEffects()
                    holder.releaseEffects()
                }
                return Unit.INSTANCE
            }
            20 -> {
                val drawScope = p1 as DrawScopeHolder
                val node = capturedValue as DrawNode
                val result: DrawResult
                // A border is built only when the scaled width is non-negative and the smaller
                // side of the area is above zero. An empty area, or a negative width, goes to
                // FallbackDraw.
                if (node.width * drawScope.getDensity() >= 0f && SizeOps.minDimension(drawScope.cacheParams.size()) > 0f) {
                    // A zero width means a hairline border of one pixel.
                    val radius = if (!Dp.areEqual(node.width, 0f)) ceil(node.width * drawScope.getDensity()) else 1f
                    // The stroke is capped at half the smaller side, rounded up. A width of 4 at
                    // density 2 gives 8, but on a 10 by 30 area the cap is ceil(10 / 2) = 5, so
                    // safeRadius becomes 5.
                    val safeRadius = min(radius, ceil(SizeOps.minDimension(drawScope.cacheParams.size()) / 2f))
                    // The offset and inset size centre a stroke of safeRadius inside the area.
                    // With safeRadius 5 on a 10 by 30 area, the offset is (2.5, 2.5) and the size
                    // is 5 by 25.
                    val offset = Offsets.of(safeRadius / 2f, safeRadius / 2f)
                    val size = Sizes.size(SizeOps.width(drawScope.cacheParams.size()) - safeRadius, SizeOps.height(drawScope.cacheParams.size()) - safeRadius)
                    val strokeWidth = safeRadius * 2f
                    // Full size means the doubled stroke is larger than the smaller side. With
                    // safeRadius 5 on a 10-wide area, 10 > 10 is false, so the border is still
                    // drawn as a ring.
                    val isFullSize = strokeWidth > SizeOps.minDimension(drawScope.cacheParams.size())
                    val outline = node.shape.createOutline(drawScope.cacheParams.size(), drawScope.cacheParams.getLayoutDirection(), drawScope)
                    // Each outline type takes its own route, and any other outline type throws
                    // NoWhenBranchMatchedException.
                    if (outline is RoundedOutline) {
                        val color = node.brush
                        if (isFullSize) {
                            // A full-size rounded outline goes straight to CallbackDispatcher with
                            // the outline and brush, and builds no cached layer.
                            result = drawScope.onDrawWithContent(CallbackDispatcher(outline, 26, color))
                        } else {
                            // Render the border path into a cached bitmap layer and draw that layer.
                            val cacheClass: Int
                            val colorFilter: ColorFilter?
                            if (color is ClipBrush) {
                                cacheClass = ImageConfig.alphaOnly
                                colorFilter = ColorFilters.tint(ColorFilter.Companion, color.color)
                            } else {
                                cacheClass = 0
                                colorFilter = null
                            }
                            val pathClass = outline.path as ClipPath
                            val rect = pathClass.rectF
                            // computeBounds writes into the path's own rectF, so bounds is copied
                            // out right after the call, before that rect can change again.
                            pathClass.internalPath.computeBounds(rect, true)
                            val bounds = Rect(rect.left, rect.top, rect.right, rect.bottom)
                            // The cache is created on first use and kept on the node, so its path,
                            // bitmap, canvas and scope are reused by later draws of the same node.
                            if (node.cache == null) {
                                node.cache = CacheState(null, null, null, null, 15, null)
                            }
                            val cacheState = node.cache!!
                            var drawContext = cacheState.path
                            if (drawContext == null) {
                                drawContext = Graphics.path()
                                cacheState.path = drawContext
                            }
                            val dc = drawContext as ClipPath
                            // The reused path is reset first, so nothing from the previous draw
                            // remains. It is then rebuilt from the bounds rectangle combined with
                            // the outline path through op with mode 0.
                            dc.reset()
                            dc.addRect(bounds)
                            dc.op(dc, outline.path, 0)
                            val bounds2 = Ref.ObjectRef<Any?>()
                            // The layer size is each side of the bounds rounded up, so bounds of
                            // 10.2 by 30 give an 11 by 30 layer.
                            val radius2 = SizeConversions.intSize(
                                ceil(bounds.width()).toInt(),
                                ceil(bounds.height()).toInt()
                            )
                            val cacheState6 = node.cache!!
                            var image = cacheState6.imageBitmap
                            var canvas = cacheState6.canvas
                            val entry = if (image != null) ImageConfig((image as BitmapImage).config()) else null
                            // An existing bitmap counts as compatible when sameConfig with 0 holds
                            // for its config, or when its config equals cacheClass. Without a
                            // bitmap, compatible is false.
                            val compatible = if (entry == null || !ImageConfig.sameConfig(entry.value, 0)) {
                                val layer = if (image != null) ImageConfig((image as BitmapImage).config()) else null
                                layer != null && cacheClass == layer.value
                            } else {
                                true
                            }
                            // The bitmap and canvas are rebuilt when either is missing, when the
                            // area is wider or taller than the bitmap, or when the config is not
                            // compatible. An area smaller than the bitmap reuses it.
                            if (image == null || canvas == null ||
                                SizeOps.width(drawScope.cacheParams.size()) > (image as BitmapImage).bitmap.width ||
                                SizeOps.height(drawScope.cacheParams.size()) > image.bitmap.height || !compatible
                            ) {
                                val newImage = Graphics.imageBitmap((radius2 shr 32).toInt(), (radius2 and 0xFFFFFFFFL).toInt(), cacheClass, 24)
                                image = newImage
                                cacheState6.imageBitmap = image
                                canvas = Graphics.canvas(newImage)
                                cacheState6.canvas = canvas
                            }
                            var cacheState13 = cacheState6.drawScope
                            if (cacheState13 == null) {
                                cacheState13 = CanvasScope()
                                cacheState6.drawScope = cacheState13
                            }
                            val converted = SizeConversions.toSize(radius2)
                            val cStack2 = drawScope.cacheParams.getLayoutDirection()
                            val outerHandle = cacheState13.drawParams
                            val savedDensity = outerHandle.density
                            val savedLayoutDir = outerHandle.layoutDirection
                            val savedCanvas = outerHandle.canvas
                            val savedSize = outerHandle.size
                            // The shared scope's density, layout direction, canvas and size are
                            // pointed at this layer here. The values saved just above are put back
                            // after drawing, so the scope is left as it was.
                            outerHandle.density = drawScope
                            outerHandle.updateLayoutDirection(cStack2)
                            outerHandle.canvas = canvas
                            outerHandle.size = converted
                            canvas!!.save()
                            // A black rectangle covering the whole layer is drawn before anything
                            // else, then the border path is drawn on top of it.
                            DrawNodeScope.drawRect(cacheState13, Color.black, 0L, converted, 0f, 58)
                            // Translating by the negative bounds origin moves the path's top-left
                            // onto the layer origin, so bounds starting at (3, 4) shift drawing by
                            // (-3, -4). The translation is undone after the cut path is drawn.
                            val cx = -bounds.left
                            val cy = -bounds.top
                            val contextState = cacheState13.drawContext
                            (contextState.transform as Transform).translate(cx, cy)
                            val fillStyle = Fill(strokeWidth, 0f, 0, 0, null, 30, null)
                            DrawNodeScope.drawPath(cacheState13, outline.path, color, 0f, fillStyle, 52)
                            // These factors stretch the cut path by one pixel on each axis about
                            // the centre. An 11 by 30 layer gives 12 / 11 and 31 / 30.
                            val sx = (SizeOps.width(cacheState13.size()) + 1f) / SizeOps.width(cacheState13.size())
                            val sy = (SizeOps.height(cacheState13.size()) + 1f) / SizeOps.height(cacheState13.size())
                            val nPx = cacheState13.center()
                            // The size and canvas state are saved around the scaled draw, so the
                            // scale applies only to the cut path and not to later drawing.
                            val save = contextState.getSize()
                            contextState.canvas().save()
                            (contextState.transform as Transform).scale(sx, sy, nPx)
                            DrawNodeScope.drawPath(cacheState13, drawContext, color, 0f, null, 28)
                            contextState.canvas().restore()
                            contextState.setSize(save)
                            (contextState.transform as Transform).translate(-cx, -cy)
                            // Teardown runs in reverse order of setup: first the canvas restore,
                            // then the saved density, direction, canvas and size.
                            canvas.restore()
                            outerHandle.density = savedDensity
                            outerHandle.updateLayoutDirection(savedLayoutDir)
                            outerHandle.canvas = savedCanvas
                            outerHandle.size = savedSize
                            (image as BitmapImage).bitmap.prepareToDraw()
                            bounds2.element = image
                            result = drawScope.onDrawWithContent(CachedBorderDraw(bounds, bounds2, radius2, colorFilter))
                        }
                    } else if (outline is GenericOutline) {
                        val color = node.brush
                        // A simple round rect becomes a SolidCached draw that receives only the
                        // top-left radius. Any other round rect builds a path in the node's cache.
                        val hasSolid = RoundRects.isSimple(outline.roundRect)
                        val path = outline.roundRect
                        if (hasSolid) {
                            val color2 = path.topLeftRadius
                            val fill = Fill(safeRadius, 0f, 0, 0, null, 30, null)
                            result = drawScope.onDrawWithContent(SolidCached(isFullSize, color, color2, safeRadius / 2f, safeRadius, offset, size, fill))
                        } else {
                            if (node.cache == null) {
                                node.cache = CacheState(null, null, null, null, 15, null)
                            }
                            val cacheState = node.cache!!
                            var drawContext = cacheState.path
                            if (drawContext == null) {
                                drawContext = Graphics.path()
                                cacheState.path = drawContext
                            }
                            val dc = drawContext as ClipPath
                            dc.reset()
                            dc.addRoundRect(path)
                            if (!isFullSize) {
                                // Cut out the inner rounded rect so only the border ring remains.
                                val pathClone = Graphics.path()
                                // The inner rect's edges are set to safeRadius and to width or
                                // height minus safeRadius. On a 100 by 40 rect with safeRadius 4,
                                // that gives 4 to 96 across and 4 to 36 down.
                                pathClone.addRoundRect(
                                    RoundRectShape(
                                        safeRadius, safeRadius, path.width() - safeRadius, path.height() - safeRadius,
                                        com.bumptech.glide.d_2.d0(path.topLeftRadius, safeRadius),
                                        com.bumptech.glide.d_2.d0(path.topRightRadius, safeRadius),
                                        com.bumptech.glide.d_2.d0(path.bottomRightRadius, safeRadius),
                                        com.bumptech.glide.d_2.d0(path.bottomLeftRadius, safeRadius),
                                        null
                                    )
                                )
                                dc.op(dc, pathClone, 0)
                            }
                            // When full size, no cut-out is made, so the whole rounded rect is
                            // filled.
                            result = drawScope.onDrawWithContent(CallbackDispatcher(dc, 27, color))
                        }
                    } else if (outline is SolidOutline) {
                        val color = node.brush
                        // A full-size solid border fills the whole area from the origin with
                        // SolidFill. Otherwise a stroke of width safeRadius is drawn at the inset
                        // offset and size.
                        val effCenter = if (isFullSize) Offset.zero else offset
                        val effSize = if (isFullSize) drawScope.cacheParams.size() else size
                        val density: DrawStyle = if (isFullSize) SolidFill.INSTANCE else Fill(safeRadius, 0f, 0, 0, null, 30, null)
                        result = drawScope.onDrawWithContent(SolidDraw(color, effCenter, effSize, density))
                    } else throw NoWhenBranchMatchedException()
                } else {
                    result = drawScope.onDrawWithContent(FallbackDraw.INSTANCE)
                }
                return result
            }
            21 -> {
                val offset21 = (p1 as Offset).packed
                // onClick runs only while the holder is enabled, and the branch returns Unit in
                // both cases.
                val holder = capturedValue as ClickHolder
                if (holder.enabled) holder.onClick.invoke()
                return Unit.INSTANCE
            }
            22 -> {
                p1 as DrawNodeScope
                (capturedValue as Callback).send(Unit.INSTANCE)
                return Unit.INSTANCE
            }
            23 -> {
                val scroll = (p1 as Number).toFloat()
                val holder = capturedValue as ScrollHolder
                // The target includes any fraction left from earlier deltas. For example, position
                // 98, remainder 0, max 100 and delta 5 give desired 103 and clamped 100. Overflow
                // is true, diff is 2, the position becomes 100, the remainder becomes 0, and the
                // branch returns 2.
                val desired = scroll + holder.position.intValue() + holder.remainder
                val clamped = Constraints.clamp(desired, 0f, holder.maxPosition.intValue().toFloat())
                val hasOverflow = desired != clamped
                val diff = clamped - holder.position.intValue()
                val rounded = FloatRounding.round(diff)
                holder.position.setIntValue(holder.position.intValue() + rounded)
                // Keep the fractional part for the next scroll delta.
                holder.remainder = diff - rounded
                // On overflow the branch reports only the clamped distance diff; otherwise it
                // echoes the full requested delta.
                return if (hasOverflow) diff else scroll
            }
            24 -> {
                // A non-null value from the authenticator's e is wrapped in DirectBinding. When it
                // is null, the host is wrapped in FallbackBinding.
                val host = p1 as Host
                val launcher = (capturedValue as Stripe3DS2Authenticator).e
                return if (launcher != null) DirectBinding(launcher) else FallbackBinding(host)
            }
            25 -> {
                val projection = p1 as TypeProjection
                capturedValue as N_2
                // A null variance renders as "*". Otherwise the type text gets no prefix, "in " or
                // "out " for ordinals 0, 1 and 2, so ordinal 2 with a type shown as String gives
                // "out String".
                val variance = projection.variance ?: return "*"
                val typeOrDesc = projection.type
                val reference = typeOrDesc as? N_2
                // A type that is an N_2 is rendered by its own a(true) call; any other type, or a
                // null result from that call, falls back to toString.
                val declaration = reference?.a(true) ?: typeOrDesc.toString()
                return when (variance.ordinal) {
                    0 -> declaration
                    1 -> "in $declaration"
                    2 -> "out $declaration"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            26 -> {
                val holder = p1 as FocusHolder
                (capturedValue as FocusState).focus = holder
                return Unit.INSTANCE
            }
            27 -> {
                val keyEvent = p1 as KeyEvent
                val holder = capturedValue as Predicate
                // The predicate's result is cast to Boolean, so a handler returning anything other
                // than a Boolean throws here.
                return holder.onKeyEvent.invoke(keyEvent) as Boolean
            }
            28 -> {
                val host = p1 as Host
                // The provider is queried on every call. A non-null f on the registry gives a
                // ProvidedBinding; when it is null, the host is wrapped in a HostBinding.
                val launcher = ((capturedValue as Provider<*>).get() as DefaultPaymentAuthenticatorRegistry).f
                return if (launcher != null) ProvidedBinding(launcher) else HostBinding(host)
            }
            else -> {
                // Reached for any caseIndex outside 0 to 28. It replaces the builder's annotations
                // with the serializer's list.
                val builder = p1 as SerialDescriptorBuilder
                builder.annotations = (capturedValue as AnnotatedSerializer).annotations
                return Unit.INSTANCE
            }
        }
    }
}
