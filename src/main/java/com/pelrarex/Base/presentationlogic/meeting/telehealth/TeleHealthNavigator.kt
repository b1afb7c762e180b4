/*
 * Runs the fragment transactions and dialogs for the tele-health screens and holds no state
 * between calls. Articles are added to articles_container of the caller's child fragment manager,
 * as a web page or a PDF, and removeArticle takes out the fragment found there. Because the
 * article methods add rather than replace, a second call stacks a new fragment over the first.
 * Both error dialogs go through one helper that shows them on the activity's fragment manager.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.pdf.PdfFragment
import com.pelrarex.Base.presentationlogic.web.WebViewFragment
import timber.log.Timber
import java.lang.ref.WeakReference

class TeleHealthNavigator {

    /**
     * Does nothing when the container holds no fragment; commit() is asynchronous, so the removal
     * happens later on the main thread.
     */
    fun removeArticle(childFragmentManager: FragmentManager) {
        childFragmentManager.findFragmentById(R.id.articles_container)?.let {
            Timber.tag("TeleHealthNavigator").i("Removing existing event fragment")
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * These keys configure the WebViewFragment. A null result from newInstance means nothing is
     * added.
     */
    fun showArticles(childFragmentManager: FragmentManager, url: String) {
        val data =
            bundleOf(
                "loadUrl" to url,
                "isProgressRequired" to true,
                "clearCache" to true,
                "DISPLAY_TITLE" to true,
                "IS_ZOOM_ENABLED" to true,
                "WEB_VIEW_CLIENT_TYPE" to "TELE_HEALTH_WEB_VIEW_CLIENT",
                "CUSTOM_BACKGROUND_COLOR" to R.color.articles_bg
            )

        val fragment = WebViewFragment.newInstance(data)
        fragment?.let {
            childFragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                add(R.id.articles_container, it)
                commit()
            }
        }
    }

    /**
     * The URL goes straight to PdfFragment; a null fragment is skipped, as with web articles.
     */
    fun showDamArticles(childFragmentManager: FragmentManager, url: String) {
        val fragment = PdfFragment.newInstance(url)
        fragment?.let {
            childFragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                add(R.id.articles_container, it)
                commit()
            }
        }
    }
    /** No appointment could be made for the visit. */
    fun showMakeAppointmentErrorDialog(activity: WeakReference<out FragmentActivity?>) =
        showErrorDialog(activity, R.string.tele_visit_unavailable_host, R.string.tele_visit_unavailable_host_desc)

    /** The provider's visit queue is full. */
    fun showQueueFullErrorDialog(activity: WeakReference<out FragmentActivity?>) =
        showErrorDialog(activity, R.string.tele_visit_queue_full, R.string.tele_visit_queue_full_message)

    /**
     * A cleared activity reference makes this a silent no-op. The title and message are string
     * resource ids, shown with a single OK button and a dialog that can be dismissed.
     */
    private fun showErrorDialog(activity: WeakReference<out FragmentActivity?>, title: Int, message: Int) {
        val fragmentActivity = activity.get() ?: return
        BaseDialogFragment.builder(
            title = fragmentActivity.getString(title),
            message = fragmentActivity.getString(message),
            buttonPositive = fragmentActivity.getString(android.R.string.ok),
            cancelable = true
        ).show(fragmentActivity.supportFragmentManager, "TeleHealthErrorDialog")
    }

     companion object {
         const val ADAPTER_POSITION =  "ADAPTER_POSITION"
         const val DELETE_IMAGE = "DELETE_IMAGE"
     }
}
