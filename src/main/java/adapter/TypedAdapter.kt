/*
 * Bundles many unrelated callback interfaces into one class whose integer tag picks the behaviour
 * of shared methods such as D, onSuccess, apply_2 and b, while target holds whatever object that
 * behaviour acts on. Most other methods ignore the tag and simply cast target: the write*Field and
 * write*Value methods forward protobuf-style field writes to a CodedOutputStream or a z2_2 output,
 * writeInt and writeRaw append to a ByteArrayOutputStream, and the canvas methods act on an L.f_2.
 * The constructor used decides what target holds, so the caller must only invoke methods that
 * match that construction. Some tags chain adapters together: onSuccess for tag 18 creates a
 * tag-17 adapter whose target is the current adapter, and that adapter's D reaches back through
 * it.
 */
package adapter

import A4.V_2

import D.S_2

import G.T0_2
import G.U0_2
import G.o0_2
import G.p0_2
import G.v0_2

import L.c_2

import M.i_2

import M2.q0_2

import Oe.l_2

import Q.h_2
import Q.v_2

import R0.k

import Te.d_2

import U.D_2
import U.p_2

import V2.U_2

import Y2.W_2
import Y2.s_2
import Y2.y_2

import Zf.J_2

import app.runnables.u_2

import a1.f_2

import app.ui.widgets.L0_2
import app.ui.widgets.u0_2

import af.E_2
import af.j_2

import android.media.MediaCodec
import android.os.Handler
import android.view.View

import androidx.camera.core.ProcessingException
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Internal
import androidx.datastore.preferences.protobuf.MessageLite
import androidx.datastore.preferences.protobuf.Schema
import androidx.media3.common.VideoFrameProcessingException

import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.o2_2
import com.google.android.gms.internal.measurement.w2_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.z2_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.installations.InstallationTokenResult
import com.stripe.android.model.AccountRange

import i2.B_2
import i2.O_2
import i2.P0_2
import i2.P_2
import i2.R0_2

import ig.F_2

import j2.z_2

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher

import kotlin.jvm.internal.A_2

import app.dispatch3.e_2

// Shared implementation of several callbacks; [tag] selects the behaviour and [target] holds its state.
class TypedAdapter : F_2, B_2, z_2, c_2, R9.a_2, T0_2, q0_2, d_2, y_2, e_2, l_2, zaj {

    /**
     * Chooses the branch in every when(tag) method; methods without a when depend on it only
     * through what the constructor stored in target.
     */
    @JvmField
    val tag: Int

    /**
     * Each method casts this to the type it needs, so calling a method on an adapter built for a
     * different purpose fails at the cast.
     */
    @JvmField
    var target: Any? = null

    constructor(tag: Int) {
        this.tag = tag
        // Only tags 8 and 27 create their own target; any other tag leaves it null until something
        // assigns it.
        when (tag) {
            8 -> {
                // The Ta.c_2 made here is the object that matchesPattern later casts target to.
                target = Ta.c_2(100)
            }

            27 -> {
                // This stream is the buffer appended to by writeInt, writeRaw and writeEncoded.
                target = ByteArrayOutputStream()
            }

            else -> {
            }
        }
    }

    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    constructor(output: z2_2?) {
        tag = 29
        // The check happens before target is assigned, so a null output leaves no half-built
        // adapter behind.
        if (output == null) {
            throw NullPointerException("output")
        }
        target = output
        // Stores a reference to this adapter on the output; writeGroupField and
        // writeNestedMessageField later pass output.a to the schema, so the nested message
        // receives this adapter.
        output.a = this
    }

    constructor(output: CodedOutputStream) {
        tag = 23
        // Internal.a performs the null check for the output argument before target is assigned.
        Internal.a(output, "output")
        target = output
        output.a = this
    }

    constructor(config: p0_2) {
        tag = 7
        target = config

        val targetClassOption: G.c_2 = i_2.G_3

        // An IllegalArgumentException from the lookup is treated the same as an unset option.
        val inner = try {
            config.h(targetClassOption)
        }
        catch(error : IllegalArgumentException){
            null
        }

        // An unset option and an option that already names S.a_2 are both accepted; any other
        // class aborts construction.
        val clazz = inner as Class<*>?
        if(clazz != null && clazz != S.a_2::class.java){
                throw IllegalArgumentException(
                "Invalid target class configuration for $this: $clazz"
            )
        }

        val t = i_2.G_3
        val options = target as p0_2
        // Writes the class option unconditionally, so after construction it holds S.a_2 even if it
        // was unset before.
        options.n(t, S.a_2::class.java)

        val name = try{
            val tempName = i_2.F
            options.h(tempName)

        }
        catch(error : IllegalArgumentException){
            null
        }

        // An existing name is kept, so a caller-supplied name is never overwritten.
        if(name == null){

            // A random UUID suffix gives each configuration its own default name, for example the
            // canonical class name followed by "-" and a fresh UUID string.
            val tempName = S.a_2::class
                .java
                .canonicalName + "-" + UUID
                .randomUUID()

            options.n(i_2.F, tempName)
        }
    }

    companion object {

        // Builds a pattern matching any length between the shortest and longest non-empty entry.
        @JvmStatic
        fun lengthRegex(array: Array<String>): String {
            // Starts min at Integer.MAX_VALUE so the first non-empty length replaces it; if every
            // entry is empty, or the array has none, min stays Integer.MAX_VALUE and max stays 0.
            var min = Integer.MAX_VALUE
            var max = 0
            for(item in array){
                val length = item.length
                // Empty strings are skipped, so for ["ab", "", "wxyz"] the bounds are min 2 and
                // max 4 rather than 0 and 4.
                if(length != 0){
                    min = Math.min(min, length)
                    max = Math.max(max, length)
                }
            }

            val lengthInts = intArrayOf(min, max)
            // The builder holds ".{" and min, and the max and closing brace are passed alongside;
            // for bounds 2 and 4 the pieces are ".{2,", 4 and "}".
            return w.r_2.g(
                StringBuilder(".{")
                    .append(lengthInts[0])
                    .append(","),
                lengthInts[1],
                "}"
            )
        }
    }

    fun writeUInt32Field(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).J(fieldNumber, value)
    }

    fun writeUInt64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).U(fieldNumber, value)
    }

    fun writeMessageField(
        fieldNumber: Int, value: Any?,
        schema: Schema
    ) {
        (target as CodedOutputStream).L(
            fieldNumber,
            value as MessageLite, schema
        )
    }

    override fun D(e: Throwable) {
        when(tag) {

            // Tag 3 only logs; no state is changed when the downstream surface is missing.
            3 -> {
                Ya.l_2.X("SurfaceProcessorNode", "Downstream node failed to provide Surface.", e)
            }

            9 -> {
                f_2
                    .t(
                        false,
                        "In-progress recording shouldn't be null"
                )

                throw NullPointerException()
            }

            10 -> {

                Ya.l_2
                    .X(
                        "VideoEncoderSession",
                        "VideoEncoder configuration failed.",
                        e
                )

                (target as D_2).b()
            }

            17 -> {
                // Tag 17 is created by onSuccess for tag 18 with that adapter as its target, so
                // owner.target is the u_2 node of the tag-18 adapter.
                val isCodecError = e is MediaCodec.CodecException
                val owner = target as TypedAdapter
                // Codec failures are reported with code 1 and every other throwable with code 0,
                // each passing the original message and cause.
                if (isCodecError) {
                    (owner.target as u_2).b(1, e.message, e)
                } else {
                    (owner.target as u_2).b(0, e.message, e)
                }
            }

            else -> {
                (target as u_2).b(0, "Unable to acquire InputBuffer.", e)
            }
        }
    }

    fun writeFixed32Field(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).F(fieldNumber, value)
    }

    fun writeFixed64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).H(fieldNumber, value)
    }

    /**
     * ZigZag encoding maps signed to unsigned so small negatives stay short: -1 gives (-1) xor
     * (-2) = 1, 1 gives 0 xor 2 = 2, and -2 gives 3.
     */
    fun writeSInt32Field(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).S(fieldNumber, (value shr 31) xor (value shl 1))
    }

    fun writeSInt64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).U(fieldNumber, (value shr 63) xor (value shl 1))
    }

    fun writeInt32Field(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).S(fieldNumber, value)
    }

    fun writeInt64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).U(fieldNumber, value)
    }

    /**
     * Unlike most writers here, the value comes before the field number, so callers must pass the
     * arguments in that order.
     */
    fun writeFloatField(value: Float, fieldNumber: Int) {

        val output = (target as z2_2)
        // The float is sent as its raw IEEE bits, for example 1.0f becomes 0x3F800000, and the
        // field is paired with protobuf wire type 5, the 32-bit fixed type.
        val intValue = java.lang.Float.floatToRawIntBits(value)
        output.s(fieldNumber, 5)
        output.c(intValue)
    }

    fun writeGroupEnd(fieldNumber: Int) {
        (target as z2_2).s(fieldNumber, 4)
    }

    fun writeDoubleField(fieldNumber: Int, value: Double) {
        val output = (target as z2_2)
        // The double is sent as its raw 64-bit pattern under wire type 1, the 64-bit fixed type,
        // so NaN payloads are kept bit for bit.
        val longValue = java.lang.Double.doubleToRawLongBits(value)
        output.s(fieldNumber, 1)
        output.d(longValue)
    }

    fun writeVarint32Field(fieldNumber: Int, value: Int) {
        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        output.n(value)
    }

    fun writeRawFixed64Field(fieldNumber: Int, value: Long) {
        val output = (target as z2_2)
        output.s(fieldNumber, 1)
        output.d(value)
    }

    fun writeBytesField(fieldNumber: Int, value: w2_2) {
        val output = (target as z2_2)
        // Wire type 2 marks a length-delimited field, the protobuf form used for bytes.
        output.s(fieldNumber, 2)
        output.e(value)
    }

    fun writeGroupField(fieldNumber: Int, value: Any?, schema: w3_2) {
        val message : j3_2 = (value as j3_2)
        val output = (target as z2_2)
        // Wire types 3 and 4 bracket the group, so the schema writes the message body between the
        // start and end markers without a length prefix.
        output.s(fieldNumber, 3)
        schema.a(message, output.a)
        output.s(fieldNumber, 4)
    }

    fun writeBoolField(fieldNumber: Int, value: Boolean) {
        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        // A boolean is carried as varint wire type 0, and because 0 and 1 fit in one varint byte a
        // single byte is written.
        output.b((if (value) 1 else 0).toByte())
    }

    fun writeStartGroup(fieldNumber: Int) {
        (target as z2_2).s(fieldNumber, 3)
    }

    fun writeRawFixed32Field(fieldNumber: Int, value: Int) {
        val output = (target as z2_2)
        output.s(fieldNumber, 5)
        output.c(value)
    }

    fun writeRawVarint64Field(fieldNumber: Int, value: Long) {
        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        output.o(value)
    }

    fun writeNestedMessageField(fieldNumber: Int, value: Any?, schema: w3_2) {
        val message : j3_2 = (value as j3_2)
        val output = (target as z2_2)

        // Wire type 2 requires the length before the body, so the size from (message as
        // o2_2).a(schema) is written first and the schema writes the content after it.
        output.s(fieldNumber, 2)
        output.r((message as o2_2).a(schema))
        schema.a(message, output.a)
    }

    fun writeRawVarint32Field(fieldNumber: Int, value: Int) {
        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        output.n(value)
    }

    fun writeRawFixed64Value(fieldNumber: Int, value: Long) {

        val output = (target as z2_2)
        output.s(fieldNumber, 1)
        output.d(value)
    }

    fun writeRawFixed32Value(fieldNumber: Int, value: Int) {

        val output = (target as z2_2)
        output.s(fieldNumber, 5)
        output.c(value)
    }

    fun writeSInt64Value(fieldNumber: Int, value: Long) {

        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        // Same ZigZag mapping as the 32-bit case but shifting by 63, so Long.MIN_VALUE maps to the
        // largest unsigned value and stays representable.
        output.o((value shr 63) xor (value shl 1))
    }

    override fun a() {
    }

    fun writeSInt32Value(fieldNumber: Int, value: Int) {

        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        output.r((value shr 31) xor (value shl 1))
    }

    override fun apply_2(o: Any?): Any? {
        when(tag) {

            13 -> {
                // Tag 13 expects exactly two values, the installation id string first and the
                // token result second; any other size throws before either is cast.
                val interim = o as Array<*>
                if (interim.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got ${interim.size}")
                }
                val installationId = interim[0]
                val tokenResult = interim[1]

                return InstallationIdResult.create(
                    (installationId as String), (tokenResult as InstallationTokenResult),
                )
            }

            14 -> {
                val values = o as MutableList<Any?>
                // Sorts the given list in place with the Comparator in target and returns the same
                // list instance, not a copy.
                Collections.sort(values, (target as Comparator<Any?>))
                return values
            }

            else -> {
                // The default branch wraps the single input in a one-element array before handing
                // it to the zipper held by the E_2 target.
                val result = (target as E_2).Y.apply_2(
                    arrayOf(
                        o
                    )
                )
                // A null zipper result is rejected here with the given message instead of being
                // passed on.
                Ve.c_2.a(result, "The zipper returned a null value")
                return result
            }
        }
    }

    override fun b(view: View, r0: R0_2): R0_2 {
        when(tag) {

            1 -> {

                val layout : AppBarLayout = target as AppBarLayout
                var newInsets: R0_2? = null
                // When O_2.b rejects the layout, newInsets stays null, so the stored insets are
                // cleared rather than replaced.
                if (O_2.b(layout)) {

                // Only apply the insets if fitting system windows is allowed
                    newInsets = r0
                }
                // Work is skipped when the insets are unchanged, avoiding a redundant layout pass;
                // the incoming insets are returned either way.
                if (!h2.b_2.a(layout.u0, newInsets)) {
                    layout.u0 = newInsets
                    // Drawing stays enabled only when J0 is set and there is a positive top inset;
                    // otherwise the layout asks not to be drawn.
                    layout.setWillNotDraw(!(layout.J0 != null && layout.topInset > 0))
                    layout.requestLayout()
                }
                return r0
            }

            else -> {

                val layout : CoordinatorLayout = target as CoordinatorLayout
                if(!h2.b_2.a(
                    layout.C0, r0)
                ){

                    layout.C0 = r0
                    // z records whether r0.d() is positive and also decides, together with a
                    // missing background, whether the layout skips drawing.
                    val z = r0.d() > 0

                    layout.D0 = z
                    layout.setWillNotDraw(!z && layout.background == null)

                    val a2: P0_2 = (r0).a
                    if (!a2.o()) {

                        // Walks the children that fit system windows and have a behavior, stopping once the insets are consumed.
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child : View = layout.getChildAt(i)
                            if (O_2.b(child) && (child.layoutParams as Q1.e_2).a != null && a2.o()) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return r0
            }
        }
    }

    fun writeVarint64Value(fieldNumber: Int, value: Long) {
        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        output.o(value)
    }

    override fun c(b: Qe.b_2) {
        Ue.c_2.g((target as j_2), b)
    }

    fun writeVarint32Value(fieldNumber: Int, value: Int) {

        val output = (target as z2_2)
        output.s(fieldNumber, 0)
        output.r(value)
    }

    override fun d(view: View): Boolean {

        val behavior = (target as SwipeDismissBehavior<View>)

        // Nothing happens unless behavior.z accepts the view, in which case the method reports
        // true.
        if (behavior.z(view)) {
            val isRtl = P_2.d(view) == 1
            val direction = behavior.p0
            // Direction 0 in RTL or direction 1 in LTR moves the view left; for a 300-pixel-wide
            // LTR view with direction 1 the offset is -300, otherwise +300.
            val swipeLeft = direction == 0 && isRtl || direction == 1 && !isRtl
            val offset: Int = if (swipeLeft) -view.width else view.width
            view.offsetLeftAndRight(offset)
            // Together with the offset, zero alpha leaves the view invisible before the listener,
            // if any, is told.
            view.alpha = 0.0f
            val listener: oa.d_2? = behavior.Y
            listener?.a(view)
            return true
        }
        return false
    }

    override fun e(returnType: pg.c_2, source: Vf.b_2): ig.D_2? {
        // The flag on the A_2 target is set only for the J_2.b return type, and null is returned
        // in every case.
        if(returnType == J_2.b) {

            (target as A_2).X = true
        }
        return null
    }

    override fun f(): o0_2 {
        return target as p0_2
    }

    override fun g(): U0_2 {
        // Builds a fresh S.b_2 from the p0_2 options each time, while f returns the live options
        // object itself.
        return S.b_2(
            v0_2.c((target as p0_2))
        )
    }

    override fun h(accountRanges: List<*>) {
        val range = of.J_2.J(accountRanges) as AccountRange?
        val element = target as L0_2
        // The u0_2 field is updated only when a range is obtained; the brand list below is still
        // rebuilt when it is null.
        if (range != null) {
            (element.f as u0_2).c = range.Y
        }
        // The capacity comes from of.B_2.m(accountRanges, 10); every range contributes its Z.Y
        // value before duplicates are removed by of.J_2.C.
        val brands = ArrayList<Any?>(of.B_2.m(accountRanges, 10))
        for (item in accountRanges) {
            val accountRange = item as AccountRange
            brands.add(accountRange.Z.Y)
        }
        val distinctBrands = of.J_2.C(brands)
        element.l.i(null, distinctBrands)
    }

    fun writeEncoded(encodable: vi.c_2) {
        // Any failure while encoding or writing is rethrown as an unchecked RuntimeException that
        // keeps the original message and cause.
        try {
            (target as ByteArrayOutputStream)
                .write(
                    encodable.getEncoded()
            )
            return
        } catch (e: Exception) {
            throw RuntimeException(e.message, e);
        }
    }

    override fun isConnected(): Boolean {
        return (target as zabe).isConnected()
    }

    fun writeRaw(bArr: ByteArray) {
        try {
            (target as ByteArrayOutputStream).write(
                bArr,
            )
            return
        } catch (e: Exception) {
            throw RuntimeException(e.message, e);
        }
    }

    fun resizeBounds(left : Float, top : Float, right : Float, bottom : Float){

        val bounded = target as L.f_2
        val canvas: S0.r_2 = bounded
            .y()

        // The new size shrinks each dimension by the opposite insets: a 100 by 80 area with left
        // 10, top 5, right 10, bottom 5 becomes 80 by 70.
        val size = Ea.m_2
            .e(
                k.d(
                    bounded
                        .z()
                ) - (right + left), k.b(
                    bounded
                        .z()
                ) - (bottom + top)
        )
        // The negated >= tests reject negative results and also NaN, since a comparison with NaN
        // is false.
        if(!(k.d(size) >= 0.0f) || !(k.b(size) >= 0.0f)) throw IllegalArgumentException("Width and height must be greater than or equal to zero")

        bounded.H(size)
        // After resizing, the canvas is shifted by left and top, so later drawing begins inside
        // the inset area.
        canvas.q(left, top)

    }

    fun matchesPattern(sequence: CharSequence, pattern: Sa.j_2): Boolean {

        val str: String = pattern.Y
        // An empty pattern never matches, even an empty sequence, and no regex is looked up for
        // it.
        if (str.isEmpty()) {
            return false
        }
        val matcher: Matcher = (target as Ta.c_2)
            .a(str)
            .matcher(sequence)
        // lookingAt checks only a prefix, so matches() is still required; true results need the
        // whole sequence to match.
        return if (matcher.lookingAt()) {

            matcher.matches()

        } else {
            false
        }
    }

    fun reportAudioSinkError(e: Exception) {
        P2.d_2.x(
            "MediaCodecAudioRenderer", "Audio sink error", e
        )

        val eventDispatcher: s_2 = (target as W_2).R1
        val handler: Handler? = eventDispatcher.a
        // With no handler, the error is logged above but no listener is notified.
        if (handler != null) {

            handler
                .post(
                    Y2.p_2(
                        eventDispatcher, e, 1
                    )
                )
        }
    }

    fun reportFrameProcessingError(e: VideoFrameProcessingException) {
        (target as U_2)
            .f
            .execute(Q.u_2(this, 17, e))
    }

    fun scaleAroundPivot(scaleX : Float, scaleY : Float, pivot: Long) {
        val canvas = (target as L.f_2).y()
        // q is called with the pivot coordinates before b and with their negatives after, the
        // usual way to keep the pivot fixed while scaling: pivot (50, 20) scaled by 2 still maps
        // to (50, 20).
        canvas.q(R0.e_2.d(pivot), R0.e_2.e(pivot))
        canvas.b(scaleX, scaleY)
        canvas.q(-R0.e_2.d(pivot), -R0.e_2.e(pivot))
    }

    override fun onComplete() {
        (target as j_2)
            .X
            .onComplete()
    }

    override fun onError(e: Throwable) {
        (target as j_2).X.onError(e)
    }

    override fun onSuccess(result: Any?){

        when(tag) {

            3 -> {
                val surfaceOutput = result as v_2
                try {
                    val processor = (target as Q.B_2).a as h_2
                    // If the p0 flag is already set, the surface output is closed instead of
                    // handed to the processor, so it is not left open.
                    if (processor.p0.get()) {
                        surfaceOutput.close()
                    } else {
                        processor.b(V_2(processor, 27, surfaceOutput), S_2(surfaceOutput, 10))
                    }
                } catch (e: ProcessingException) {
                    Ya.l_2.C("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e)
                }
            }

            9 -> {

                Ya.l_2
                    .v("Recorder", "Encodings end successfully.")

                val state = (target as p_2)
                    .u

                throw AssertionError(
                    "Attempted to finalize in-progress recording, but no recording is in progress."
                )
            }

            10 -> {
            }

            17 -> {
            }

            18->{

                val inputBuffer = result as a0.v_2
                val node: u_2 = target as u_2

                val time = TimeUnit
                    .NANOSECONDS

                val timeNs = System.nanoTime()

                // The timestamp is System.nanoTime converted to microseconds, so a value of
                // 5,000,000,000 ns becomes 5,000,000 µs.
                val timeOut = time.toMicros(
                    timeNs
                )

                // Both checks run before the buffer is changed: once f is set, the timestamp and h
                // flag must not be touched.
                if(inputBuffer.f.get()) error("The buffer is submitted or canceled.")

                f_2
                    .o(timeOut >= 0L)

                inputBuffer.g = timeOut


                if(inputBuffer.f.get()) error("The buffer is submitted or canceled.")

                inputBuffer.h = true
                inputBuffer.b()

                // The new tag-17 adapter has this adapter as target, so failures from
                // inputBuffer.d reach D and are reported to the u_2 node with code 1 for codec
                // errors.
                L.h_2.a(
                    L.h_2
                        .f(inputBuffer.d),
                    TypedAdapter(this, 17),
                    node.h
                )

            }

            else -> {
                (target as j_2).X.onSuccess(result)
            }
        }
    }

    fun translate(x: Float, y: Float) {
        (target as L.f_2)
            .y()
            .q(x, y)
    }

    /**
     * Writes the int as four big-endian bytes: 0x01020304 yields 1, 2, 3, 4 in that order, and
     * each shift is masked to the low 8 bits.
     */
    fun writeInt(i: Int) {
        val stream = (target as ByteArrayOutputStream)


        stream.write(
            i ushr 24 and 0xFF
        )

        stream.write(
            i ushr 16 and 0xFF
        )

        stream.write(
            i ushr 8 and 0xFF
        )


        stream.write(
            i ushr 0 and 0xFF
        )
    }

    fun writeBool(fieldNumber : Int, value : Boolean){
        (target as CodedOutputStream)
            .B(fieldNumber, value)
    }


    fun writeBytes(fieldNumber : Int, value : ByteString){
        (target as CodedOutputStream)
            .D(fieldNumber, value)
    }

    fun writeDouble(fieldNumber : Int, value : Double){
        (target as CodedOutputStream)
            .H(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    fun writeEnum(fieldNumber : Int, value : Int){
        (target as CodedOutputStream).J(fieldNumber, value)
    }

    fun writeSFixed32(fieldNumber : Int, value : Int){
        (target as CodedOutputStream).F(fieldNumber, value)
    }

    fun writeSFixed64(fieldNumber : Int, value : Long){
        (target as CodedOutputStream).H(fieldNumber, value)
    }

    /**
     * Like writeFloatField, the value comes before the field number; the float travels as its raw
     * bits through the fixed32 writer F.
     */
    fun writeFloat(value : Float, fieldNumber : Int){

        (target as CodedOutputStream)
            .F(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    fun writeGroup(fieldNumber : Int, value : Any?, schema: Schema){
        val message = value as MessageLite
        val output = target as CodedOutputStream
        // Wire type 3 opens the group and 4 closes it, with the schema writing the body through
        // output.a in between; dropping the end call would leave the group unterminated.
        output.R(fieldNumber,3)
        schema.i(message, output.a)
        output.R(fieldNumber,4)

    }
}
