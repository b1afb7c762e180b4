/*
 * Menu modal for the provider televisit that offers a write-back/download entry and a delete
 * entry. When its dialog is created it sizes the dialog, wires both entries to click handlers,
 * then asks the write-back view model which title to show or whether to hide the entry. The view
 * model is keyed by the owner id selected in the activity-scoped provider view model.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ProviderMenuSelectionBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackDownloadUiState
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProviderMenuSelectionFragment : BaseModalFragment<ProviderMenuSelectionBinding>() {


    /**
     * Scoped to this fragment, while providerViewModel is shared with the host activity, so both
     * read the owner id the activity selected.
     */
    private val writeBackViewModel: WriteBackViewModel by viewModel()
    private val providerViewModel: TeleVisitProviderViewModel by activityViewModel()

    /**
     * Shows the write-back entry with the given string resource and disables it when the selected
     * patient has no assets; nothing here sets it back to enabled.
     */
    fun bindWriteBackTitle(titleRes: Int) {
        viewBinding.tvWriteBack.visible()
        viewBinding.tvWriteBack.text = getString(titleRes)
        // isPatientHasAssets() returns a function that is then applied to the owner id; a null id
        // falls back to an empty string.
        if (!writeBackViewModel.isPatientHasAssets()(providerViewModel.selectedOwnerId.value ?: ""))
            viewBinding.tvWriteBack.isEnabled = false
    }

    override fun initialiseBinding(context: Context) {
        viewBindingInternal =
            ProviderMenuSelectionBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Bottom sheets are forced fully expanded, wrap their content and cannot be dragged; any other
     * dialog gets the curved background and fixed dimension sizes, and it closes on an outside
     * touch.
     */
    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        if (dialog is BottomSheetDialog) {
            val sheetDialog = dialog
            val bottomSheet =
                sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.isDraggable = false
        } else {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.schedule_container_width),
                    resources.getDimensionPixelSize(R.dimen.schedule_container_height)
                )

            }
            dialog.setCanceledOnTouchOutside(true)
        }

        // Both click subscriptions go into the shared disposable so they are released with it.
        disposable += viewBinding.tvWriteBack.onClick(WriteBackClickHandler(this))
        disposable += viewBinding.tvDelete.onClick(DeleteClickHandler(this))

        // All three display variants show the entry with their own title; HideWriteBackAndDownload
        // removes it from the layout, and any other state leaves the view as inflated.
        when (val writeBackUiState = writeBackViewModel.getWriteBackDownloadUiState(providerViewModel.selectedOwnerId.value ?: "")) {
            is WriteBackDownloadUiState.DisplayDownload -> bindWriteBackTitle(writeBackUiState.title)
            is WriteBackDownloadUiState.DisplayWriteBack -> bindWriteBackTitle(writeBackUiState.title)
            is WriteBackDownloadUiState.DisplayWriteBackAndDownload -> bindWriteBackTitle(writeBackUiState.title)
            WriteBackDownloadUiState.HideWriteBackAndDownload -> viewBinding.tvWriteBack.gone()
            else -> {}
        }
    }

    companion object {
        const val OPTION_RESULT = "OPTION_RESULT"
        const val CLICKED_ON = "CLICKED_ON"
        const val WRITE_BACK_CLICK = "WRITE_BACK_CLICK"
        const val DELETE_CLICK = "DELETE_CLICK"
    }
}
