/*
 * Shows the moderator's mute-all and unmute-all choices, either as a fixed-width rounded dialog or
 * as a fully expanded bottom sheet. Each choice forwards a flag to the view model's
 * muteAudioForAll. The fragment closes itself when the view model's dismiss observable turns true,
 * and also when it is rebuilt from saved state. All click and dismiss subscriptions are added to
 * the base class's disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.moderator

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ModeratorMuteOptionBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ModeratorMuteOptionFragment : BaseModalFragment<ModeratorMuteOptionBinding>() {
    private val moderatorActionViewModel: ModeratorActionViewModel by viewModel()

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = ModeratorMuteOptionBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // Any dialog that is not a bottom sheet gets the curved background and a fixed width with
        // content-wrapped height.
        if (dialog !is BottomSheetDialog) {
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(R.drawable.background_dialog_curved)
                window.setLayout(resources.getDimensionPixelSize(R.dimen.moderator_control_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT)
            }
        } else {
            // The cast needs the bottom sheet's container view to exist in the dialog.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val behaviour: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // A peek height equal to the screen height means even the collapsed state shows all of
            // the content.
            behaviour.peekHeight = resources.displayMetrics.heightPixels
        }

        viewBinding.tvMuteAllAudio.onClick {
            // true asks the view model to mute audio for everyone.
            moderatorActionViewModel.muteAudioForAll(true)
        }.addTo(disposable)

        viewBinding.tvUnMuteAllAudio.onClick {
            // false asks the view model to unmute audio for everyone.
            moderatorActionViewModel.muteAudioForAll(false)
        }.addTo(disposable)

        disposable += moderatorActionViewModel.moderatorDialogDismissObservable.rxObservable
                .filter {
                    it
                }

                .subscribe({
                    dismiss()
                }, ::handleError).addTo(disposable)
      }

      private fun handleError(throwable: Throwable) {
        // Errors are only logged, and the dialog stays open.
        Timber.tag("ModeratorMuteOptionFragment").e(throwable, "Error observing moderator dialog dismissal")
      }

      override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dismiss the dialog when it is recreated after an orientation change
       if (savedInstanceState != null) {
         Timber.tag("ModeratorMuteOptionFragment").i("Dismissing dialog on orientation change")
         dismiss()
         return  super.onCreateView(inflater, container, savedInstanceState)
       }
       return  super.onCreateView(inflater, container, savedInstanceState)
       }

}
