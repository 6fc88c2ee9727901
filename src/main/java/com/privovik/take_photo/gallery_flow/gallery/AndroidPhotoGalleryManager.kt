/*
 * Reads images from the shared external media store, newest-modified first, and turns each image
 * with a known size into a PhotoInfo holding its content URI string. loadPhotos wraps the query so
 * that any exception becomes a Try.Failure instead of propagating.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.provider.BaseColumns._ID
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import com.privovik.common.trymonad.Try
import javax.inject.Inject

class AndroidPhotoGalleryManager @Inject constructor(private val application: Application) : PhotoGalleryManager {

    override fun loadPhotos(): Try<ArrayList<PhotoInfo>> = try {
        Try.Success(queryPhotos(application.contentResolver))
    } catch (e: Exception) {
        Try.Failure(e)
    }

    companion object {
        private fun queryPhotos(resolver: ContentResolver): ArrayList<PhotoInfo> {
            val photos = ArrayList<PhotoInfo>()
            val projection = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE
            )
            // A null cursor from the resolver yields an empty list, not a failure.
            resolver.query(
                EXTERNAL_CONTENT_URI, projection, null, null, DATE_MODIFIED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if the column is missing, which loadPhotos
                    // turns into a Failure.
                    val imageId = cursor.getLong(cursor.getColumnIndexOrThrow(_ID))
                    val size = cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                    )
                    // Builds the item URI from the collection URI and the row id, so id 42 gives
                    // the collection URI with /42 appended.
                    val thumbnailUri = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, imageId)
                    // Images without a known size are skipped
                    if (size != null) {
                        val photo = PhotoInfo(
                            thumbnailUri.toString()
                        )
                        photos.add(photo)
                    }
                }
                cursor.close()
            }
            return photos
        }
    }
}
