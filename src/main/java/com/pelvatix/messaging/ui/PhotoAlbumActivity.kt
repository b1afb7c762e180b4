/*
 * Shows the gallery preview screen and returns the media the user picks to whoever started this
 * activity. A selection is copied into an ArrayList extra under SELECTED_MEDIA_RESULT, the result
 * is set to RESULT_OK and the activity finishes. Going back finishes without setting a result, so
 * the caller gets RESULT_CANCELED.
 */
package com.pelvatix.messaging.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity
import com.pelvatix.messaging.ui.components.composer.v2.gallery.GalleryPreviewScreen
import com.pelvatix.messaging.ui.components.composer.v2.gallery.PreviewType
import com.pelvatix.messaging.ui.themes.VerizonTheme

class PhotoAlbumActivity: MAMAppCompatActivity() {


    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so chatId is null only when the intent has
        // no extras at all. Extras without CHAT_ID give 0 and channel mode.
        val chatId = intent.extras?.getLong(Companion.CHAT_ID)
        setContent {
            VerizonTheme {
                val type = if (chatId == null) PreviewType.ALL else PreviewType.CHANNEL
                GalleryPreviewScreen(
                    previewType = type,
                    onBackPressed = { finish() },
                    chatId = chatId,
                    onGalleryItemsSelected = { data ->
                        val intent = Intent()
                        val arrayList = ArrayList(data)
                        intent.putExtra(Companion.SELECTED_MEDIA_RESULT, arrayList)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                )
            }

        }
    }

    companion object {
        const val SELECTED_MEDIA_RESULT = "selected_media_result"
        const val CHAT_ID = "chat_id"
    }
}
