/*
 * Reads the EXIF orientation tag of an image behind a content URI and converts it to the clockwise
 * degrees needed to show the image upright.
 */
package com.pelrarex.Base.presentationlogic.util

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement

class ImageRotationUtil {

    companion object

    /**
     * Returns 0 when the opened stream is null or the tag is missing or not a plain rotation, such
     * as a mirrored value; for example, ORIENTATION_ROTATE_270 gives 270f.
     */
    fun getRotation(context: Context, selectedImage: Uri): Float {
        var rotate = 0f
        MAMContentResolverManagement.openInputStream(context.contentResolver, selectedImage)?.let { inputStream ->
            val orientation = ExifInterface(inputStream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            // Every branch closes the stream once the tag has been read.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    inputStream.close()
                    rotate = 90f
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    inputStream.close()
                    rotate = 180f
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    inputStream.close()
                    rotate = 270f
                }

                else -> inputStream.close()
            }
        }
        return rotate
    }

}
