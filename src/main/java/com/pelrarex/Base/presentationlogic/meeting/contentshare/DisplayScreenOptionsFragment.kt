/*
 * Shows a modal list of the device's displays and records the picked display id in the
 * activity-scoped content-share view model. The binding is inflated first in initialiseBinding.
 * When the dialog is created, it is sized either as a bottom sheet or as a curved dialog. initUI
 * then builds the adapter around the selection listener and fills it from getAllDisplays. Tapping
 * an entry updates the view model and then closes the modal.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.utils.getAllDisplays
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DisplayScreenOptionsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@StabilityInferred(parameters = 0)
class DisplayScreenOptionsFragment : BaseModalFragment<DisplayScreenOptionsBinding>() {

    /**
     * Scoped to the activity, so the chosen display id outlives this modal and is shared with the
     * activity's other views.
     */
    private val contentShareViewModel: ContentShareViewModel by activityViewModel()

    /**
     * Handed to the adapter; it stores the id before dismissing, so the selection is recorded even
     * though the fragment goes away right after.
     */
    private val displaySelectionListener = { id: Int ->
        contentShareViewModel.updateSelectedDisplayId(id)
        dismiss()
    }

    /**
     * Assigned only in initUI, so it must not be read before onDialogCreated has run.
     */
    lateinit var displayScreenOptionsAdapter: DisplayScreenOptionsAdapter

    /**
     * This @fun needs to be implemented to initialise the binding.
     */
    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's layout inflater rather than the context passed in.
        viewBindingInternal = DisplayScreenOptionsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // Applies background only if the dialog is not bottom-sheet
        if (dialog is BottomSheetDialog) {
            // Looks up the Material bottom-sheet container by its library id, so its size can be
            // changed.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

            val layoutParams = bottomSheet.layoutParams

            if (layoutParams != null) {
                // Lets the sheet be only as tall as the display list.
                layoutParams.height = WRAP_CONTENT
            }

            context?.let { ctx ->
                // For landscape mode a fixed width is used
                if (ctx.isLandscape()) {
                    if (layoutParams != null) {
                        // Only landscape gets the fixed dimension width; in portrait the sheet
                        // keeps its default width.
                        layoutParams.width =
                            resources.getDimensionPixelSize(R.dimen.bottomsheet_dialog_width)
                    }
                }
            }
        } else {
            // Show curved dialog
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_dialog_curved)
                // Wraps both sides so the curved background hugs the list instead of filling the
                // window.
                setLayout(WRAP_CONTENT, WRAP_CONTENT)
            }
        }
        // Runs after sizing on each dialog creation, building a fresh adapter each time.
        viewBinding.initUI()
    }

    /**
     * In this fun binding and UI are set up.
     */
    private fun DisplayScreenOptionsBinding.initUI() {
        displayScreenOptionsAdapter =
            DisplayScreenOptionsAdapter(displaySelectionListener)
        rvDisplayScreens.adapter = displayScreenOptionsAdapter
        // If the fragment has no context, the adapter is left without display data.
        context?.let { context -> displayScreenOptionsAdapter.updateDisplayData(getAllDisplays(context)) }
    }
}
