/*
 * A modal options menu for an image offers share, delete and download. Each tap posts a fragment
 * result to the parent fragment manager under OPTION_RESULT, with CLICKED_ON set to one of the
 * three click constants, so the parent needs a listener on that key to act. As a bottom sheet it
 * opens fully expanded at full width and can't be dragged. Any other dialog gets a curved,
 * fixed-size window that closes on an outside touch. Tapping an option doesn't close the menu
 * here.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ProviderImageOptionBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign

class ProviderImageOptionFragment : BaseModalFragment<ProviderImageOptionBinding>() {
    /**
     * These are the result key, the bundle key and the three values that the parent reads back.
     */
    companion object {
        const val DOWNLOAD_CLICK = "DOWNLOAD_CLICK"
        const val DELETE_CLICK = "DELETE_CLICK"
        const val SHARE_CLICK = "SHARE_CLICK"
        const val OPTION_RESULT = "OPTION_RESULT"
        const val CLICKED_ON = "CLICKED_ON"
    }


    override fun initialiseBinding(context: Context) {
        viewBindingInternal = ProviderImageOptionBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        if (dialog is BottomSheetDialog) {
            // design_bottom_sheet is the Material bottom sheet container, and the !! throws if the
            // dialog lacks it.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // With dragging turned off, the sheet can't be swiped down to close.
            behavior.isDraggable = false
        } else {
            // Width and height come from dimension resources rather than from the content.
            dialog.window?.setBackgroundDrawableResource(R.drawable.background_curved)
            dialog.window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.schedule_container_width),
                resources.getDimensionPixelSize(R.dimen.schedule_container_height)
            )
            dialog.setCanceledOnTouchOutside(true)
        }

        // The subscriptions go into the inherited disposable, so their lifetime follows the
        // fragment's base class.
        disposable += viewBinding.tvShare.onClick {
            parentFragmentManager.setFragmentResult(
                OPTION_RESULT, bundleOf(
                    Pair(CLICKED_ON, SHARE_CLICK)
                )
            )
        }
        // All three options share one result key, and the parent tells them apart only by the
        // CLICKED_ON value.
        disposable += viewBinding.tvDelete.onClick {
            parentFragmentManager.setFragmentResult(
                OPTION_RESULT, bundleOf(
                    Pair(CLICKED_ON, DELETE_CLICK)
                )
            )
        }

        disposable += viewBinding.tvDownload.onClick {
            parentFragmentManager.setFragmentResult(
                OPTION_RESULT, bundleOf(
                    Pair(CLICKED_ON, DOWNLOAD_CLICK)
                )
            )
        }
    }

}
