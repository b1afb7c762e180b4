// Stand-in for the Giphy SDK's picker dialog: a search field and the GIFs that the GIF service at its fixed host
// (api.giphy.com) finds for it; a tapped GIF goes to the selection listener, as the SDK's picker hands it on.
package com.giphy.sdk.ui.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Image
import com.giphy.sdk.core.models.Images
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.Giphy
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread
import org.json.JSONObject

class GiphyDialogFragment : DialogFragment() {
    var gifSelectionListener: GifSelectionListener? = null
    private var settings = GPHSettings()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val found = ArrayList<Media>()
        // Results show as a plain list of titles, unlike the SDK's picker, which shows the GIFs
        // themselves.
        val titles = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        val list = ListView(requireContext()).apply { adapter = titles }
        val query = EditText(requireContext()).apply { hint = "Search GIPHY"; setSingleLine() }
        query.doAfterTextChanged { text ->
            val term = text.toString()
            gifSelectionListener?.didSearchTerm(term)
            thread(isDaemon = true) {
                val media = search(term)
                list.post {
                    if (term == query.text.toString()) {
                        found.clear()
                        found.addAll(media)
                        titles.clear()
                        titles.addAll(media.map { it.title ?: it.id })
                    }
                }
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            gifSelectionListener?.onGifSelected(found[position], query.text.toString(), GPHContentType.gif)
            dismiss()
        }
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(list)
        }
        return AlertDialog.Builder(requireContext()).setView(content).create()
    }

    /** The GIF service's search for the term; none when it cannot be reached. */
    private fun search(term: String): List<Media> = try {
        val data = JSONObject(URL("https://api.giphy.com/v1/gifs/search?api_key=${Giphy.apiKey}&q="
                + URLEncoder.encode(term, "UTF-8")).readText()).getJSONArray("data")
        (0 until data.length()).map { data.getJSONObject(it) }.map {
            // Only the downsized rendition is set and the other renditions stay null, unlike the
            // SDK's Media.
            Media(it.getString("id"), it.optString("title"),
                Images(downsized = Image(it.getJSONObject("images").getJSONObject("downsized").getString("url"))))
        }
    } catch (e: IOException) {
        emptyList()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the first configured content type, not the one picked in the dialog as the SDK
        // does.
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
