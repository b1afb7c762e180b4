/*
 * Runs an in-meeting panel that shows a single-participant message and a button that shares the
 * meeting's join URL with other apps. The container view model is resolved on first use as an
 * activity-scoped view model, and every other collaborator comes from the fragment's Koin scope.
 * onViewCreated does all the wiring: it sets the share button's label for the device model, then
 * subscribes to Rx streams on the UI scheduler and adds each subscription to the base class's
 * disposable. A share runs in a set order: a click sets the container's share-sheet flag and
 * launches the share through activityResultLauncher, and the result callback clears the flag.
 */
package com.pelrarex.Base.presentationlogic.meeting.singleparticipant

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.TeleHealthGradientUtils
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.util.ShareMeetingIdUtil
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import com.pelrarex.Base.databinding.SingleParticipantBinding
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareViewModel
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols.WaitingRoomControlsViewModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class SingleParticipantFragment : BaseFragment<SingleParticipantBinding>() {
    /**
     * Uses LazyThreadSafetyMode.NONE, unlike the other four Koin-resolved properties, and yields
     * the view model shared with the host activity.
     */
    private val inMeetingContainerViewModel: Lazy<InMeetingContainerViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { activityViewModel<InMeetingContainerViewModel>().value }
    private val waitingRoomControlsViewModel: Lazy<WaitingRoomControlsViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    private val shareMeetingIdUtil: Lazy<ShareMeetingIdUtil> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    private val singleParticipantViewModel: Lazy<SingleParticipantViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    private val contentShareViewModel: Lazy<ContentShareViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    // Once the share sheet returns, the share sheet flag is reset after a short delay
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The coroutine runs on the fragment's lifecycle scope, so if the fragment is
            // destroyed within the 500 ms wait, the flag is never cleared.
            lifecycleScope.launch {
                delay(500)
                Timber.tag("SingleParticipantFragment").i("reset updateShareIntentSheet")
                inMeetingContainerViewModel.value.updateShareIntentSheet(false)
            }
        }

    companion object {}

    /**
     * Resolves the view model from the Koin scope on the first call, then returns the same
     * instance every time.
     */
    fun getSingleParticipantViewModel(): SingleParticipantViewModel {
        return singleParticipantViewModel.value
    }

    private fun setupShareMeetingDialog(view: View) {
        // Builds the text by appending "/share" to the join URL; a URL "X" appears as "X/share".
        view.findViewById<BjnTextView>(R.id.tvMeetingId).setText(getSingleParticipantViewModel().getParticipantJoinUrl() + "/share")
    }

    private fun setImportanceLevel(view: View, level: Int) {
        view.importantForAccessibility = level
    }

    /**
     * Hides the message text and shows the lonely-moderator view only when the user is a
     * waiting-room moderator and the waiting room's current value is true. In every other case the
     * views stay as they are.
     */
    private fun handleWaitingRoomLonelyModerator() {
        if (inMeetingContainerViewModel.value.isWaitingRoomEnabledModerator) {
            if (waitingRoomControlsViewModel.value.isWaitingRoomEnabled()?.value == true) {
                viewBinding.tvSingleParticipantText.gone()
                viewBinding.wrLonelyModerator.visible()
            }
        }
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Inflates without attaching to the container, leaving attachment to the fragment
        // machinery.
        val binding: SingleParticipantBinding = SingleParticipantBinding.inflate(inflater, container, false)
        setViewBindingInternal(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A portal share dialog that is already showing gets this meeting's join URL
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("PORTAL_SHARE")
        // Assigns a function reference instead of calling it directly, so the dialog runs
        // setupShareMeetingDialog when it builds its view.
        if (fragment != null && fragment is BaseDialogFragment) {
            fragment.initView = ::setupShareMeetingDialog
        }

        // On a Portal device the button shows the screen-share label and icon. Elsewhere it gets
        // only the share-meeting label, and its icon is left unchanged.
        if (getDeviceModel() is DeviceModel.Portal) {
            viewBinding.btnShareMeeting.text =
                activity?.getString(R.string.share_screen)
            activity?.let {
                viewBinding.btnShareMeeting.setIcon(ContextCompat.getDrawable(it, R.drawable.ic_screenshare_only))
            }
        } else {
            viewBinding.btnShareMeeting.text = activity?.getString(R.string.share_meeting)
        }

        // The share button is disabled while the meeting is reconnecting and enabled again when
        // reconnection ends.
        inMeetingContainerViewModel.value.meetingReconnectStateObservable.subscribe(
            bjnScheduler.applyUIScheduler(),
            { isReconnecting -> viewBinding.btnShareMeeting.isEnabled = !isReconnecting },
            { throwable -> Timber.e(throwable) }).addTo(
            disposable
        )

        val binding = viewBinding
        // This subscription and the content-share one below both set importantForAccessibility on
        // the same root view, so the last emission from either wins. If getSingleParticipant
        // returns null, nothing is subscribed.
        getSingleParticipantViewModel().getSingleParticipant()?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { isSingleParticipant ->
                setImportanceLevel(
                    binding.root,
                    if (isSingleParticipant) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                )
            },
            { throwable -> Timber.e(throwable) }
        )?.let {
            disposable.add(it)
        }

        // An inactive meeting, or one the user is not alone in, hides the whole layout, not just its
        // contents.
        getSingleParticipantViewModel().getMeetingState()?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { isMeetingActive ->
                if (isMeetingActive) binding.singleParticipantRootLayout.visible()
                else binding.singleParticipantRootLayout.gone()
            },
            { throwable -> Timber.e(throwable) }
        )?.let {
            disposable.add(it)
        }

        // A null background colour leaves the layout's background untouched.
        inMeetingContainerViewModel.value.backgroundColor?.let {
            viewBinding.singleParticipantRootLayout.background =
                TeleHealthGradientUtils.createGradientDrawable(it)
        }


        disposable += viewBinding.btnShareMeeting.onClick {
            // The flag is set before the share sheet is launched; the launcher's result callback
            // clears it 500 ms after the sheet returns.
            inMeetingContainerViewModel.value.updateShareIntentSheet(true)
            shareMeetingIdUtil.value.shareMeetingIdWithOtherApps(
                java.lang.ref.WeakReference(activity), getSingleParticipantViewModel().getParticipantJoinUrl(), false, activityResultLauncher
            )
        }

        // Nothing is subscribed if either the state or its observable is null. While content
        // sharing has started, the panel is hidden from accessibility services; any other state
        // makes it important again.
        contentShareViewModel.value.contentShareState?.rxObservable?.apply {
            compose(bjnScheduler.applyUIScheduler()).subscribe(
                { contentShareState ->
                    setImportanceLevel(
                        viewBinding.root,
                        if (contentShareState is ContentShareState.Started) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    )
                },
                { throwable -> Timber.e(throwable) }
            ).addTo(disposable)
        }

        // The emitted value is ignored, because handleWaitingRoomLonelyModerator re-reads the
        // waiting room's current value and checks the moderator flag again itself.
        if(inMeetingContainerViewModel.value.isWaitingRoomEnabledModerator){
            waitingRoomControlsViewModel.value.isWaitingRoomEnabled()?.subscribe(
                bjnScheduler.applyUIScheduler(),
                { handleWaitingRoomLonelyModerator() },
                { throwable -> Timber.e(throwable) }
            )?.addTo(disposable)
        }

        // A null or blank custom message falls back to the single_participant string resource;
        // otherwise the custom message is shown.
        if(singleParticipantViewModel.value.getOnlyParticipantMessage().isNullOrBlank()){
            viewBinding.tvSingleParticipantText.setText(activity?.getText(R.string.single_participant))
        }
        else
            viewBinding.tvSingleParticipantText.setText(singleParticipantViewModel.value.getOnlyParticipantMessage())
        if(singleParticipantViewModel.value.isMeetingShareAllowed()){
            //hide the share button
            viewBinding.btnShareMeeting.gone()
        }

    }

}
