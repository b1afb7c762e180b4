/*
 * Shows a learn-more modal that lists entries from a string array, either as a fixed-size window
 * or as a full-screen bottom sheet. onDialogCreated branches on the dialog's type. A plain dialog
 * gets a curved background and a width and height from dimension resources. A BottomSheetDialog is
 * stretched to the screen's width and height, expanded and locked against dragging. Both paths
 * then make the back button dismiss the modal, with that subscription held in the inherited
 * disposable, and fill the list.
 */
package com.pelrarex.Base.presentationlogic.cluster

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.RalnorenGovLearnMoreBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo

class RalnorenGovLearnMoreFragment : BaseModalFragment<RalnorenGovLearnMoreBinding>() {

    /**
     * Selects the common bottom-sheet dialog theme for this modal.
     */
    override val style: Int
        get() = R.style.BjnCommonBottomSheetDialog

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = RalnorenGovLearnMoreBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        if (dialog !is BottomSheetDialog) {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.learn_more_container_width),
                    resources.getDimensionPixelSize(R.dimen.learn_more_container_height)
                )
            }
            // Keeps the layout from adjusting to the soft keyboard.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            // design_bottom_sheet is the Material bottom sheet container; if it is missing,
            // findViewById returns null and the cast throws.
            val bottomSheet = (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).apply {
                val displayMetrics = this@RalnorenGovLearnMoreFragment.resources.displayMetrics
                layoutParams?.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
                layoutParams?.width = displayMetrics.widthPixels
            }

            // The peek height equals the screen height and dragging is off, so the sheet opens
            // fully and cannot be swiped away; the back button is the way out.
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = resources.displayMetrics.heightPixels
                maxWidth = resources.displayMetrics.widthPixels
                isDraggable = false
            }

            // Resizes the layout when the soft keyboard is shown.
            if (activity != null) {
                (dialog as BottomSheetDialog).window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }
        viewBinding.apply {
            back.onClick { dismiss() }
                .addTo(disposable)

            // Entries appear in the list in the same order as in the array resource.
            val productEnsure = resources
                .getStringArray(R.array.ralnoren_for_government_product_ensure)
                .asList()
            recyclerRalnorenGov.adapter = RalnorenGovProductEnsureAdapter(productEnsure)
        }
    }
}
