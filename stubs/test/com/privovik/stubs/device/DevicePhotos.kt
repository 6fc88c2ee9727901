/*
 * Serves two fixed image rows and writes each opened image as a new 8x8 PNG temp file.
 */
package com.privovik.stubs.device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Stands in for the device's photos (Android's MediaStore images, which Robolectric leaves empty): two
 * small PNG images, 1 and 2, each a plain colour. Install with
 * `Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)`.
 */
class DevicePhotos : ContentProvider() {
    override fun onCreate() = true

    /**
     * Projection, selection and sort order are ignored here, unlike MediaStore, which applies
     * them.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? =
        if (uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) null
        else MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE)).apply {
            addRow(arrayOf(2L, "68", "image/png"))
            addRow(arrayOf(1L, "68", "image/png"))
        }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File.createTempFile("image", ".png")
        val colour = if (uri.lastPathSegment == "1") Color.BLUE else Color.GREEN
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
