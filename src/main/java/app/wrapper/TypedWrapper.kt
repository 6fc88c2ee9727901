/*
 * Wraps a single payload in `value` together with an integer `kind`. The payload can be a
 * consent-source map, a gzip reader, a Matroska parser, an analytics session component, a
 * preference store, a capture controller, a client stream, a latch, an observer or a builder stub.
 * Each method casts `value` to the type it needs, so a wrapper supports only the methods matching
 * what its constructor stored. `kind` chooses the branch in `initialValue`, `toString`,
 * `onSuccess`, `onCallbackFailure` and `s`. Several groups of methods share state through the
 * payload: the gzip readers feed one CRC and byte counter, the Matroska handlers fill the parser's
 * current track and block fields, and the session methods read and write the same stored
 * preferences.
 */
package app.wrapper

import app.analytics.internal.AnalyticsListener
import app.analytics.internal.ArrayUtils
import app.analytics.internal.ConsentSource
import app.analytics.internal.ConsentType
import app.analytics.internal.ErrorEventListener
import app.analytics.internal.EventRecorder
import app.analytics.internal.LevelMapping
import app.analytics.internal.LogWriter
import app.analytics.internal.LoggerOwner
import app.analytics.internal.LoggingComponent
import app.analytics.internal.MeasurementFlags
import app.analytics.internal.MeasurementService
import app.analytics.internal.SessionComponent

import app.measurement.tasks.CancelListener
import app.measurement.tasks.FutureChain
import app.measurement.tasks.FutureUtils
import app.measurement.tasks.ListFuture
import app.measurement.tasks.ResultCallback

import transport.GzipReader
import transport.TraceTags

import camera.CaptureController
import camera.CaptureResource
import camera.CaptureSession

import config.ConfigOption
import config.ConfigProvider
import config.DefaultConfigs
import config.GuardedState

import app.state.TypeRef

import media.Checks
import media.LongArrayList
import media.Platform

import descriptors.CallableKind
import descriptors.DeclarationOwner
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.ReceiverParameter
import descriptors.TypeSubstitution
import descriptors.Visibility

import annotations.Annotations
import names.Name
import stubs.DescriptorStub

import audio.Api29Audio
import audio.Api32Audio
import audio.AudioAttributesSpec
import audio.ColorCodes

import mkv.MatroskaParser
import mkv.TrackInfo

import extractor.CryptoInfo
import extractor.ExtractorInput
import extractor.UnseekableMap

import callbacks.CompletionHandler
import checks.Preconditions
import concurrent.SessionFuture
import converters.ResponseConverter
import disposables.Subscription
import encoding.Encoding
import errors.FatalErrors
import functions.TwoArgFunction
import helpers.TaskHelpers
import http.HeadersBuilder
import listeners.CanceledListener
import listeners.FailureListener
import listeners.SuccessListener
import listeners.TaskContinuation
import mapping.Mapper
import observers.ResultObserver
import results.ResultEvent
import rpc.CallHeaders
import snapshot.SnapshotRegistry
import streams.ClientStream
import streams.StreamState
import text.HashHelper
import trace.Tracing
import util.EnumIndex

import android.app.ActivityManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Bundle
import android.text.TextUtils

import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.k
import androidx.media3.common.ParserException

import com.google.android.gms.internal.measurement.G5_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.i5_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.tasks.Task

import io.reactivex.exceptions.CompositeException

import java.lang.reflect.Method
import java.util.Arrays
import java.util.EnumMap
import java.util.Optional
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock

import okhttp3.ResponseBody

/**
 * A wrapper answers every listed interface, but only calls whose cast matches `value` succeed;
 * calling, say, `readUnsignedByte` on a wrapper built around a consent map fails with a
 * ClassCastException at the cast, before any state changes.
 */
class TypedWrapper(val value: Any?, val kind: Int) :
    G5_2,
    AnalyticsListener,
    ErrorEventListener,
    ResultCallback,
    CompletionHandler,
    CanceledListener,
    SuccessListener,
    FailureListener,
    TaskContinuation,
    ResponseConverter,
    ConfigProvider,
    ResultObserver,
    DescriptorBuilder,
    k,
    CancelListener {

    /**
     * Runs `load` and then `prune` on the store before the constructor returns, so the singleton
     * that `getInstance` caches has already had both steps applied; kind 0 leaves `toString` on
     * its default branch.
     */
    constructor(context: Context) : this(PreferenceStore.from(context), 0) {
        (value as PreferenceStore).load()
        (value as PreferenceStore).prune()
    }

    /**
     * The payload comes from `initialValue`, so a kind-only wrapper always starts with a fresh
     * object that nothing else shares.
     */
    constructor(kind: Int) : this(initialValue(kind), kind)

    /**
     * `putAll` copies the entries into a new EnumMap, so later writes from `setPolicy` or
     * `setLevelFromCode` change this wrapper's map and not the caller's; kind 1 makes `toString`
     * produce the string that `fromString` parses.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also { it.putAll(map) },
        1
    )

    /**
     * The headers are flattened into one array of alternating names and values; kind 11 makes
     * `toString` print them back as name/value lines.
     */
    constructor(builder: HeadersBuilder) : this(builder.namesAndValues.toTypedArray(), 11)

    /**
     * The attributes are built once here; kind 29 has no branch of its own in the `when` blocks
     * below.
     */
    constructor(spec: AudioAttributesSpec) : this(buildAudioAttributes(spec), 29)

    companion object {
        // Singleton slot, written only inside `getInstance` while the class lock is held.
        @JvmField
        var instance: TypedWrapper? = null

        @JvmField
        var cachedMethod: Method? = null

        // Example: kind 18 yields a latch with count 1, so the first `onCanceled`, `onFailure` or
        // `onSuccess` releases every waiter. Any kind not listed, including 1, yields an empty
        // EnumMap of consent types, which is the shape that `setPolicy`, `setLevelFromCode` and
        // the kind-1 `toString` expect.
        private fun initialValue(kind: Int): Any? {
            return when (kind) {
                8 -> TraceTags.emptyTag
                18 -> CountDownLatch(1)
                20 -> GuardedState(Any())
                else -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            }
        }

        // Content type and flags are fixed at 0 and usage comes from the spec. The SDK checks gate
        // the helper calls: below 29 neither runs, from 29 to 31 only the capture policy is
        // applied, and from 32 upward the behavior value 0 is applied as well.
        private fun buildAudioAttributes(spec: AudioAttributesSpec): AudioAttributes {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(0)
                .setFlags(0)
                .setUsage(spec.usage)
            val sdkInt: Int = Platform.sdkInt
            if (sdkInt >= 29) {
                Api29Audio.setCapturePolicy(audioAttributes, spec.capturePolicy)
            }
            if (sdkInt >= 32) {
                Api32Audio.setBehavior(audioAttributes, 0)
            }
            return audioAttributes.build()
        }

        // Builds the singleton from the application context rather than the one passed in, so the
        // cached wrapper keeps the process-wide context. The first call constructs the store,
        // which loads and prunes it; later calls return the same object.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TypedWrapper {
            val applicationContext = context.getApplicationContext()
            return synchronized(TypedWrapper::class.java) {
                if (instance == null) {
                    instance = TypedWrapper(applicationContext)
                }
                instance!!
            }
        }

        // Parses the string that the kind-1 `toString` writes: a leading '1', then one character
        // per ConsentType in `values()` order. The string must be longer than the number of types.
        // Otherwise, or when the first character is not '1', the result is an empty kind-1 map.
        // Example with two types: "1xy" gives type 0 the source whose code is 'x' and type 1 the
        // one whose code is 'y'. A character that matches no source code becomes UNSET. Characters
        // past the last type are ignored.
        @JvmStatic
        fun fromString(encoded: String): TypedWrapper {
            val enumMap: EnumMap<ConsentType, ConsentSource> = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            if (encoded.length > ConsentType.values().size && encoded.get(0) == '1') {
                val types: Array<ConsentType> = ConsentType.values()
                // Starts at 1 to step over the leading version character.
                var position = 1
                for (type in types) {
                    val nextPosition: Int = position + 1
                    val charAt: Char = encoded.get(position)
                    val sources: Array<ConsentSource> = ConsentSource.values()
                    var source: ConsentSource = ConsentSource.UNSET
                    // Linear scan over all sources; the first one whose code equals the character
                    // wins, and UNSET is kept if none does.
                    for (candidate in sources) {
                        if (candidate.code == charAt) {
                            source = candidate
                            break
                        }
                    }
                    enumMap.put(type, source)
                    position = nextPosition
                }
                return TypedWrapper(enumMap)
            }
            return TypedWrapper(1)
        }

        // Consumes `length` bytes without returning them, but still feeds each byte into the CRC,
        // so the checksum covers skipped header bytes too. Bytes already buffered between
        // `inputStart` and `inputEnd` are used first, then the rest comes from the source in
        // chunks of at most 512. Example: 100 buffered and length 300 uses 100 from the buffer and
        // reads 200 in one chunk. A length of 0 reads nothing and leaves `bytesRead` unchanged.
        @JvmStatic
        fun skipBytes(wrapper: TypedWrapper, length: Int) {
            val reader: GzipReader = wrapper.value as GzipReader
            val buffered: Int = reader.inputEnd - reader.inputStart
            val crc = reader.crc
            val remaining: Int
            if (buffered > 0) {
                val min = Math.min(buffered, length)
                // Only the consumed part of the buffer goes into the CRC, and `inputStart`
                // advances by the same amount, so `readUnsignedByte` continues right after it.
                crc.update(reader.inputBuffer, reader.inputStart, min)
                reader.inputStart += min
                remaining = length - min
            } else {
                remaining = length
            }
            if (remaining > 0) {
                val bytes = ByteArray(512)
                var skipped = 0
                while (skipped < remaining) {
                    // The last chunk may be shorter than 512; for example, 1100 remaining bytes
                    // are read as 512, 512 and 76.
                    val chunk = Math.min(remaining - skipped, 512)
                    reader.source.readBytes(0, chunk, bytes)
                    crc.update(bytes, 0, chunk)
                    skipped += chunk
                }
            }
            // Counts the full `length` once at the end, covering both the buffered part and the
            // source part.
            reader.bytesRead += length
        }
    }

    /**
     * Every builder setter in this class returns `this` without storing its argument, so a chain
     * of calls ends in `build`, which returns the wrapped stub unchanged.
     */
    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): DescriptorBuilder {
        return this
    }

    override fun setHidden(): DescriptorBuilder {
        return this
    }

    /**
     * Only kinds 12 and 13 react: 12 closes the capture session and 13 closes the capture
     * resource. For those kinds `onSuccess` does nothing, so closing happens only on failure.
     */
    override fun onCallbackFailure(e: Throwable?) {
        when (kind) {
            12 -> (value as CaptureSession).close()
            13 -> (value as CaptureResource).close()
            else -> {}
        }
    }

    override fun setSynthetic(): DescriptorBuilder {
        return this
    }

    override fun setKind(kind: CallableKind): DescriptorBuilder {
        return this
    }

    override fun setOwner(owner: DeclarationOwner): DescriptorBuilder {
        return this
    }

    override fun setPreserveSource(): DescriptorBuilder {
        return this
    }

    /**
     * Removes the wrapped function from the shared observer list while holding the registry's
     * lock, so the removal does not interleave with other code that synchronizes on that lock.
     */
    fun unregister() {
        val function = value as TwoArgFunction
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.observers.remove(function)
        }
    }

    /**
     * Applies one integer element to the parser by its element id. Ids that describe a track first
     * call `assertInTrackEntry`, so they are accepted only while a track entry is open and write
     * into `currentTrack`. Version and algorithm ids store nothing and throw ParserException for
     * unsupported values. Ids with no case are ignored. The two outer checks handle ids 20529,
     * which must be 0, and 20530, which must be 1.
     */
    fun handleIntegerElement(id: Int, elementValue: Long) {
        val parser = value as MatroskaParser
        if (id != 20529) {
            if (id != 20530) {
                when (id) {
                    131 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.type = elementValue.toInt()
                    }

                    136 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.flagDefault = elementValue == 1L
                    }

                    // Stored in microseconds through the timecode scale, overwriting the sentinel
                    // that `parseBlockElement` sets when a block starts.
                    155 -> parser.blockDurationUs = parser.scaleTimecodeToUs(elementValue)
                    159 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.channelCount = elementValue.toInt()
                    }

                    176 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.width = elementValue.toInt()
                    }

                    179 -> {
                        // Appends a cue time; `cueTimesUs` and `cueClusterPositions` are filled in
                        // step and replaced together in `startMasterElement`.
                        parser.assertInCues(id)
                        parser.cueTimesUs.add(parser.scaleTimecodeToUs(elementValue))
                    }

                    186 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.height = elementValue.toInt()
                    }

                    215 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.number = elementValue.toInt()
                    }

                    231 -> parser.clusterTimecodeUs = parser.scaleTimecodeToUs(elementValue)
                    238 -> parser.blockAdditionalId = elementValue.toInt()
                    241 -> {
                        // Records only the first cluster position of each cue point. The flag is
                        // cleared again when `startMasterElement` sees id 187, so any later
                        // positions in the same cue point are dropped.
                        if (!parser.seenClusterPositionForCurrentCuePoint) {
                            parser.assertInCues(id)
                            parser.cueClusterPositions.add(elementValue)
                            parser.seenClusterPositionForCurrentCuePoint = true
                        }
                    }

                    // Only the presence of this element matters; `elementValue` is ignored.
                    251 -> parser.blockHasReferenceBlock = true
                    16871 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.blockAddIdType = elementValue.toInt()
                    }

                    // Each of the following validation cases accepts exactly one value, or 1 to 2
                    // for id 17029, and throws on anything else.
                    16980 -> if (elementValue != 3L) {
                        throw ParserException.a(
                            null,
                            "ContentCompAlgo " + elementValue + " not supported"
                        )
                    }

                    17029 -> if (elementValue < 1L || elementValue > 2L) {
                        throw ParserException.a(
                            null,
                            "DocTypeReadVersion $elementValue not supported"
                        )
                    }

                    17143 -> if (elementValue != 1L) {
                        throw ParserException.a(
                            null,
                            "EBMLReadVersion " + elementValue + " not supported"
                        )
                    }

                    18401 -> if (elementValue != 5L) {
                        throw ParserException.a(
                            null,
                            "ContentEncAlgo " + elementValue + " not supported"
                        )
                    }

                    18408 -> if (elementValue != 1L) {
                        throw ParserException.a(
                            null,
                            "AESSettingsCipherMode " + elementValue + " not supported"
                        )
                    }

                    // Stored as an absolute position: the element value is relative to the segment
                    // content start. Example: value 500 with the segment content at 40 gives 540.
                    21420 -> parser.seekEntryPosition = elementValue + parser.segmentContentPosition
                    21432 -> {
                        val mode = elementValue.toInt()
                        parser.assertInTrackEntry(id)
                        // Remaps the file's codes: 0 stays 0, 1 becomes 2, 3 becomes 1 and 15
                        // becomes 3. Any other code leaves the -1 that `startMasterElement` set
                        // for a new track.
                        if (mode == 0) {
                            parser.currentTrack.stereoMode = 0
                        } else if (mode == 1) {
                            parser.currentTrack.stereoMode = 2
                        } else if (mode == 3) {
                            parser.currentTrack.stereoMode = 1
                        } else if (mode == 15) {
                            parser.currentTrack.stereoMode = 3
                        }
                    }

                    21680 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.displayWidth = elementValue.toInt()
                    }

                    21682 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.displayUnit = elementValue.toInt()
                    }

                    21690 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.displayHeight = elementValue.toInt()
                    }

                    21930 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.flagForced = elementValue == 1L
                    }

                    21945 -> {
                        parser.assertInTrackEntry(id)
                        val range = elementValue.toInt()
                        // Swaps the two recognised codes, 1 to 2 and 2 to 1; other codes keep the
                        // default -1.
                        if (range == 1) {
                            parser.currentTrack.colorRange = 2
                        } else if (range == 2) {
                            parser.currentTrack.colorRange = 1
                        }
                    }

                    21946 -> {
                        parser.assertInTrackEntry(id)
                        // A result of -1 from the lookup means no mapping, so the track keeps its
                        // previous transfer value.
                        val transfer = ColorCodes.transferOf(elementValue.toInt())
                        if (transfer != -1) {
                            parser.currentTrack.colorTransfer = transfer
                        }
                    }

                    21947 -> {
                        parser.assertInTrackEntry(id)
                        // `hasColorInfo` is set even when the space code has no mapping and
                        // `colorSpace` stays unchanged.
                        parser.currentTrack.hasColorInfo = true
                        val space = ColorCodes.spaceOf(elementValue.toInt())
                        if (space != -1) {
                            parser.currentTrack.colorSpace = space
                        }
                    }

                    21948 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.maxContentLuminance = elementValue.toInt()
                    }

                    21949 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.maxFrameAverageLuminance = elementValue.toInt()
                    }

                    21938 -> {
                        parser.assertInTrackEntry(id)
                        val track = parser.currentTrack
                        // Bits per channel also marks the track as having color information.
                        track.hasColorInfo = true
                        track.bitsPerChannel = elementValue.toInt()
                    }

                    21998 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.maxBlockAdditionId = elementValue.toInt()
                    }

                    22186 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.codecDelayNs = elementValue
                    }

                    22203 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.seekPreRollNs = elementValue
                    }

                    25188 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.audioBitDepth = elementValue.toInt()
                    }

                    // Kept in nanoseconds; `parseBlockElement` divides by 1000 when it offsets
                    // laced sample times.
                    2352003 -> {
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.defaultSampleDurationNs = elementValue.toInt()
                    }

                    // Raw scale used by `scaleTimecodeToUs`, so it must arrive before the
                    // timecodes it converts.
                    2807729 -> parser.timecodeScale = elementValue
                    30114 -> parser.blockGroupDiscardPaddingNs = elementValue
                    30321 -> {
                        parser.assertInTrackEntry(id)
                        // Values 0 to 3 are copied as they are; anything else keeps the default -1
                        // from the new-track setup.
                        val projection = elementValue.toInt()
                        if (projection == 0) {
                            parser.currentTrack.projectionType = 0
                        } else if (projection == 1) {
                            parser.currentTrack.projectionType = 1
                        } else if (projection == 2) {
                            parser.currentTrack.projectionType = 2
                        } else if (projection == 3) {
                            parser.currentTrack.projectionType = 3
                        }
                    }

                    else -> {}
                }
            } else if (elementValue != 1L) {
                // Reached only for id 20530, which accepts nothing but 1.
                throw ParserException.a(
                    null,
                    "ContentEncodingScope " + elementValue + " not supported"
                )
            }
        } else if (elementValue != 0L) {
            // Reached only for id 20529, which accepts nothing but 0.
            throw ParserException.a(
                null,
                "ContentEncodingOrder " + elementValue + " not supported"
            )
        }
    }

    /**
     * Takes the next byte from the buffered window when it holds data, otherwise from the source.
     * Either way the byte updates the CRC and `bytesRead`. The mask turns the signed byte into 0
     * to 255.
     */
    fun readUnsignedByte(): Int {
        val reader = value as GzipReader
        val result: Int
        val end: Int = reader.inputEnd
        var start: Int = reader.inputStart
        if (end - start > 0) {
            result = reader.inputBuffer.get(start).toInt() and 255
            start++
            reader.inputStart = start
        } else {
            result = reader.source.readUnsignedByte()
        }
        reader.crc.update(result)
        reader.bytesRead++
        return result
    }

    /**
     * Little-endian: the first byte read is the low half. Example: bytes 52 then 18 give 18 × 256
     * + 52 = 4660.
     */
    fun readUnsignedShort(): Int {
        val low: Int = readUnsignedByte()
        return (readUnsignedByte() shl 8) or low
    }

    /**
     * Counts the unread buffered bytes plus what the source reports as readable; nothing is
     * consumed.
     */
    fun bytesRemaining(): Int {
        val reader = value as GzipReader
        return (reader.inputEnd - reader.inputStart) + reader.source.readableBytes
    }

    /**
     * Handles binary element payloads. For blocks (161) and simple blocks (163) it runs a stored
     * state machine. State 0 reads the track number, state 1 reads the timecode, flags and lace
     * sizes, and state 2 writes the samples. Because each step checks `blockState`, a call made
     * with the state already at 1 or 2 skips the steps already done. Every other id reads or skips
     * a payload of `size` bytes for the current track or seek entry.
     */
    fun parseBlockElement(id: Int, size: Int, input: ExtractorInput) {
        val parser = value as MatroskaParser
        val tracks = parser.tracks
        // Scratch offset where lace sizes begin: bytes 0 and 1 hold the timecode, byte 2 the flags
        // and byte 3 the lace count.
        var headerSize = 4
        if (id == 161 || id == 163) {
            val state: Int = parser.blockState
            val scratch = parser.scratch
            if (state == 0) {
                val varintReader = parser.varintReader
                parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                parser.blockTrackNumberLength = varintReader.lastLength
                // Resets the duration to a sentinel at the start of each block, so a duration
                // element from an earlier block group does not carry over.
                parser.blockDurationUs = -9223372036854775807L
                parser.blockState = 1
                scratch.reset(0)
            }
            // An unknown track number skips the whole block below and resets the state.
            val track = tracks.get(parser.blockTrackNumber) as TrackInfo?
            if (track != null) {
                if (parser.blockState == 1) {
                    parser.readScratch(input, 3)
                    // Lacing: 0 none, 1 byte-run sizes, 2 equal sizes, 3 EBML varint sizes.
                    val lacing = (scratch.data[2].toInt() and 6) shr 1
                    // With no lacing there is one sample filling the block after the track number
                    // and the 3 header bytes. Example: size 1000 with a 1-byte track number gives
                    // 996.
                    if (lacing == 0) {
                        parser.blockSampleCount = 1
                        val current = parser.blockSampleSizes
                        // The sizes array is reused when it is large enough and otherwise replaced
                        // by one at least twice as large, so repeated blocks rarely reallocate.
                        val sizes = if (current == null) {
                            IntArray(1)
                        } else if (current.size < 1) {
                            IntArray(Math.max(current.size * 2, 1))
                        } else {
                            current
                        }
                        parser.blockSampleSizes = sizes
                        sizes[0] = size - parser.blockTrackNumberLength - 3
                    } else {
                        parser.readScratch(input, 4)
                        // The lace-count byte stores the count minus one; a stored 3 means 4
                        // samples.
                        val sampleCount = (scratch.data[3].toInt() and 255) + 1
                        parser.blockSampleCount = sampleCount
                        val current = parser.blockSampleSizes
                        val sizes = if (current == null) {
                            IntArray(sampleCount)
                        } else if (current.size < sampleCount) {
                            IntArray(Math.max(current.size * 2, sampleCount))
                        } else {
                            current
                        }
                        parser.blockSampleSizes = sizes
                        if (lacing != 2) {
                            // Byte-run sizes: bytes are summed until one is below 255. Example:
                            // 255, 255, 10 gives 520. Only the first count−1 sizes are read this
                            // way, and the last sample takes the remainder.
                            if (lacing == 1) {
                                var laceIndex = 0
                                var totalSize = 0
                                var lastIndex: Int
                                while (true) {
                                    lastIndex = parser.blockSampleCount - 1
                                    if (laceIndex >= lastIndex) {
                                        break
                                    }
                                    parser.blockSampleSizes[laceIndex] = 0
                                    while (true) {
                                        val nextSize = headerSize + 1
                                        parser.readScratch(input, nextSize)
                                        val byteValue = scratch.data[headerSize].toInt() and 255
                                        parser.blockSampleSizes[laceIndex] += byteValue
                                        val laceSize = parser.blockSampleSizes[laceIndex]
                                        headerSize = nextSize
                                        if (byteValue != 255) {
                                            totalSize += laceSize
                                            laceIndex++
                                            break
                                        }
                                    }
                                }
                                // Remainder for the last sample. Example: size 1000, a 1-byte
                                // track number, lace sizes 300 (bytes 255, 45) and 200 (one byte)
                                // end at `headerSize` 7, so the last sample is 1000 − 1 − 7 − 500
                                // = 492.
                                parser.blockSampleSizes[lastIndex] = size - parser.blockTrackNumberLength - headerSize - totalSize
                            } else {
                                if (lacing != 3) {
                                    throw ParserException.a(
                                        null,
                                        "Unexpected lacing value: $lacing"
                                    )
                                }
                                var laceIndex = 0
                                var totalSize = 0
                                var lastIndex: Int
                                while (true) {
                                    lastIndex = parser.blockSampleCount - 1
                                    if (laceIndex >= lastIndex) {
                                        break
                                    }
                                    parser.blockSampleSizes[laceIndex] = 0
                                    var readPosition = headerSize + 1
                                    parser.readScratch(input, readPosition)
                                    // A zero first byte has no marker bit, so the length of the
                                    // size cannot be determined.
                                    if (scratch.data[headerSize].toInt() == 0) {
                                        throw ParserException.a(
                                            null,
                                            "No valid varint length mask found"
                                        )
                                    }
                                    // Finds the highest set bit of the first byte; its position
                                    // gives how many extra bytes follow, and the mask strips the
                                    // marker bit from the value. Example: first byte 64 followed
                                    // by 200 gives `lengthIndex` 1 and value (64 without its
                                    // marker) × 256 + 200 = 200.
                                    var lengthIndex = 0
                                    var readValue: Long
                                    while (true) {
                                        if (lengthIndex >= 8) {
                                            readValue = 0L
                                            headerSize = readPosition
                                            break
                                        }
                                        val lengthMask = 1 shl (7 - lengthIndex)
                                        if ((scratch.data[headerSize].toInt() and lengthMask) == 0) {
                                            lengthIndex++
                                            continue
                                        }
                                        val endPosition = readPosition + lengthIndex
                                        parser.readScratch(input, endPosition)
                                        readValue = (scratch.data[headerSize].toInt() and 255 and lengthMask.inv()).toLong()
                                        while (readPosition < endPosition) {
                                            readValue = (readValue shl 8) or (scratch.data[readPosition].toInt() and 255).toLong()
                                            readPosition++
                                        }
                                        // Sizes after the first are stored as signed differences.
                                        if (laceIndex > 0) {
                                            // The bias is 2^(7n−1) − 1 for an n-byte size: 63 for
                                            // one byte, so a raw 60 becomes −3, and 8191 for two
                                            // bytes.
                                            readValue -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                        }
                                        headerSize = endPosition
                                        break
                                    }
                                    // Checked before `toInt`, so an out-of-range size raises an
                                    // error instead of being truncated.
                                    if (readValue < -2147483648L || readValue > 2147483647L) {
                                        throw ParserException.a(
                                            null,
                                            "EBML lacing sample size out of range."
                                        )
                                    }
                                    var laceSize: Int = readValue.toInt()
                                    val sampleSizes = parser.blockSampleSizes
                                    // Adds the difference to the previous size. Example: a first
                                    // size of 300 followed by a difference of −3 gives 297.
                                    if (laceIndex != 0) {
                                        laceSize += sampleSizes[laceIndex - 1]
                                    }
                                    sampleSizes[laceIndex] = laceSize
                                    totalSize += laceSize
                                    laceIndex++
                                }
                                parser.blockSampleSizes[lastIndex] = size - parser.blockTrackNumberLength - headerSize - totalSize
                            }
                        } else {
                            // Equal lacing splits the payload after the track number and the 4
                            // header bytes evenly. Example: size 1000 with a 1-byte track number
                            // and 5 samples gives 995 / 5 = 199 each; integer division drops any
                            // remainder.
                            val payloadSize = size - parser.blockTrackNumberLength - 4
                            val count: Int = parser.blockSampleCount
                            Arrays.fill(sizes, 0, count, payloadSize / count)
                        }
                    }
                    val data: ByteArray = scratch.data
                    // The high byte is not masked, so the relative timecode is signed. Example:
                    // bytes −1 and 246 give −10, which places the block 10 scaled units before the
                    // cluster time.
                    val timecode = (data[0].toInt() shl 8) or (data[1].toInt() and 255)
                    val clusterTime: Long = parser.clusterTimecodeUs
                    parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTime
                    // Flag 1 is used for every block on tracks of type 2, and for simple blocks
                    // whose flags byte has its top bit set; block-group blocks on other tracks get
                    // 0 here.
                    parser.blockFlags = if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 128) != 128)) 0 else 1
                    parser.blockState = 2
                    parser.blockSampleIndex = 0
                }
                // Simple blocks commit each sample at once. Each sample's time is the block time
                // plus index × default duration, converted from nanoseconds by dividing by 1000.
                // Example: index 2 with a default of 20,000,000 ns adds 40,000. The state then
                // returns to 0.
                if (id == 163) {
                    while (true) {
                        val sampleIndex: Int = parser.blockSampleIndex
                        if (sampleIndex >= parser.blockSampleCount) {
                            break
                        }
                        val written = parser.writeSampleData(input, track, parser.blockSampleSizes[sampleIndex], false)
                        val blockTime: Long = parser.blockTimeUs
                        parser.commitSampleToOutput(
                            track,
                            parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime,
                            parser.blockFlags,
                            written,
                            0
                        )
                        parser.blockSampleIndex++
                    }
                    parser.blockState = 0
                    return
                }
                // In block groups the samples are written, and their written sizes replace
                // `blockSampleSizes`, but nothing is committed in this method. `blockState` stays
                // 2, which lets a later id 165 element read additional data for the same block.
                while (true) {
                    val sampleIndex = parser.blockSampleIndex
                    if (sampleIndex >= parser.blockSampleCount) {
                        return
                    }
                    val sampleSizes = parser.blockSampleSizes
                    sampleSizes[sampleIndex] = parser.writeSampleData(input, track, sampleSizes[sampleIndex], true)
                    parser.blockSampleIndex++
                }
            }
            // Skips what is left of the block after the track-number varint that was already
            // consumed in state 0.
            input.skipFully(size - parser.blockTrackNumberLength)
            parser.blockState = 0
            return
        } else {
            // The remaining ids each read or skip a `size`-byte payload. Id 30322 stores
            // projection data, 25506 codec-private bytes, 21419 a seek id, 18402 a key id, 16981
            // stripped bytes and 16877 extra data, while 165 is block additional data. Any other
            // id throws.
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id == 30322) {
                                        parser.assertInTrackEntry(id)
                                        val projectionData = ByteArray(size)
                                        parser.currentTrack.projectionData = projectionData
                                        input.readFully(projectionData, 0, size, false)
                                        return
                                    }
                                    throw ParserException.a(
                                        null,
                                        "Unexpected id: $id"
                                    )
                                }
                                parser.assertInTrackEntry(id)
                                val codecPrivate = ByteArray(size)
                                parser.currentTrack.codecPrivate = codecPrivate
                                input.readFully(codecPrivate, 0, size, false)
                                return
                            }
                            // The id is written right-aligned into a zeroed 4-byte buffer, so an
                            // id of 1 to 4 bytes reads back as an unsigned int. Example: size 2
                            // fills offsets 2 and 3.
                            val seekIdBytes = parser.seekEntryIdBytes
                            Arrays.fill(
                                seekIdBytes.data,
                                0.toByte()
                            )
                            input.readFully(
                                seekIdBytes.data,
                                4 - size,
                                size,
                                false
                            )
                            seekIdBytes.setPosition(0)
                            parser.seekEntryId = seekIdBytes.readUnsignedInt().toInt()
                            return
                        }
                        // The key id is read before `assertInTrackEntry` runs, and is then stored
                        // in a CryptoInfo on the current track.
                        val keyId = ByteArray(size)
                        input.readFully(keyId, 0, size, false)
                        parser.assertInTrackEntry(id)
                        parser.currentTrack.cryptoData = CryptoInfo(
                            1, keyId,
                            0, 0
                        )
                        return
                    }
                    parser.assertInTrackEntry(id)
                    val strippedBytes = ByteArray(size)
                    parser.currentTrack.sampleStrippedBytes = strippedBytes
                    input.readFully(strippedBytes, 0, size, false)
                    return
                }
                parser.assertInTrackEntry(id)
                val track = parser.currentTrack
                val addIdType: Int = track.blockAddIdType
                // Extra data is kept only for these two add-id types; for any other type the
                // payload is skipped, leaving `blockAddIdExtraData` as it was.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(size)
                    return
                }
                val extraData = ByteArray(size)
                track.blockAddIdExtraData = extraData
                input.readFully(extraData, 0, size, false)
                return
            }
            // Additional data is used only while a block's samples are pending (state 2), and only
            // when the additional id is 4 on a track whose codec id is "V_VP9"; in all other
            // pending cases it is skipped.
            if (parser.blockState == 2) {
                val track = tracks.get(parser.blockTrackNumber) as TrackInfo?
                if (parser.blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                    val additional = parser.blockAdditionalData
                    additional.reset(size)
                    input.readFully(additional.data, 0, size, false)
                    return
                }
                input.skipFully(size)
            }
        }
    }

    /**
     * Updates parser state when a master element starts. Per-group and per-cue flags are reset, a
     * new track begins, the single segment is recorded and the cue lists are replaced. It requires
     * `parser.output` to be set before any element arrives.
     */
    fun startMasterElement(contentPosition: Long, contentSize: Long, id: Int) {
        val parser = value as MatroskaParser
        Checks.checkNotNull(parser.output)
        when (id) {
            160 -> {
                parser.blockHasReferenceBlock = false
                parser.blockGroupDiscardPaddingNs = 0L
            }

            // Starts a new track with defaults. The -1 values mark fields as unset until integer
            // or float elements fill them; channel count 1, sample rate 8000, language "eng" and
            // `flagDefault` true apply when the file does not say otherwise.
            174 -> {
                val track = TrackInfo()
                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                // The two luminance fields default to 1000 and 200 rather than -1, so they keep
                // these values unless the elements handled in `handleIntegerElement` replace them.
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                parser.currentTrack = track
            }

            // Re-arms the check in `handleIntegerElement`, so the first cluster position of this
            // cue point is recorded.
            187 -> parser.seenClusterPositionForCurrentCuePoint = false
            19899 -> {
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }

            20533 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasContentEncryption = true
            }

            21968 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasColorInfo = true
            }

            // Allows only one segment. Example: a first segment content at 40 is stored; a second
            // start at 40 passes again, while one at 9000 throws.
            408125543 -> {
                val segmentPosition = parser.segmentContentPosition
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw ParserException.a(
                        null,
                        "Multiple Segment elements not supported"
                    )
                }
                parser.segmentContentPosition = contentPosition
                parser.segmentContentSize = contentSize
            }

            // New, empty lists replace the cue data, dropping anything collected earlier.
            475249515 -> {
                parser.cueTimesUs = LongArrayList()
                parser.cueClusterPositions = LongArrayList()
            }

            // On a cluster, before any seek map has gone out, the parser either flags a seek to
            // the cues (when that is enabled and their position is known) or emits an unseekable
            // map with the known duration. In the second case it marks the map as sent, so later
            // clusters do nothing here.
            524531317 -> if (!parser.sentSeekMap) {
                if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                    parser.seekForCues = true
                } else {
                    parser.output.setSeekMap(UnseekableMap(parser.durationUs))
                    parser.sentSeekMap = true
                }
            }

            else -> {}
        }
    }

    /**
     * Must run on the worker thread and does nothing when the service is inactive. The session id
     * is the start time in whole seconds; for example, 123,456,789 ms gives 123456. The id is set
     * as the "_sid" user property, stored, and the pending-start flag is cleared. An "_s" event
     * then carries "_sid", plus "_aib" = 1 only when both the flag and `addAib` allow it. When its
     * flag is on and a stored value exists, an "_ssr" event follows with that value under "_ffr".
     */
    fun startSession(addAib: Boolean, timeMillis: Long) {
        val session = value as SessionComponent
        session.checkOnWorkerThread()
        val service = session.service as MeasurementService
        if (!service.isActive()) {
            return
        }
        session.preferences().lastActivityTime.set(timeMillis)
        val elapsedRealtime = service.clock.elapsedRealtime()
        val logger: ArrayUtils = session.logger()
        logger.verbose.logWithArg(elapsedRealtime, "Session started, time")
        val sessionId: Long = timeMillis / 1000L
        session.eventLogger().setUserProperty(
            timeMillis,
            sessionId,
            "auto",
            "_sid"
        )
        // Clearing the pending flag after storing the id means that a later `onForegroundChanged`
        // does not start the same session again unless `isSessionDue` sets the flag once more.
        session.preferences().sessionId.set(sessionId)
        session.preferences().pendingSessionStart.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        if (service.config.isEnabled(
                null,
                MeasurementFlags.includeAib
            ) && addAib
        ) {
            bundle.putLong("_aib", 1L)
        }
        session.eventLogger().logEvent("auto", "_s", bundle, timeMillis)
        j4_2.Y.get() as i4_2
        if (service.config.isEnabled(
                null,
                MeasurementFlags.includeSessionFfr
            )
        ) {
            val ffr: String? = session.preferences().storedFfr.get()
            if (!TextUtils.isEmpty(ffr)) {
                val ffrBundle = Bundle()
                ffrBundle.putString("_ffr", ffr)
                session.eventLogger().logEvent(
                    "auto",
                    "_ssr",
                    ffrBundle,
                    timeMillis
                )
            }
        }
    }

    /**
     * Takes and clears the pending mode while holding its monitor, so each pending value is
     * applied at most once. The mode is updated only when a value was pending and differs from the
     * current mode.
     */
    fun flushPending() {
        val controller = value as CaptureController
        synchronized(controller.pendingMode) {
            val pending = controller.pendingMode.getAndSet(null) as Int?
            if (pending != null && pending.toInt() != controller.currentMode()) {
                controller.updateMode()
            }
        }
    }

    /**
     * The request path is "/" plus the method's full name. With a payload the stream is switched
     * to GET, and the payload is base64-encoded after "?". The stream starts while its state lock
     * is held, and the trace ends in `finally` even if starting throws.
     */
    fun loadUrl(headers: CallHeaders, payload: ByteArray?) {
        Tracing.beginTrace()
        var path = "/" + (value as ClientStream).method.fullName
        if (payload != null) {
            (value as ClientStream).useGet = true
            path = HashHelper.concat(path, "?").append(Encoding.base64.encode(payload)).toString()
        }
        try {
            synchronized((value as ClientStream).state.lock) {
                StreamState.start((value as ClientStream).state, headers, path)
            }
        } finally {
            Tracing.endTrace()
        }
    }

    /**
     * Holds both this wrapper's monitor and the store's own lock while clearing, so other code
     * that takes the store lock does not interleave with the clear.
     */
    @Synchronized
    fun clearPreferences() {
        val store: PreferenceStore = value as PreferenceStore
        val reentrantLock: ReentrantLock = store.lock
        reentrantLock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            reentrantLock.unlock()
        }
    }

    /**
     * Runs on the worker thread. When a session is due, it marks a start as pending, then starts
     * one at once only if the process importance is 100, ActivityManager's foreground level.
     * Otherwise the flag stays set, so the next `onForegroundChanged` starts the session. Sessions
     * started here never include "_aib".
     */
    fun checkForegroundSession() {
        val session = value as SessionComponent
        session.checkOnWorkerThread()
        val preferences = session.preferences()
        val service = session.service as MeasurementService
        if (!preferences.isSessionDue(service.clock.currentTimeMillis())) {
            return
        }
        session.preferences().pendingSessionStart.set(true)
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningAppProcessInfo)
        if (runningAppProcessInfo.importance != 100) {
            return
        }
        session.logger().verbose.log("Detected application was in foreground")
        startSession(false, service.clock.currentTimeMillis())
    }

    /**
     * Chooses a writer from the mapped level: 1 gives error, 4 verbose and anything unlisted
     * debug. For warning (2) and info (3), `fromService` wins over `reported`, and an unreported
     * message goes to its own writer. One to three args pick the matching overload. Zero args, or
     * more than three, log the message alone and drop the args.
     */
    fun logMessage(level: Int, message: String?, args: List<*>, fromService: Boolean, reported: Boolean) {
        val writer: LogWriter
        val logSource: LoggerOwner = value as LoggingComponent
        when (LevelMapping.indices[EnumIndex.ordinalOf(level)]) {
            1 -> writer = logSource.logger().error
            2 -> if (fromService) {
                writer = logSource.logger().serviceWarning
            } else if (!reported) {
                writer = logSource.logger().unreportedWarning
            } else {
                writer = logSource.logger().warning
            }

            3 -> if (fromService) {
                writer = logSource.logger().serviceInfo
            } else if (!reported) {
                writer = logSource.logger().unreportedInfo
            } else {
                writer = logSource.logger().info
            }

            4 -> writer = logSource.logger().verbose
            else -> writer = logSource.logger().debug
        }
        when (args.size) {
            1 -> writer.logWithArg(args.get(0), message)
            2 -> writer.logWithTwoArgs(args.get(0), message, args.get(1))
            // The three-argument overload takes the message first, unlike the one- and
            // two-argument forms.
            3 -> writer.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2))
            else -> writer.log(message)
        }
    }

    /**
     * Maps numeric codes to sources: −20 and 0 give API, −10 MANIFEST and 30 INITIALIZATION, while
     * any other code stores UNSET. Only the given type's entry in the wrapped map changes.
     */
    fun setLevelFromCode(type: ConsentType, code: Int) {
        val source: ConsentSource
        if (code != -20) {
            if (code == -10) {
                source = ConsentSource.MANIFEST
            } else if (code != 0) {
                source = if (code == 30) {
                    ConsentSource.INITIALIZATION
                } else {
                    ConsentSource.UNSET
                }
            } else {
                source = ConsentSource.API
            }
        } else {
            source = ConsentSource.API
        }
        (this.value as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    /**
     * Every wrapper returns the same shared default configuration.
     */
    override fun getConfig(): ConfigOption {
        return DefaultConfigs.instance
    }

    /**
     * A null source is stored as it is; `toString` writes it as UNSET.
     */
    fun setPolicy(type: ConsentType, source: ConsentSource?) {
        (this.value as EnumMap<ConsentType, ConsentSource?>).put(type, source)
    }

    /**
     * The mapper runs on the calling thread and its result is wrapped in a future that is already
     * complete, so an exception from the mapper reaches the caller directly.
     */
    override fun apply(o: Any?): SessionFuture? {
        return FutureUtils.completed((value as Mapper).apply(o))
    }

    /**
     * Requires the worker thread and an initialized session. A due session sets the pending flag
     * and, when the flag allows it, resets the stored session data. The due check runs before
     * `lastActivityTime` is overwritten with `timeMillis`. A start left pending by
     * `checkForegroundSession` is also started here.
     */
    fun onForegroundChanged(addAib: Boolean, timeMillis: Long) {
        val session = value as SessionComponent
        session.checkOnWorkerThread()
        session.checkInitialized()
        if (session.preferences().isSessionDue(timeMillis)) {
            session.preferences().pendingSessionStart.set(true)
            i5_2.a()
            val service = session.service as MeasurementService
            if (service.config.isEnabled(
                    null,
                    MeasurementFlags.resetOnNewSession
                )
            ) {
                service.dataStore().resetSession()
            }
        }
        session.preferences().lastActivityTime.set(timeMillis)
        if (session.preferences().pendingSessionStart.get()) {
            startSession(addAib, timeMillis)
        }
    }

    override fun build(): Descriptor {
        return value as DescriptorStub
    }

    override fun onSubscribe(subscription: Subscription) {
        (value as ResultObserver).onSubscribe(subscription)
    }

    /**
     * Returns true only when the app id is empty and the logger accepts level 3; an empty id with
     * that level disabled still returns false.
     */
    fun isAppIdMissing(): Boolean {
        val service: MeasurementService = value as MeasurementService
        if (TextUtils.isEmpty(service.appId)) {
            val logger: ArrayUtils = service.logger
            MeasurementService.checkInitialized(logger)
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    /**
     * The wrapped converter's result is placed in an Optional, so a null result becomes an empty
     * Optional instead of null.
     */
    override fun convert(o: Any?): Any {
        val body = o as ResponseBody?
        return Optional.ofNullable((value as ResponseConverter).convert(body))
    }

    /**
     * A null response throws immediately. Otherwise the observer receives a new `ResultEvent(0)`,
     * not `o` itself.
     */
    override fun onNext(o: Any?) {
        if (o == null) {
            throw NullPointerException("response == null")
        }
        val event = ResultEvent(0)
        (value as ResultObserver).onNext(event)
    }

    private fun handleError(e: Throwable?) {}

    override fun setName(name: Name): DescriptorBuilder {
        return this
    }

    override fun setVisibility(visibility: Visibility): DescriptorBuilder {
        return this
    }

    override fun setParameters(list: List<*>): DescriptorBuilder {
        return this
    }

    /**
     * For kind-18 wrappers the latch count is 1, so whichever of cancel, failure or success
     * arrives first releases the waiters.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    override fun onComplete() {
        (value as ResultObserver).onComplete()
    }

    /**
     * A null error becomes an NPE that is caught here and passed to `observer.onError`. A non-null
     * error is turned into a `ResultEvent(0)` followed by `onComplete`. If `onError` itself
     * throws, fatal errors are rethrown by `throwIfFatal`, and any other failure is reported
     * together with the first one as a CompositeException instead of being thrown.
     */
    override fun onError(e: Throwable?) {
        val observer = value as ResultObserver
        try {
            if (e == null) {
                throw NullPointerException("error == null")
            }
            observer.onNext(ResultEvent(0))
        } catch (failure: Throwable) {
            try {
                observer.onError(failure)
            } catch (secondFailure: Throwable) {
                FatalErrors.throwIfFatal(secondFailure)
                TaskHelpers.reportError(CompositeException(failure, secondFailure))
            }
            return
        }
        observer.onComplete()
    }

    override fun onFailure(e: Exception?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Kind 15 runs the wrapped Runnable, and kinds 12 and 13 ignore success because they act only
     * in `onCallbackFailure`. Every other kind treats `value` as a latch and counts it down.
     */
    override fun onSuccess(obj: Any?) {
        when (kind) {
            15 -> {
                (value as Runnable).run()
            }

            12, 13 -> {
            }

            else -> (value as CountDownLatch).countDown()
        }
    }

    override fun setType(type: TypeRef): DescriptorBuilder {
        return this
    }

    override fun setReceiver(receiver: ReceiverParameter): DescriptorBuilder {
        return this
    }

    /**
     * Attaches the completer exactly once: kind 25 uses a FutureChain and any other kind a
     * ListFuture, and a second call fails `checkState`. The returned label names the wrapper
     * itself for a list and the chain for kind 25.
     */
    override fun s(completer: j_2?): Any {
        if (kind != 25) {
            val listFuture = value as ListFuture
            Preconditions.checkState(listFuture.completer == null, "The result can only set once!")
            listFuture.completer = completer
            return "ListFuture[$this]"
        }
        val chain = value as FutureChain
        Preconditions.checkState(chain.completer == null, "The result can only set once!")
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    override fun setNoTypeParameters(): DescriptorBuilder {
        return this
    }

    /**
     * Copies the wrapped collection into a new list and returns a task that waits for all of its
     * items; the incoming task is not read.
     */
    override fun then(task: Task<*>?): Any? {
        val list = ArrayList<Any?>()
        list.addAll(value as Collection<*>)
        return TaskHelpers.whenAll(list)
    }

    /**
     * Kind 1 writes '1' followed by one source code per ConsentType in `values()` order, which is
     * the exact input `fromString` accepts; a missing or null entry writes UNSET's code. Kind 11
     * writes one "name: value" line per pair. Every other kind falls back to the default Object
     * text.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        when (kind) {
            1 -> {
                sb.append('1')
                val types = ConsentType.values()
                for (type in types) {
                    // The map is read through a star-projected cast, so a missing type and a
                    // stored null are treated the same.
                    val source: ConsentSource? = (value as EnumMap<*, *>).get(type) as ConsentSource?
                    sb.append((source ?: ConsentSource.UNSET).code)
                }
            }

            11 -> {
                val namesAndValues: Array<String?> = value as Array<String?>
                val arrayLength = namesAndValues.size
                // An odd trailing element is ignored by the halving. Example: ["a", "1", "b", "2"]
                // gives "a: 1\nb: 2\n".
                val pairCount = arrayLength / 2
                var pairIndex = 0
                while (pairIndex < pairCount) {
                    var position: Int = pairIndex * 2
                    sb.append(if (position >= 0 && position < namesAndValues.size) namesAndValues.get(
                        position
                    ) else null).append(": ")
                    position++
                    sb.append(if (position >= 0 && position < namesAndValues.size) namesAndValues.get(
                        position
                    ) else null).append(
                        "\n"
                    )
                    pairIndex++
                }
            }

            else -> return super.toString()
        }
        return sb.toString()
    }

    override fun setSubstitution(substitution: TypeSubstitution): DescriptorBuilder {
        return this
    }

    override fun setHiddenForResolution(): DescriptorBuilder {
        return this
    }

    override fun setSignatureChange(): DescriptorBuilder {
        return this
    }

    override fun setDropOriginal(): DescriptorBuilder {
        return this
    }

    /**
     * Accepted only when the app id is empty; any non-empty id throws. The event is recorded as
     * "_err" with origin "auto" and the current clock time, while the `origin` argument is not
     * used.
     */
    override fun handleErrorEvent(appId: String?, origin: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val recorder = value as EventRecorder
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.recordEvent("auto", "_err", bundle, true, true, (recorder.service as MeasurementService).clock.currentTimeMillis())
    }

}
