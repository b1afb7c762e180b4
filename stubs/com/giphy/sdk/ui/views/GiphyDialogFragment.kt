// Stand-in for the Giphy SDK's picker dialog: with no Giphy service it shows that no GIFs are available and reports the dismissal.
package com.giphy.sdk.ui.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings

class GiphyDialogFragment : DialogFragment() {
    var gifSelectionListener: GifSelectionListener? = null
    private var settings = GPHSettings()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("GIFs are not available")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        gifSelectionListener?.onDismissed(settings.mediaTypeConfig.firstOrNull() ?: GPHContentType.gif)
    }

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)
        fun onDismissed(selectedContentType: GPHContentType)
        fun didSearchTerm(term: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(settings: GPHSettings): GiphyDialogFragment =
            GiphyDialogFragment().also { it.settings = settings }
    }
}
