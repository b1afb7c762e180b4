/*
 * Hosts the collab board WebView held by CollabBoardViewModel and passes file selections between
 * the page and Android. The view model emits the WebView, which this fragment attaches and then
 * initializes, and page-load events are logged. A file chooser request launches an activity whose
 * result returns through onActivityResult, while a fragment result posted in the activity delivers
 * an image as an InputStream.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.databinding.CollabBoardBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import java.io.InputStream
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CollabBoardFragment : BaseFragment<CollabBoardBinding>() {

    private val collabBoardViewModel by viewModel<CollabBoardViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(CollabBoardBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).i("On View Created called")
        collabBoardViewModel.collabWebView.observe(viewLifecycleOwner) { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            viewBinding.collabBoardWebView.addView(webView)
            collabBoardViewModel.initialize()
        }
        // Page events are only logged, and none of them changes the UI.
        collabBoardViewModel.collabBoardUIEvent.observe(viewLifecycleOwner, EventObserver(onEventUnhandledContent = {
            when (it) {
                is CollabBoardUIEvents.PageStarted -> {
                    Timber.tag(TAG).i("Collab Web Page Started")
                }
                is CollabBoardUIEvents.PageFinished -> {
                    Timber.tag(TAG).i("Collab Web Page Finished")
                }
                is CollabBoardUIEvents.PageError -> {
                    Timber.tag(TAG).e("Error while loading collab content")
                }
            }
        }))
        collabBoardViewModel.showFileChooser.observe(viewLifecycleOwner, EventObserver { fileChooserParams ->
            val intent = fileChooserParams.createIntent()
            try {
                // Request code 100 must match the check in onActivityResult. If no app handles the
                // intent, the failure is only logged.
                startActivityForResult(intent, 100)
            } catch (e: ActivityNotFoundException) {
                Timber.tag(TAG).e("File Chooser Intent failed to launch")
            }
        })
        (activity)?.supportFragmentManager?.setFragmentResultListener("IMAGE_PICKER_RESULT", viewLifecycleOwner) { _, bundle ->
            val result = bundle.getString("bundleKey")
            val decodedResult: InputStream = ImageSelectionManager().decodeBytes(result)
            collabBoardViewModel.fileSelected.onNext(decodedResult)
        }
    }

    // The chooser's pick (or its cancel, as no file) answers the page's pending file request.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            collabBoardViewModel.onImageSelected(if (resultCode == Activity.RESULT_OK) data?.data else null)
        }
    }

    companion object {
        private const val TAG = "CollabBoardFragment"
    }
}
