/*
 * Hosts the in-meeting sub-action area. On first creation it adds child fragments for waiting-room
 * moderator controls and, except on Portal devices, meeting-mode controls. It then sends state to
 * consumers that receive this fragment: telehealth state from its own view model, and waiting-room
 * sub-mode state from the activity-scoped container view model when the user is a waiting-room
 * moderator. Control visibility comes from an Rx stream whose subscription is held in the base
 * class's disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.subaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingSubActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols.MeetingModeActionFragment
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols.WaitingRoomControlsFragment

import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

private const val TAG = "MeetingSubActionFragment"

class MeetingSubActionFragment :
    BaseFragment<MeetingSubActionBinding>() {
    private val subActionViewModel: MeetingSubActionViewModel by viewModel()
    /**
     * Activity-scoped, so the same instance and its state are shared with the activity's other
     * fragments, unlike subActionViewModel, which belongs to this fragment.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        setViewBindingInternal(MeetingSubActionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment manager restores these children itself, and adding
        // them again here would replace the restored instances.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .apply {
                    // Show WR Moderator controls
                    if (inMeetingContainerViewModel.isWaitingRoomEnabledModerator) {
                        Timber.tag(TAG).i("displaying WR Moderator Controls")
                        replace(R.id.containerWrControls, WaitingRoomControlsFragment())
                    }

                    // Meeting mode controls are not shown on Portal devices
                    if (deviceModel !is DeviceModel.Portal) {
                        replace(R.id.containerMeetingModeControls, MeetingModeActionFragment())
                    }
                }
                .commit()
        }

        // Observers are registered on every view creation, even when child fragments are restored,
        // and they stop with the view lifecycle rather than the fragment's.
        subActionViewModel.teleHealthState
            .observe(viewLifecycleOwner, TeleHealthStateConsumer(this))

        // This is the same moderator check used when adding the controls fragment, so this state
        // is observed only when those controls can exist.
        if (inMeetingContainerViewModel.isWaitingRoomEnabledModerator) {
            inMeetingContainerViewModel.showWRInSubModeState.observe(
                viewLifecycleOwner,
                WaitingRoomStateConsumer(this)
            )
        }

        // An Rx stream has no lifecycle owner, so this subscription is kept in disposable rather
        // than tied to viewLifecycleOwner.
        disposable += inMeetingContainerViewModel.controlViewVisibility.subscribe(
            bjnScheduler.applyUIScheduler(),
            ControlVisibilityConsumer(this),
            ControlVisibilityErrorHandler
        )
    }
}
