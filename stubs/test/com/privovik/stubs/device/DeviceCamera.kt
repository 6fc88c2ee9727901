package com.privovik.stubs.device

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.hardware.camera2.impl.CameraMetadataNative
import android.hardware.camera2.impl.PhysicalCaptureResultInfo
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.util.ReflectionHelpers

/**
 * Stands in for the phone's camera device under Robolectric, which gives CameraX no camera: one back camera (the
 * camera2 characteristics CameraX reads, one 320x240 size for preview, analysis and JPEG) for Robolectric's camera
 * manager, whose capture session answers each request with a finished frame (a repeating one once) and hands the
 * request's JPEG image reader a plain grey JPEG. A camera preview's SurfaceView gets its surface once it asks for a
 * size, as the system gives it. [Reader] takes the place of Robolectric's image reader shadows (in both graphics modes).
 * Install with [install] under `@Config(shadows = [DeviceCamera.Session::class, DeviceCamera.Reader::class, DeviceCamera.Preview::class])`.
 */
object DeviceCamera {
    private const val WIDTH = 320
    private const val HEIGHT = 240

    fun install(context: Context) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams())
        }
        Shadow.extract<ShadowCameraManager>(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** The framework's own map: the HAL's JPEG (blob), private and YUV formats at one size, 30 frames a second. */
    private fun streams(): StreamConfigurationMap {
        val formats = intArrayOf(0x21, 0x22, 0x23)
        return StreamConfigurationMap(
            formats.map { StreamConfiguration(it, WIDTH, HEIGHT, false) }.toTypedArray(),
            formats.map { StreamConfigurationDuration(it, WIDTH, HEIGHT, 33_333_333L) }.toTypedArray(),
            formats.map { StreamConfigurationDuration(it, WIDTH, HEIGHT, 0L) }.toTypedArray(),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
        )
    }

    private val frames = AtomicLong()

    /** The capture session: each request gets a frame, its JPEG targets an image with the frame's timestamp. */
    @Implements(value = CameraCaptureSessionImpl::class, isInAndroidSdk = false)
    class Session : ShadowCameraCaptureSessionImpl() {
        @RealObject
        private lateinit var session: CameraCaptureSessionImpl

        private fun answer(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, executor: Executor): Int {
            val sequence = frames.incrementAndGet().toInt()
            executor.execute {
                requests.forEach { request ->
                    val frame = frames.incrementAndGet()
                    val timestamp = frame * 33_333_333L
                    callback?.onCaptureStarted(session, request, timestamp, frame)
                    request.targets.forEach { readers[it]?.let { reader -> Shadow.extract<Reader>(reader).deliver(timestamp) } }
                    val result =
                        TotalCaptureResult("0", CameraMetadataNative(), request, sequence, frame, emptyList(), -1, arrayOf<PhysicalCaptureResultInfo>())
                    ReflectionHelpers.getField<CameraMetadataNative>(result, "mResults").set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
                    callback?.onCaptureCompleted(session, request, result)
                }
            }
            return sequence
        }

        @Implementation
        fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
            answer(requests, callback, executor)

        @Implementation
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
            answer(listOf(request), callback, executor)
    }

    /** Image readers by their surface, so a request's target finds its reader. */
    private val readers = Collections.synchronizedMap(WeakHashMap<Surface, ImageReader>())

    /** An image reader: a JPEG one is handed a plain image for each capture. */
    @Implements(ImageReader::class)
    class Reader : ShadowImageReader() {
        @RealObject
        private lateinit var reader: ImageReader
        private val images = ConcurrentLinkedQueue<Image>()

        @Implementation
        override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { readers[it] = reader }

        fun deliver(timestamp: Long) {
            if (reader.imageFormat != ImageFormat.JPEG) return
            images.add(JpegImage(jpeg(reader.width, reader.height), reader.width, reader.height, timestamp))
            ReflectionHelpers.callStaticMethod<Unit>(
                ImageReader::class.java, "postEventFromNative", ReflectionHelpers.ClassParameter.from(Any::class.java, WeakReference(reader)),
            )
        }

        @Implementation
        fun acquireNextImage(): Image? = images.poll()
    }

    /** A plain grey picture as a JPEG file's bytes. */
    private fun jpeg(width: Int, height: Int): ByteArray {
        val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = java.awt.Color.GRAY; fillRect(0, 0, width, height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(picture, "jpg", it) }.toByteArray()
    }

    private class JpegImage(bytes: ByteArray, private val width: Int, private val height: Int, private val timestamp: Long) : Image() {
        private val planes = arrayOf<Plane>(object : Plane() {
            private val buffer = ByteBuffer.wrap(bytes)
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = buffer
        })

        init {
            mIsImageValid = true
        }

        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = planes
        override fun close() {
            mIsImageValid = false
        }
    }

    /** A SurfaceView whose surface the system makes once the view asks for its size (a camera preview does). */
    @Implements(SurfaceView::class)
    class Preview : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            private var surface: Surface? = null
            override fun getSurface() = surface

            override fun setFixedSize(width: Int, height: Int) {
                Handler(Looper.getMainLooper()).post {
                    val created = surface == null
                    // A plain surface, valid as the system's is (native graphics would take one without a buffer queue for invalid)
                    if (created) surface = object : Surface() {
                        override fun isValid() = true
                    }
                    callbacks.toList().forEach {
                        if (created) it.surfaceCreated(this)
                        it.surfaceChanged(this, PixelFormat.RGBA_8888, width, height)
                    }
                }
            }
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }
}
