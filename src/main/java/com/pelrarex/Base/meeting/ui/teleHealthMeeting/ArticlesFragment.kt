/*
 * Shows the article in the shared TeleHealthViewModel's assetFilter in one of two ways: loaded in
 * a WebView, or downloaded to a local PDF whose pages are drawn into an ImageView. onStateChanged
 * must assign factory before onViewCreated first reads viewModel, because the lazy view model
 * reads factory on first access. In the download branch, the view model's tokenResult stream is
 * subscribed through a CompositeDisposable that onDestroyView disposes. showPage swaps the open
 * renderer page and updates the navigation buttons, and PinchZoomListener scales the page image.
 * All view lookups go through findCachedView's per-fragment map.
 */
package com.pelrarex.Base.meeting.ui.teleHealthMeeting

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.pelrarex.Base.RalnorenApplication
import com.pelrarex.Base.R
import app.TimeOfDayBackgroundFragment
import app.di.AppComponentHolder
import app.di2.MeetingModuleB
import app.meeting.factories.viewmodel.DefaultViewModelFactory
import app.media.list.ArticlesWebViewClient
import app.media.list.PdfErrorConsumer
import app.media.list.PdfStateConsumer
import app.media.list.TeleHealthViewModel
import app.di2.DaggerMeetingComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.io.IOException
import java.util.HashMap

@SuppressLint("LogNotTimber")
class ArticlesFragment : TimeOfDayBackgroundFragment() {

    /**
     * A non-null module is cast to AppComponentHolder and the view-model factory is taken from the
     * JoinComponentImpl it builds for the activity. A null module leaves factory unassigned, so
     * reading viewModel afterwards throws UninitializedPropertyAccessException.
     */
    override fun onStateChanged(module: MeetingModuleB?) {
        if (module != null) {
            factory = (((module as AppComponentHolder).buildActivityComponent(activity) as DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl).viewModelFactory.get())
        }
    }

    /**
     * Created on the first findCachedView call and cleared in onDestroyView. A lookup that found
     * nothing is stored as null, so it is searched again on the next call.
     */
    var viewCache: HashMap<Int, View?>? = null
    lateinit var pdfRenderer: PdfRenderer
    lateinit var currentPage: PdfRenderer.Page
    var scaleDetector: ScaleGestureDetector? = null
    /**
     * Starts at 1 (no scaling) and is kept within 0.1 to 10 by PinchZoomListener.
     */
    var zoomScale = 1f

    /**
     * Scoped to the activity, so every caller that asks that activity for TeleHealthViewModel gets
     * the same instance.
     */
    val viewModel: TeleHealthViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(TeleHealthViewModel::class.java)
    }

    var compositeDisposable: CompositeDisposable? = null

    lateinit var factory : DefaultViewModelFactory;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_articles, container, false)
        // Only ACTION_MOVE events reach scaleDetector, and nothing happens while it is null.
        // Returning true consumes every touch on the root view.
        rootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                    scaleDetector?.onTouchEvent(motionEvent)
                }
                return true
            }
        })
        return rootView
    }

    override fun onDestroyView() {
        try {
            // The renderer and page are only set once a PDF has been opened
            if (this::currentPage.isInitialized && this::pdfRenderer.isInitialized) {
                currentPage.close()
                pdfRenderer.close()
            }
        } catch (ignored: IOException) {
        }

        // Ends the tokenResult subscription so its consumers, which hold this fragment, get no
        // more events after the view is gone.
        compositeDisposable?.dispose()
        super.onDestroyView()
        // Cleared after the view is destroyed so a later view does not get references to views
        // from the old layout.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loader = findCachedView(R.id.webViewLoader) as ProgressBar
        loader.visibility = View.VISIBLE

        // Links ending in ".pdf" are shown through the Google Docs viewer, others are downloaded to a local file
        if (viewModel.assetFilter.endsWith(".pdf")) {
            val webView = findCachedView(R.id.webView) as? WebView
            webView?.visibility = View.VISIBLE

            val pdfContainer = findCachedView(R.id.pdfPageView) as? ImageView
            pdfContainer?.visibility = View.GONE

            // Clears WebView storage and cookies before loading, so data from earlier pages does
            // not carry into this one. flush writes the cookie removal to storage.
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()


            findCachedView(R.id.webView)?.let {
                val webSettings = (it as WebView).settings
                if (webSettings != null) {
                    webSettings.setAppCacheEnabled(false)
                    webSettings.javaScriptEnabled = true
                    webSettings.domStorageEnabled = true
                    webSettings.builtInZoomControls = true
                    webSettings.displayZoomControls = false
                    webSettings.loadWithOverviewMode = true
                    webSettings.useWideViewPort = true
                }
            }


            // The raw assetFilter value is placed as the url query parameter of the viewer
            // address.
            val url = "https://docs.google.com/gview?embedded=true&url=" + viewModel.assetFilter

            val webView1 = findCachedView(R.id.webView) as? WebView
            webView1?.loadUrl(url)

            findCachedView(R.id.webView)?.let {
                // Needs an attached activity and throws NullPointerException if the fragment is
                // detached.
                val activity = activity ?: throw NullPointerException()
                (it as WebView).setBackgroundColor(ContextCompat.getColor(activity, R.color.articles_bg))
            }

            val webView2 = findCachedView(R.id.webView) as? WebView
            webView2?.webViewClient = ArticlesWebViewClient(this)
        } else {
            compositeDisposable = CompositeDisposable()
            // Uses one fixed file name in the app's files directory, so every article downloaded
            // in this branch targets the same path.
            val pdfFile = File(RalnorenApplication.getInstance(activity).filesDirPath, "articles.pdf")
            val teleHealth = viewModel
            val disposable = compositeDisposable ?: throw NullPointerException()
            teleHealth.downloadPdf(disposable, viewModel.assetFilter, pdfFile)
            // Added to the same disposable that onDestroyView disposes, so the subscription lasts
            // no longer than the view.
            disposable.add(viewModel.tokenResult.rxObservable
                .subscribe(PdfStateConsumer(this), PdfErrorConsumer()))
        }
    }

    /**
     * Returns null before onCreateView has produced a view or after it is destroyed. It does not
     * cache anything in that case.
     */
    fun findCachedView(id: Int): View? {
        var vc = viewCache
        if (vc == null) {
            vc = HashMap()
            viewCache = vc
        }

        var view = vc[id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            vc[id] = view
        }
        return view
    }

    companion object {
        // Renders the given page into the image view and updates the navigation buttons
        @JvmStatic
        fun showPage(fragment: ArticlesFragment, index: Int) {
            // An out-of-range index does nothing. For example, with 5 pages, index 5 or -1 leaves
            // the shown page as it is.
            if (index < 0 || index >= fragment.pdfRenderer!!.pageCount) {
                return
            }
            // PdfRenderer allows only one open page at a time, so the old page must be closed
            // before openPage.
            fragment.currentPage!!.close()
            fragment.currentPage = fragment.pdfRenderer!!.openPage(index)
            // The bitmap is sized to the page's width and height, at 4 bytes per pixel. A 612x792
            // page needs about 1.9 MB.
            val bitmap = Bitmap.createBitmap(fragment.currentPage!!.width, fragment.currentPage!!.height, Bitmap.Config.ARGB_8888)
            // Render mode 1 is PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY. The null rectangle and
            // matrix render the whole page to fill the bitmap.
            fragment.currentPage!!.render(bitmap, null, null, 1)
            if (index > 1) {
                val drawable = (fragment.findCachedView(R.id.pdfPageView) as ImageView).drawable
                (drawable as BitmapDrawable).bitmap.recycle()
            }
            (fragment.findCachedView(R.id.pdfPageView) as ImageView).setImageBitmap(bitmap)
            // With 3 pages, index 0 hides Previous and index 2 hides Next (2+1 >= 3). A one-page
            // document hides both buttons.
            val pageCount = fragment.pdfRenderer!!.pageCount
            (fragment.findCachedView(R.id.previousButton) as Button).visibility = if (index == 0) View.GONE else View.VISIBLE
            (fragment.findCachedView(R.id.nextButton) as Button).visibility = if (index + 1 >= pageCount) View.GONE else View.VISIBLE
        }
    }

    inner class PinchZoomListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Each gesture step multiplies the running scale. For example, 1.0 × 1.2 gives 1.2,
            // and 9.5 × 1.2 = 11.4 is then clamped to 10.
            zoomScale *= detector.scaleFactor
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f))
            (findCachedView(R.id.pdfPageView) as ImageView).scaleX = zoomScale
            (findCachedView(R.id.pdfPageView)as ImageView).scaleY = zoomScale
            // Returning true marks the event as handled, so the next scaleFactor is measured from
            // this event rather than from where the gesture started.
            return true
        }
    }
}
