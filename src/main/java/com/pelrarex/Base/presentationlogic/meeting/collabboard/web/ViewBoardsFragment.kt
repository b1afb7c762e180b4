/*
 * Shows the collaboration boards as a full-screen modal that hosts a WebView supplied by its own
 * view model. When that view model emits the WebView, it is moved into this dialog's container and
 * the view model is initialized. A board selection from the activity-scoped container view model
 * opens a takeover prompt. The prompt's answer decides whether the container's onHijack runs, and
 * then the modal closes.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ViewBoardsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewBoardsFragment : BaseModalFragment<ViewBoardsBinding>() {

    private val viewBoardsViewModel by viewModel<ViewBoardsViewModel>()
    private val collabBoardContainerViewModel by activityViewModel<CollabBoardContainerViewModel>()

    override val style: Int get() = R.style.ViewCollabboardsDialog
    companion object { fun newInstance() = ViewBoardsFragment() }

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = ViewBoardsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {

        if (dialog is BottomSheetDialog) {
            // As a bottom sheet, the sheet is stretched to its parent's height and opened
            // expanded. Its peek height is the full screen height and dragging is off, so it
            // cannot be swiped down or dismissed by dragging.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.setDraggable(false)
        } else {
            // Any other dialog type gets the curved background on its window, which is sized to
            // fill the screen.
            dialog.window?.run {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        viewBoardsViewModel.collabWebView.observe(this) { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            viewBinding.viewBoardWebView.addView(webView)
            viewBoardsViewModel.initialize()
        }

        // Each board-select event from the activity-scoped view model opens the takeover prompt.
        collabBoardContainerViewModel.boardSelectEvent.observe(this, EventObserver {
            showCollabBoardHijackDialog()
        })

        viewBinding.ivClose.onClick {
            dismissAllowingStateLoss()
        }.addTo(disposable)

        // This key must match the request key given to the prompt's builder below. The modal is
        // dismissed whatever the answer is.
        activity?.supportFragmentManager?.setFragmentResultListener("HIJACK_DIALOG", this) { _, result ->
            // Continue confirms the picked board: the owner's board session starts.
            if (result.getBoolean("result")) collabBoardContainerViewModel.onHijack()
            dismissAllowingStateLoss()
        }
    }

    // Asks whether to take over the board that is currently being shared
    private fun showCollabBoardHijackDialog() {
        // The prompt is shown only while the fragment is attached to an activity. It uses the
        // activity's fragment manager, so its result reaches the listener registered on that same
        // manager.
        activity?.let {
            BaseDialogFragment.builder(
                getString(R.string.collab_hijack_title),
                getString(R.string.collab_hijack_subtitle),
                getString(R.string.cancel_btn_label),
                getString(R.string.continue_sharing),
                null,
                "HIJACK_DIALOG",
                false
            ).show(it.supportFragmentManager, "HIJACK_DIALOG")
        }
    }
}
