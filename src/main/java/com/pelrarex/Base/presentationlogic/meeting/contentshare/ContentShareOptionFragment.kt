/*
 * Presents one button that starts or stops screen sharing in a meeting, using two view models
 * scoped to the hosting activity. A click reads the current share state and either starts sharing
 * or stops it and closes the parent dialog. The overridden hooks receive permission and projection
 * results from the base class and pass them on to the view models. Observers keep the button's
 * label, icon and enabled flag in step with the UI state, and stop sharing when the meeting
 * switches to audio only. Rx subscriptions are collected in the base class's `disposable`.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ContentShareOptionBinding
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class ContentShareOptionFragment : ContentShareOptionBaseFragment<ContentShareOptionBinding>() {

    /**
     * Obtained from the activity, so this fragment shares one instance with anything else in the
     * same activity that requests it.
     */
    private val meetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    private val contentShareViewModel: ContentShareViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ContentShareOptionBinding.inflate(inflater, container, false)
    }

    override fun initClickListeners() {
        viewBinding.tvContentShare.onClick {
            // A null view model state or flow value is not `Stopped`, so it takes the stop branch
            // below.
            val state = contentShareViewModel.contentShareState?.value
            if (state is ContentShareState.Stopped) {
                analyticsManager.trackEvent("clickedScreenShareStart")
                // When content is already being received, a dialog is shown instead of starting at
                // once; a null manager, observable or value counts as not receiving.
                if (contentShareViewModel.contentReceiveManager?.anyContentReceivingObservable?.value == true) {
                    showScreenShareHijackDialog()
                } else {
                    startScreenShare()
                }
            } else {
                // Unlike the start event, the stop event carries a `Source` property, sent with
                // its leading space as written.
                val event = AnalyticsEvent("clickedScreenShareStop", mapOf("Source" to " In-App button"))
                analyticsManager.trackEvent(event)
                contentShareViewModel.stopContentShare()
                // Only the stop path closes the enclosing dialog; the start path leaves it open.
                dismissParentDialog()
            }
        }.addTo(disposable)
    }

    override fun requestScreenSharePermission() {
        handleScreenPermissionRequest()
    }

    /**
     * Gets the intent returned by the screen projection permission request, and that intent is
     * what starts sharing.
     */
    override fun onProjectionManagerResult(intent: Intent) {
        contentShareViewModel.startContentShare(intent)
    }

    /**
     * The two hooks below report the user's choice to the container as false for a rejected
     * permission and true for a started share.
     */
    override fun screenSharePermissionRejected() {
        meetingContainerViewModel.userInitiatedContentShare(false)
    }

    override fun userInitiatedContentShare() {
        meetingContainerViewModel.userInitiatedContentShare(true)
    }

    override fun sendShareIntentSheetStatus(sheetStatus: Boolean) {
        meetingContainerViewModel.updateShareIntentSheet(sheetStatus)
    }

    override fun observeContentShareUIState() {
        disposable += contentShareViewModel.contentShareUiState
            .subscribe(bjnScheduler.applyUIScheduler(), {
                Timber.tag("ContentShareOptionFragment").i("Screen share ui state changed")
                // The active state sets neither `isEnabled` nor anything else besides the label
                // and icon.
                if (it is ContentShareUIState.ContentShareActive) {
                    viewBinding.tvContentShare.text = getString(R.string.stop_sharing)
                    viewBinding.tvContentShare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_screen_share_active,
                        0,
                        0
                    )
                } else if (it is ContentShareUIState.ContentShareEnabled) {
                    viewBinding.tvContentShare.isEnabled = true
                    viewBinding.tvContentShare.text = getString(R.string.screen_share)
                    viewBinding.tvContentShare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_screen_share,
                        0,
                        0
                    )
                } else if (it is ContentShareUIState.ContentShareDisabled) {
                    // The disabled state leaves the label unchanged, so it keeps whatever text the
                    // previous state set.
                    viewBinding.tvContentShare.isEnabled = false
                    viewBinding.tvContentShare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_screen_share_disaled,
                        0,
                        0
                    )
                }
            }, StateErrorLogger)
    }

    override fun observeContentProjectionState() {
        contentShareViewModel.contentProjectionLiveEvent.observe(
            viewLifecycleOwner
        ) {
            // Null events are ignored.
            it?.let {
                handleProjectionState(it)
            }
        }
    }

    override fun observeMeetingModeState() {
        // Each `AudioOnly` emission calls stop, even if nothing is being shared at that moment.
        meetingContainerViewModel.meetingModeState.observe(viewLifecycleOwner) { mode ->
            if (mode == JoinMode.AudioOnly) {
                contentShareViewModel.stopContentShare()
            }
        }
    }
}
