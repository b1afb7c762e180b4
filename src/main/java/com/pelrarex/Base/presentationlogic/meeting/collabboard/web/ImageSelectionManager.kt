package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.InputStream

/** Turns an image picker result (the image's bytes, Base64-encoded) back into its content. */
class ImageSelectionManager {
    fun decodeBytes(encoded: String?): InputStream =
        ByteArrayInputStream(if (encoded.isNullOrEmpty()) ByteArray(0) else Base64.decode(encoded, Base64.DEFAULT))
}
