/*
 * Converts media cue data to and from Android Bundles, reads rows from database cursors, builds
 * module lists, dispatches player callbacks and applies a piecewise curve, with the integer kind
 * choosing the branch inside each method. The class keeps no state besides kind, so each result
 * depends only on kind and the argument passed. In apply, kind 6 writes a CueData into a Bundle
 * and kind 5 reads such a Bundle back into a cue through CueBuilder. The two branches must agree
 * on keys and span tags. applyGamma pairs kind 18 with its inverse, kind 17.
 */
package app.ui.bridge

import surface.GlSurfaceTarget
import surface.TextureConsumer

import surfacerelease.SurfaceReleaser

import formats.FactoryModule
import formats.PlayerOutput

import creation.ModuleCreator

import timing.Constants
import timing.TimestampHolder

import player.ExoPlayerHandle
import player.PlayerListener

import transport.Priority
import transport.Schema

import cue.CueBuilder
import cue.CueData
import cue.RelativeSizeSpanData
import cue.SpanBundleCodec
import cue.SpanMarker
import cue.StyledSpan

import media.BitmapUtil
import media.DataHolder
import media.Resource

import modules.ExtractorModule
import modules.MatroskaModule
import modules.ModuleProvider
import modules.NoOpModule
import modules.ModuleFactoryInt

import defaults.DefaultModule

import transform.Transformer

import visit.Visitor

import progress.ProgressListener

import supply.Supplier2

import objects.ObjectFactory

import processing.Processor
import processing.Task2

import mapping.IntEnumMapper

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import android.view.Surface

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException

import com.bumptech.glide.d_2
import com.google.android.datatransport.runtime.l_2
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule

import java.io.ByteArrayOutputStream
import java.util.Objects

import components.ComponentInit
import components.Module

import decoding.Decodable

import notification.Notifier

import lifecycle.Lifecycle
import lifecycle.Listener

/**
 * Shared implementation of several callback and factory interfaces; [kind] selects
 * the behaviour of each call.
 */
class MultiTypeHandler(val kind: Int) :
    Decodable, Notifier, Lifecycle, ComponentInit, Schema, TextureConsumer,
    PlayerListener, Transformer, Visitor, ProgressListener, Supplier2, Listener, DataHolder {

    /**
     * Each branch casts p0 to the type its kind expects, so a mismatched argument throws
     * ClassCastException. Any kind not listed, such as 0 or 9, falls through to the Resource
     * branch.
     */
    override fun apply(p0: Any): Any = when (kind) {
        // Kind 5 reads back the same keys and span type tags written here, so a change to either
        // branch must be mirrored in the other.
        6 -> {
            val c = p0 as CueData
            Bundle().apply {
                // Text and spans are written only when text is non-null; otherwise CueData.TEXT
                // and CueData.SPANS are both absent from the bundle.
                c.text?.let { t ->
                    putCharSequence(CueData.TEXT, t)
                    if (t is Spanned) {
                        SpanBundleCodec.KEY_START
                        val list = ArrayList<Bundle>()
                        // Each span is encoded with a type tag: 1 for StyledSpan, 2 for
                        // RelativeSizeSpanData and 3 for SpanMarker, which has no parameter
                        // bundle. Spans of any other class are not written.
                        for (span in t.getSpans(0, t.length, StyledSpan::class.java)) {
                            val styleBundle = Bundle().apply {
                                putString(StyledSpan.KEY_TEXT, span.text)
                                putInt(StyledSpan.KEY_STYLE, span.style)
                            }
                            list.add(SpanBundleCodec.encode(t, span, 1, styleBundle))
                        }

                        for (span in t.getSpans(0, t.length, RelativeSizeSpanData::class.java)) {
                            val sizeBundle = Bundle().apply {
                                putInt(RelativeSizeSpanData.KEY_SIZE_VALUE, span.sizeValue)
                                putInt(RelativeSizeSpanData.KEY_SIZE_UNIT, span.sizeUnit)
                                putInt(RelativeSizeSpanData.KEY_SPAN_FLAGS, span.spanFlags)
                            }
                            list.add(SpanBundleCodec.encode(t, span, 2, sizeBundle))
                        }

                        for (span in t.getSpans(0, t.length, SpanMarker::class.java)) {
                            list.add(SpanBundleCodec.encode(t, span, 3, null))
                        }
                        // SPANS is written only when at least one known span was found, so a
                        // Spanned text without such spans comes back from kind 5 as plain text.
                        if (!list.isEmpty()) {
                            putParcelableArrayList(CueData.SPANS, list)
                        }
                    }
                }
                // These layout fields are written unconditionally, so every containsKey check in
                // kind 5 passes for a bundle made here.
                putSerializable(CueData.TEXT_ALIGNMENT, c.textAlignment)
                putSerializable(CueData.MULTI_ROW_ALIGNMENT, c.multiRowAlignment)
                putFloat(CueData.LINE, c.line)
                putInt(CueData.LINE_TYPE, c.lineType)
                putInt(CueData.LINE_ANCHOR, c.lineAnchor)
                putFloat(CueData.POSITION, c.position)
                putInt(CueData.POSITION_ANCHOR, c.positionAnchor)
                putInt(CueData.TEXT_SIZE_TYPE, c.textSizeType)
                putFloat(CueData.TEXT_SIZE, c.textSize)
                putFloat(CueData.SHEAR_DEGREES, c.shearDegrees)
                putFloat(CueData.SCALE, c.scale)
                putBoolean(CueData.OVERRIDE_FONT_SIZE, c.overrideFontSize)
                putInt(CueData.FONT_SIZE_UNIT, c.fontSizeUnit)
                putInt(CueData.WINDOW_COLOR, c.windowColor)
                putFloat(CueData.TEXT_PADDING, c.textPadding)
                // PNG is lossless, so the quality argument 0 does not degrade the image. Kind 5
                // accepts either these bytes or a Parcelable bitmap stored under BITMAP.
                c.bitmap?.let { bm ->
                    val out = ByteArrayOutputStream()
                    BitmapUtil.ensureTrue(
                        bm.compress(Bitmap.CompressFormat.PNG, 0, out)
                    )
                    putByteArray(CueData.BITMAP_BYTES, out.toByteArray())
                }
            }
        }
        8 -> {
            TransportClientModule.b(p0 as ByteArray)
        }
        // Any field missing from the bundle keeps the CueBuilder default, so partial bundles are
        // accepted.
        5 -> run {
            val c = p0 as Bundle
            CueData.TEXT

            CueBuilder().apply {
                c.getCharSequence(CueData.TEXT)?.let { t ->
                    text = t
                    // Spans are set on a SpannableString copy of the text using the stored start,
                    // end and flags; without a SPANS list the text is kept exactly as read.
                    c.getParcelableArrayList<Bundle>(CueData.SPANS)?.let { spanBundles ->
                        val spannable: Spannable = SpannableString.valueOf(t)
                        for (spanBundle in spanBundles) {
                            val start = spanBundle.getInt(SpanBundleCodec.KEY_START)
                            val end = spanBundle.getInt(SpanBundleCodec.KEY_END)
                            val flags = spanBundle.getInt(SpanBundleCodec.KEY_FLAGS)
                            // A missing type reads as -1, which matches no branch, so that span is
                            // skipped without error, as is any unknown tag.
                            val type = spanBundle.getInt(SpanBundleCodec.KEY_TYPE, -1)
                            val params = spanBundle.getBundle(SpanBundleCodec.KEY_PARAMS)
                            when (type) {
                                // Tags 1 and 2 need a parameter bundle. params!! throws
                                // NullPointerException when it is absent, and a missing StyledSpan
                                // text throws through requireNonNull.
                                1 -> spannable.setSpan(
                                    StyledSpan(
                                        Objects.requireNonNull(params!!.getString(StyledSpan.KEY_TEXT)),
                                        params.getInt(StyledSpan.KEY_STYLE)
                                    ),
                                    start, end, flags
                                )
                                2 -> spannable.setSpan(
                                    RelativeSizeSpanData(
                                        params!!.getInt(RelativeSizeSpanData.KEY_SIZE_VALUE),
                                        params.getInt(RelativeSizeSpanData.KEY_SIZE_UNIT),
                                        params.getInt(RelativeSizeSpanData.KEY_SPAN_FLAGS)
                                    ),
                                    start, end, flags
                                )
                                3 -> spannable.setSpan(SpanMarker(), start, end, flags)
                            }
                        }
                        text = spannable
                    }
                }
                (c.getSerializable(CueData.TEXT_ALIGNMENT) as Layout.Alignment?)?.
                    let { alignment -> textAlignment = alignment }
                (c.getSerializable(CueData.MULTI_ROW_ALIGNMENT) as Layout.Alignment?)?.
                    let { mra -> multiRowAlignment = mra }
                // A Parcelable bitmap under BITMAP wins; BITMAP_BYTES is decoded only when it is
                // absent. decodeByteArray returns null for undecodable bytes, which leaves bitmap
                // null.
                c.getParcelable<Bitmap>(CueData.BITMAP)?.let { bm -> bitmap = bm } ?:
                c.getByteArray(CueData.BITMAP_BYTES)?.let { b ->
                    bitmap = BitmapFactory.decodeByteArray(b, 0, b.size)
                }
                // Line and line type are applied only together: a bundle with just one of them
                // leaves both at their defaults. Text size and its type at the check further down
                // follow the same rule.
                if (c.containsKey(CueData.LINE) && c.containsKey(CueData.LINE_TYPE)) {
                    line = c.getFloat(CueData.LINE)
                    lineType = c.getInt(CueData.LINE_TYPE)
                }
                if (c.containsKey(CueData.LINE_ANCHOR)) {
                    lineAnchor = c.getInt(CueData.LINE_ANCHOR)
                }
                if (c.containsKey(CueData.POSITION)) {
                    position = c.getFloat(CueData.POSITION)
                }
                if (c.containsKey(CueData.POSITION_ANCHOR)) {
                    positionAnchor = c.getInt(CueData.POSITION_ANCHOR)
                }
                if (c.containsKey(CueData.TEXT_SIZE) && c.containsKey(CueData.TEXT_SIZE_TYPE)) {
                    textSize = c.getFloat(CueData.TEXT_SIZE)
                    textSizeType = c.getInt(CueData.TEXT_SIZE_TYPE)
                }
                if (c.containsKey(CueData.SHEAR_DEGREES)) {
                    shearDegrees = c.getFloat(CueData.SHEAR_DEGREES)
                }
                if (c.containsKey(CueData.SCALE)) {
                    scale = c.getFloat(CueData.SCALE)
                }
                // This step must run before the OVERRIDE_FONT_SIZE check. That check turns the
                // flag off again unless OVERRIDE_FONT_SIZE is true, so the flag ends true only
                // when both keys are set. With the unit present and the flag absent, the result is
                // false. With only a true flag, the builder default stays.
                if (c.containsKey(CueData.FONT_SIZE_UNIT)) {
                    fontSizeUnit = c.getInt(CueData.FONT_SIZE_UNIT)
                    overrideFontSize = true
                }
                if (!c.getBoolean(CueData.OVERRIDE_FONT_SIZE, false)) {
                    overrideFontSize = false
                }
                if (c.containsKey(CueData.WINDOW_COLOR)) {
                    windowColor = c.getInt(CueData.WINDOW_COLOR)
                }
                if (c.containsKey(CueData.TEXT_PADDING)) {
                    textPadding = c.getFloat(CueData.TEXT_PADDING)
                }
            }.build()
        }
        // Kind 22 reports whether the cursor has any rows, without moving it.
        22 -> {
            val c = p0 as android.database.Cursor
            SQLiteEventStore.q0
            c.count > 0
        }
        // Kind 21 reads columns 1, 2 and 3 by index and ignores column 0, so the query must place
        // its columns in that order.
        21 -> {
            val cursor = p0 as android.database.Cursor
            SQLiteEventStore.q0
            mutableListOf<Any?>().apply {
                // Iteration starts from the cursor's current position; an empty cursor yields an
                // empty list. The cursor is not closed here.
                while (cursor.moveToNext()) {
                    val triple = l_2().apply {
                        // c is first set to Priority.DEFAULT and then overwritten with the value
                        // mapped from column 2. A null column 1 throws, while a null column 3
                        // leaves b null.
                        c = Priority.DEFAULT
                        a = cursor.getString(1) ?: throw java.lang.NullPointerException("Null backendName")
                        c = IntEnumMapper.fromInt(cursor.getInt(2))
                        b = cursor.getString(3)?.let { Base64.decode(it, 0) }
                    }.a()
                    add(triple)
                }
            }
        }
        2 -> {
            p0 as PlayerOutput
        }
        // Only that exact sentinel value becomes 0; every other timestamp, including negative
        // ones, is returned unchanged.
        7 -> {
            val c = p0 as TimestampHolder
            if (c.timestamp == -9223372036854775807L) 0L else c.timestamp
        }
        else -> {
            val c = p0 as Resource
            Processor(c)
        }
    }

    /**
     * Each kind gets a one-element array. Kinds 3 and 15 both receive Constants.DEFAULT, and any
     * unlisted kind gets a DefaultModule.
     */
    override fun createModules(): Array<Module> {
        val shared = Constants.DEFAULT
        return when (kind) {
            3 -> arrayOf<Module>(FactoryModule(shared, 16))
            4 -> arrayOf<Module>(ModuleCreator())
            11 -> arrayOf<Module>(NoOpModule())
            12 -> arrayOf<Module>(ExtractorModule())
            13 -> arrayOf<Module>(MatroskaModule())
            14 -> arrayOf<Module>(ModuleProvider())
            15 -> arrayOf<Module>(ModuleFactoryInt(1, shared))
            else -> arrayOf<Module>(DefaultModule())
        }
    }

    /**
     * Video frame processing errors are ignored.
     */
    override fun onError(c: VideoFrameProcessingException) {}

    /**
     * Each call returns a new ObjectFactory rather than a shared one.
     */
    override fun get(): Any =
        ObjectFactory()

    /**
     * id0 to id2 must equal one of the two fixed triples, and then either id3 must equal that
     * triple's fourth value or version must be 2. For example, (2, 67, 79, 77, 0) matches while
     * (3, 67, 79, 77, 0) does not.
     */
    override fun isMatch(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        ((id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)) ||
         (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)))

    /**
     * Kind 27 forwards an event and kind 26 reports a playback error built from fixed arguments.
     * Every other kind only casts its argument, so a wrong type still throws.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            28 -> {
                // Only checks the argument type.
                p1 as Task2
            }
            27 -> {
                val c = p1 as ExoPlayerHandle
                c.onEvent()
            }
            26 -> {
                val c = p1 as ExoPlayerHandle
                c.onPlayerError(
                    ExoPlaybackException(
                        2,
                        ExoTimeoutException(1),
                        1003
                    )
                )
            }
            else -> {
                p1 as Task2
            }
        }
    }

    /**
     * The texture is detached from its GL context right after sizing. The releaser receives both
     * the Surface and the SurfaceTexture, so both can be released together once the target is
     * done.
     */
    override fun renderTexture(target: GlSurfaceTarget) {
        val c = SurfaceTexture(0).apply {
            setDefaultBufferSize(target.resolution.width, target.resolution.height)
            detachFromGLContext()
        }
        val s = Surface(c)
        target.provideSurface(s, d_2.C(), SurfaceReleaser(s, 1, c))
    }

    /**
     * Half the shorter side gives fully rounded ends; a 100 by 40 rectangle yields 20.
     */
    override fun cornerRadius(c: RectF): Float =
        Math.min(c.width(), c.height()) / 2f

    /**
     * The curve is applied to the magnitude and the sign is restored with copySign, so negative
     * inputs are mirrored. Kinds other than 17 and 18 return the input unchanged.
     */
    override fun applyGamma(c: Double): Double {
        return when (kind) {
            18 -> {
                // Piecewise curve: linear below the threshold, power function above it.
                val magnitude = if (c < 0.0) -c else c
                // Example: 0.5 becomes 0.9479 × 0.5 + 0.0521 ≈ 0.5261, and 0.5261 raised to 2.4
                // gives about 0.214. Below the threshold, 0.02 maps to 0.02 × 0.0774 ≈ 0.00155.
                Math.copySign(
                    if (magnitude >= 0.04045)
                        Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    else
                        magnitude * 0.07739938080495357,
                    c
                )
            }
            17 -> {
                // Inverse of the curve used for kind 18.
                var magnitude = if (c < 0.0) -c else c
                val divisor: Double
                // This threshold is the kind 18 linear branch's output at 0.04045 (0.04045 ×
                // 0.0774 ≈ 0.00313), so both branches switch at the same point. Example: 0.214
                // raised to 1/2.4 gives about 0.5261; subtracting 0.0521 gives 0.474, and dividing
                // by 0.9479 gives 0.5.
                if (magnitude >= 0.0031308049535603718) {
                    magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                Math.copySign(magnitude / divisor, c)
            }
            else -> c
        }
    }
}
