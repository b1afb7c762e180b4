/*
 * Decodes an image content URI into a Bitmap, picking the decoder by Android version; a null URI
 * returns null.
 */
package com.ralnoren.ucaas.common.bussinesslogic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

fun convertImageUriToBitmap(imageUri: Uri?, context: Context) : Bitmap? {
    var bitmap: Bitmap? = null
    imageUri?.let {
        // Below API 28 MediaStore.getBitmap is used, because ImageDecoder only exists from API 28.
        bitmap = if (Build.VERSION.SDK_INT < 28) {
            MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri)
        } else {
            val source = ImageDecoder.createSource(context.getContentResolver(), imageUri)
            ImageDecoder.decodeBitmap(source)
        }
    }
    return bitmap
}
