/*
 * Shows a modal of moderator actions (audio mute, video mute, drop, lower hand) for one
 * participant, whose guid arrives in the fragment arguments. On a fresh creation, onDialogCreated
 * starts observing that participant in the view model. It then sizes the dialog, wires clicks to
 * view-model calls and binds three state streams to button labels and visibility, collecting every
 * subscription in disposable. Dropping takes two steps: the click opens a confirmation shown under
 * DROP_DIALOG_TAG on the activity's fragment manager, and its answer returns as a fragment result.
 * dismissDialog closes both dialogs and runs on a view-model signal, after a confirmed drop, or
 * when the view is rebuilt from saved state.
 */
package com.pelrarex.Base.presentationlogic.meeting.moderator

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.databinding.ModeratorActionBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ModeratorActionFragment : BaseModalFragment<ModeratorActionBinding>() {

    /**
     * Koin resolves this lazily as a ViewModel scoped to this fragment; the getter below only
     * forwards to it.
     */
    private val viewModelDelegate: ModeratorActionViewModel by viewModel()

    private val viewModel: ModeratorActionViewModel get() = viewModelDelegate

    fun dismissDialog() {
        Timber.tag("ModeratorActionFragment").i("Dismissing the dialog fragment ")
        // The lookup uses the activity's manager because the confirmation is shown there, not in
        // the child manager; if no confirmation is open, only this modal is dismissed.
        val dialogFrag =
            activity?.supportFragmentManager?.findFragmentByTag(DROP_DIALOG_TAG) as DialogFragment?
        dialogFrag?.dismiss()
        dismiss()
    }

    // Asks for confirmation before dropping the participant; the answer comes back as a fragment result
    private fun dropParticipantConfirmation() {
        val dropDialog = BaseDialogFragment.builder(
            getString(R.string.participant_drop_confirmation_title),
            getString(R.string.participant_drop_confirmation_message),
            getString(android.R.string.cancel),
            getString(R.string.drop),
            requestKey = PARTICIPANT_DROP_REQUEST_RESULT_KEY,
            isCancelable = true
        )
        // With no attached activity nothing is shown, so the drop click has no effect.
        activity?.supportFragmentManager?.let {
            dropDialog.show(it, DROP_DIALOG_TAG)
        }
    }

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = ModeratorActionBinding.inflate(requireActivity().layoutInflater)
    }

    companion object {
        private const val PARTICIPANT_GUID_ARGUMENT_KEY = "participantGuid"
        private const val DROP_DIALOG_TAG = "dropDialogTag"
        private const val PARTICIPANT_DROP_REQUEST_RESULT_KEY = "participantDropRequest"

        /**
         * The guid is kept in arguments so it survives recreation; onDialogCreated reads it back
         * with the same key.
         */
        fun newInstance(participantGuid: String) =
            ModeratorActionFragment().apply {
                arguments = bundleOf(
                    PARTICIPANT_GUID_ARGUMENT_KEY to participantGuid
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A rebuild from saved state closes the modal and any open confirmation instead of
        // restoring them. This fits onDialogCreated, which starts observing only on a fresh
        // creation.
        if (savedInstanceState != null) {
            dismissDialog()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // Observation starts only when there is no saved state; a missing argument is passed on as
        // a null guid.
        if (savedInstanceState == null) {
            val participantGuid = arguments?.getString(PARTICIPANT_GUID_ARGUMENT_KEY)
            viewModel.observeSelectedParticipantActions(participantGuid)
        }

        // Wrapping the height and setting the peek height to the full screen height opens the
        // sheet fully. For example, on a 2400-pixel display the peek of 2400 is at least the
        // content height, so no partial state shows.
        if (dialog is BottomSheetDialog) {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels
        } else {
            // Any other dialog type gets a curved background and a fixed width from resources,
            // with the height wrapping its content.
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_dialog_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.moderator_control_dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        viewBinding.tvSelectedParticipantName.text = viewModel.selectedParticipantName
        // Moderators cannot be dropped here: the drop action is removed and takes no space.
        if (viewModel.isSelectedParticipantModerator) {
            viewBinding.tvParticipantDrop.gone()
        }

        // The mute and lower-hand actions below act on the participant selected in
        // onDialogCreated.
        viewBinding.tvParticipantAudioMute.onClick {
            viewModel.toggleParticipantAudioMute()
        }.addTo(disposable)
        viewBinding.tvParticipantVideoMute.onClick {
            viewModel.toggleParticipantVideoMute()
        }.addTo(disposable)
        viewBinding.tvParticipantDrop.onClick {
            dropParticipantConfirmation()
        }.addTo(disposable)
        viewBinding.tvParticipantLowerHand.onClick {
            viewModel.lowerParticipantRaisedHand()
        }.addTo(disposable)

        // A null stream means no subscription, and the label keeps its layout text. Any state
        // other than UnMuted counts as muted, so the button then offers unmute.
        viewModel.participantAudioMuteState?.subscribe(
            bjnScheduler.applyUIScheduler(), { isMuted ->
                if (isMuted != ParticipantMediaState.UnMuted) {
                    viewBinding.tvParticipantAudioMute.setText(R.string.moderator_unmute)
                } else {
                    viewBinding.tvParticipantAudioMute.setText(R.string.moderator_mute_audio)
                }
            },
            {
                Timber.tag("ModeratorActionFragment").e("Error while subscribing for change in mute state")
            }
        )?.addTo(disposable)
        // Here too, any state other than UnMuted makes the button offer to start the camera.
        viewModel.participantVideoMuteState?.subscribe(
            bjnScheduler.applyUIScheduler(), { isMuted ->
                if (isMuted != ParticipantMediaState.UnMuted) {
                    viewBinding.tvParticipantVideoMute.setText(R.string.moderator_start_camera)
                } else {
                    viewBinding.tvParticipantVideoMute.setText(R.string.moderator_stop_camera)
                }
            },
            {
                Timber.tag("ModeratorActionFragment").e("Error while subscribing for change in video mute state")
            }
        )?.addTo(disposable)
        // invisible rather than gone keeps the row's space, so the other actions do not shift when
        // a hand is raised or lowered.
        viewModel.participantRaisedHand?.subscribe(
            bjnScheduler.applyUIScheduler(), { isVisible ->
                if (isVisible) {
                    viewBinding.tvParticipantLowerHand.visible()
                } else {
                    viewBinding.tvParticipantLowerHand.invisible()
                }
            },
            {
                Timber.tag("ModeratorActionFragment").e("Error while subscribing for change in raised hand")
            }
        )?.addTo(disposable)

        // Only true emissions close the modal; false values are filtered out, and errors are only
        // logged.
        disposable += viewModel.moderatorDialogDismissObservable
            .rxObservable
            .filter { shouldDismiss -> shouldDismiss }
            .subscribe({
                Timber.tag("ModeratorActionFragment").i("Dismissing dialog on layout update")
                dismissDialog()
            }, {
                Timber.tag("ModeratorActionFragment").i("Error occurred while dismissing mod dialog. %s", it)
            })

        // This listener is registered on the same activity manager as the confirmation, with this
        // fragment as lifecycle owner. Only a positive interaction drops; cancel or any other
        // value leaves the modal open.
        activity?.supportFragmentManager?.setFragmentResultListener(
            PARTICIPANT_DROP_REQUEST_RESULT_KEY, this
        ) { _, bundle ->
            val result = bundle.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE
            if (result) {
                // The drop request is sent before both dialogs close.
                viewModel.dropParticipant()
                dismissDialog()
            }
        }
    }
}
