/*
 * Offers a button that starts or stops meeting recording, and shows an error dialog when the view
 * model flags a failed attempt. The button label comes from the view model's LiveData. A fragment
 * result posted under RECORDING_REQ_KEY on the activity's fragment manager runs a storage check,
 * and the same toggle runs only when storage is reported as available.
 */
package com.pelrarex.Base.presentationlogic.meeting.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingRecordingOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

const val RECORDING_REQ_KEY = "RecordingRequestKey"
const val TAG_REC_STORAGE_DIALOG = "RecordingStorageDialog"

class RecordingOptionFragment : BaseFragment<MeetingRecordingOptionBinding>() {

    companion object {
        const val TAG = "RecordingOptionFragment"
    }

    private val recordingOptionViewModel: RecordingOptionViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(MeetingRecordingOptionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result Bundle is ignored, because any result under this key triggers the storage
        // check. The listener is tied to this fragment's lifecycle.
        activity?.supportFragmentManager?.setFragmentResultListener(
            RECORDING_REQ_KEY, this
        ) { _, _ -> checkStorageStatus() }

        disposable += viewBinding.tvRecordingToggle.onClick {
            onRecordToggleClicked()
        }

        recordingOptionViewModel.recordingUIState.observe(viewLifecycleOwner) { toggleLabel ->
            viewBinding.tvRecordingToggle.text = toggleLabel
        }
    }

    /**
     * A false result does nothing. An error is only printed, and a null stream skips the check
     * entirely.
     */
    private fun checkStorageStatus() {
        recordingOptionViewModel.checkStorageStatus
            ?.compose(bjnScheduler.applySingleUIScheduler())
            ?.subscribe({ storageAvailable ->
                if (storageAvailable) onRecordToggleClicked()
            }, { error -> error.printStackTrace() })
            ?.addTo(disposable)
    }

    /**
     * Toggles first and then reads recordingStartStopFailed, so the check sees the state left by
     * this call. The safe cast makes the dismiss a no-op when the parent is not a DialogFragment.
     */
    fun onRecordToggleClicked() {
        recordingOptionViewModel.toggleRecording()
        (parentFragment as? DialogFragment)?.dismiss()
        if (recordingOptionViewModel.recordingStartStopFailed) {
            showStorageErrorDialog(
                getString(R.string.rec_start_error_title),
                getString(R.string.rec_start_error_content),
                null,
            )
        }
    }

    /**
     * The tag argument goes only to the builder, while the fragment manager always shows the
     * dialog under TAG_REC_STORAGE_DIALOG. The button text is null without a context, and nothing
     * is shown without an activity.
     */
    fun showStorageErrorDialog(title: String, msg: String, tag: String?) {
        val btnMsg = context?.resources?.getString(android.R.string.ok)
        val dialogFragment = BaseDialogFragment.builder(
            title = title, message = msg, primaryButtonMessage = btnMsg, tag = tag, isCancelable = true
        )

        activity?.supportFragmentManager?.let {
            dialogFragment.show(it, TAG_REC_STORAGE_DIALOG)
        }
    }
}
