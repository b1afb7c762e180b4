/*
 * Shows a GIF-only Giphy picker dialog as soon as the activity is created, and returns the chosen
 * GIF's URL to the caller as an activity result. Creating the activity configures the SDK and
 * shows the dialog with this activity as its listener. A selection sets RESULT_OK with the URL and
 * finishes. A dismissal just finishes.
 */
package com.pelvatix.messaging.ui.gif

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.Giphy
import com.giphy.sdk.ui.views.GiphyDialogFragment

class GiphyPickerActivity : MAMAppCompatActivity(), GiphyDialogFragment.GifSelectionListener {


    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // Set the background color white
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        loadGiphyFragment()
    }

    private fun loadGiphyFragment() {
        // Configure Giphy SDK settings
        val settings = GPHSettings()
        // Limits the picker to GIF content.
        settings.mediaTypeConfig = arrayOf(GPHContentType.gif)
        Giphy.configure(this, "GIPHY_API_KEY_PLACEHOLDER")
        // Initialize Giphy DialogFragment
        val giphyDialog = GiphyDialogFragment.newInstance(settings)
        // Sends the dialog's selection and dismissal callbacks to this activity.
        giphyDialog.gifSelectionListener = this
        // Show the Giphy DialogFragment
        giphyDialog.show(supportFragmentManager, "giphy_dialog")
    }
    override fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType) {
        // Tries the downsized, downsizedSmall and downsizedMedium renditions in that order. If all
        // three are null, the extra is null.
        var largeImageUrl =  media.images.downsized?.gifUrl
        if (largeImageUrl == null) {
            largeImageUrl = media.images.downsizedSmall?.gifUrl
        }
        if (largeImageUrl == null) {
            largeImageUrl = media.images.downsizedMedium?.gifUrl
        }
            val resultIntent = Intent()
            resultIntent.putExtra(SELECTED_GIF_KEY,largeImageUrl)
            setResult(RESULT_OK,resultIntent)
            finish()
    }

    override fun onDismissed(selectedContentType: GPHContentType) {
        // No result is set here, so the caller receives Android's default RESULT_CANCELED.
        finish()
    }
    override fun didSearchTerm(term: String) {
    }

    companion object {
        /**
         * Extra key under which the caller reads the selected GIF URL.
         */
        const val SELECTED_GIF_KEY = "selected_gif_key"
    }

}
