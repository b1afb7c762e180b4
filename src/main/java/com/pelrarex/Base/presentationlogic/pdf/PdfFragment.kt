/*
 * Fetches the document from the argument URL into a cache file off the main thread, then opens it
 * read-only and renders one page at a time into an image view. The download callback, the page
 * buttons and onDestroyView share fileDescriptor, renderer and pageIndex: open fills the first
 * two, showPage moves the third, and onDestroyView closes and clears both handles.
 */
package com.pelrarex.Base.presentationlogic.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrarex.Base.databinding.PdfRendererBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.net.URL

/**
 * Shows a PDF document page by page: the file at [ARG_URL] is downloaded to the cache and drawn
 * with [PdfRenderer], with previous/next buttons.
 */
class PdfFragment : BaseFragment<PdfRendererBinding>() {

    private val pdfViewModel: PdfViewModel by viewModel()
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    /**
     * Zero-based index of the page on screen; only showPage changes it, and only after its range
     * check.
     */
    private var pageIndex = 0

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = PdfRendererBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = requireArguments().getString(ARG_URL).orEmpty()
        viewBinding.previousButton.setOnClickListener { showPage(pageIndex - 1) }
        viewBinding.nextButton.setOnClickListener { showPage(pageIndex + 1) }
        viewBinding.pdfLoader.visible()
        // One fixed cache file, overwritten by each download.
        val target = File(requireContext().cacheDir, "document.pdf")
        Single.fromCallable {
            // Both nested use blocks close their stream even when the copy throws, and that error
            // then reaches the error branch below.
            URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            target
        }.compose(pdfViewModel.bjnScheduler.applySingleScheduler())
            .subscribe({ file ->
                viewBinding.pdfLoader.gone()
                open(file)
            }, { error ->
                viewBinding.pdfLoader.gone()
                Timber.tag(TAG).e(error, "PDF download failed")
            }).addTo(disposable)
    }

    private fun open(file: File) {
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // A file PdfRenderer cannot parse leaves renderer null, so showPage returns at once and
        // the page area stays empty.
        renderer = try {
            PdfRenderer(fileDescriptor!!)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "PDF open failed")
            null
        }
        showPage(0)
    }

    private fun showPage(index: Int) {
        val pdf = renderer ?: return
        // Out-of-range requests are ignored: with 3 pages, next on index 2 asks for 3 and nothing
        // changes.
        if (index < 0 || index >= pdf.pageCount) return
        pageIndex = index
        // use closes the page before the next one is opened, since PdfRenderer allows only one
        // open page at a time.
        pdf.openPage(index).use { page ->
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            viewBinding.pdfPageView.setImageBitmap(bitmap)
        }
        // One-based label, e.g. index 0 of 5 pages shows 1 / 5.
        viewBinding.tvLabel.text = "${index + 1} / ${pdf.pageCount}"
        viewBinding.previousButton.visibility = if (index == 0) View.GONE else View.VISIBLE
        // Previous hides on the first page and next on the last, so a one-page document hides
        // both.
        viewBinding.nextButton.visibility = if (index + 1 >= pdf.pageCount) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        // The renderer is closed before the descriptor it reads, and both are cleared so showPage
        // finds no renderer afterwards.
        renderer?.close()
        fileDescriptor?.close()
        renderer = null
        fileDescriptor = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "PdfFragment"
        private const val ARG_URL = "ARG_URL"

        /** Null when there is no document to show. */
        fun newInstance(url: String): PdfFragment? =
            if (url.isBlank()) null else PdfFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
