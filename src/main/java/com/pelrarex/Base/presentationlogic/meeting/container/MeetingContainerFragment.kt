package com.pelrarex.Base.presentationlogic.meeting.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.rxextensions.subscribe
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.ExtendedMeetingScopeManager
import com.pelrarex.Base.businesslogic.di.MeetingScopeManager
import com.pelrarex.Base.databinding.MeetingContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

private const val TAG = "MeetingContainerFragment"
private const val IN_MEETING_CONTAINER_TAG = "InMeetingContainerFragment"

/**
 * Top-level meeting screen in the activity's main container. It holds the in-meeting screen,
 * shows the connecting banner while the meeting moves between rooms, and leaves for home when the
 * meeting view is collapsed.
 */
class MeetingContainerFragment : BaseFragment<MeetingContainerBinding>() {

    private val viewModel: MeetingContainerViewModel by viewModel()
    private val ralnoRenClient: RalnoRenClient by inject()
    private val appNavigator: AppNavigator by inject()
    private val meetingScopeManager: MeetingScopeManager by inject()
    private val extendedMeetingScopeManager: ExtendedMeetingScopeManager by inject()
    private val meetingContainerManager: MeetingContainerManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A joined meeting's scopes (ongoing notification, in-meeting objects) are created before
        // this screen's view model and the in-meeting screens read them.
        if (!meetingScopeManager.isMeetingScopeCreated()) {
            extendedMeetingScopeManager.initialiseMeetingNotification()
            meetingScopeManager.initialiseMeeting { Timber.tag(TAG).i("In-meeting scope created") }
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = MeetingContainerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.meetingBosConnectingGroup.gone()

        // After recreation the fragment manager restores the in-meeting screen itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.containerInMeetingContainer,
                    InMeetingContainerFragment.newInstance(arguments),
                    IN_MEETING_CONTAINER_TAG
                )
                .commit()
        }

        disposable += ralnoRenClient.meetingStateManager.meetingState.subscribe(
            bjnScheduler.applyUIScheduler(),
            { state ->
                if (state is MeetingState.Transferring) {
                    viewBinding.meetingBosConnectingGroup.visible()
                } else {
                    viewBinding.meetingBosConnectingGroup.gone()
                }
            },
            { Timber.tag(TAG).e(it, "Error observing meeting state") }
        )

        // The in-meeting screen announces the end of the meeting before it leaves for home: the
        // meeting's scopes end with it.
        childFragmentManager.setFragmentResultListener("ON_MEETING_DISCONNECTED", viewLifecycleOwner) { _, _ ->
            meetingContainerManager.onMeetingDisconnectedFromWidget()
        }

        viewModel.collapseMeetingViewEvent.observe(viewLifecycleOwner, EventObserver {
            Timber.tag(TAG).i("Meeting view collapsed")
            appNavigator.onNavigateToHome(activity)
        })
    }

    companion object {
        fun newInstance(bundle: Bundle?): MeetingContainerFragment =
            MeetingContainerFragment().apply { arguments = bundle }
    }
}
