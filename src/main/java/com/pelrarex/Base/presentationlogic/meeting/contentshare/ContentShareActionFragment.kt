/*
 * Drives the in-meeting screen share button, toggling sharing on click and reflecting sharing
 * state in its label, icon and enabled flags. The click path either stops the current share and
 * closes the parent dialog, or starts a share, first showing a hijack dialog when other content is
 * being received. Starting needs the system screen-capture consent, whose result arrives in
 * onProjectionManagerResult and is passed to ContentShareViewModel. Both view models are
 * activity-scoped, so share state and the share-intent sheet flag are shared with other fragments
 * of the same activity.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ContentShareActionBinding
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

class ContentShareActionFragment : ContentShareOptionBaseFragment<ContentShareActionBinding>() {
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val contentShareViewModel: ContentShareViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ContentShareActionBinding.inflate(inflater, container, false)
    }

    override fun initClickListeners() {
        viewBinding.contentShareRoot.onClick {
            // A null state also fails this check, so a click with no known state is handled as a
            // stop request.
            if (contentShareViewModel.contentShareState?.value is ContentShareState.Stopped) {
                analyticsManager.trackEvent("clickedScreenShareStart")

                // Only an explicit true shows the hijack dialog; a null manager or null value
                // starts sharing directly.
                if (contentShareViewModel.contentReceiveManager?.anyContentReceivingObservable?.value == true) {
                    showScreenShareHijackDialog()
                } else {
                    startScreenShare()
                }
            } else {
                analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "clickedScreenShareStop",
                        mapOf("Source" to " In-App button")
                    )
                )
                contentShareViewModel.stopContentShare()
                // The parent dialog is closed only on stop, because the start path still has to
                // wait for the consent result.
                dismissParentDialog()
            }
        }.addTo(disposable)
    }

    override fun observeContentShareUIState() {
        // The subscription is added to disposable so that it ends whenever the fragment disposes
        // of that container.
        disposable += contentShareViewModel.contentShareUiState
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                {
                    Timber.tag("ContentShareActionFragment").i("Screen share ui state changed")
                    it.let {
                        when (it) {
                            is ContentShareUIState.ContentShareActive -> {
                                // Only the label and icon change here, and the enabled flags keep
                                // their earlier values.
                                viewBinding.btvContentShare.text =
                                    getString(R.string.stop_sharing)
                                viewBinding.bivContentShare.setImageDrawable(
                                    context?.let { ContextCompat.getDrawable(it, R.drawable.ic_screen_share_pressed_action) }
                                )
                            }
                            is ContentShareUIState.ContentShareEnabled -> {
                                viewBinding.contentShareRoot.isEnabled = true
                                viewBinding.btvContentShare.isEnabled = true
                                viewBinding.bivContentShare.isEnabled = true
                                viewBinding.btvContentShare.text =
                                    getString(R.string.screen_share)
                                viewBinding.bivContentShare.setImageDrawable(
                                    context?.let { ContextCompat.getDrawable(it, R.drawable.ic_screen_share_active_action) }
                                )
                            }
                            is ContentShareUIState.ContentShareDisabled -> {
                                // The label is not touched, so it keeps whatever text the previous
                                // state set.
                                viewBinding.contentShareRoot.isEnabled = false
                                viewBinding.btvContentShare.isEnabled = false
                                viewBinding.bivContentShare.isEnabled = false
                                viewBinding.bivContentShare.setImageDrawable(
                                    context?.let { ContextCompat.getDrawable(it, R.drawable.ic_screen_share_disabled_action) }
                                )
                            }
                        }
                    }
                },
                {
                    Timber.tag("ContentShareActionFragment").e("Error observing content share state ${it}")
                }
            )
    }

    override fun observeMeetingModeState() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // view model itself outlives it.
        inMeetingContainerViewModel.meetingModeState.observe(viewLifecycleOwner) {
            if (it == JoinMode.AudioOnly) { //stop screen share if meeting mode audio only is opted
                contentShareViewModel.stopContentShare()
            }
        }
    }

    /**
     * The intent is the data from the screen-capture consent result, which startContentShare needs
     * to begin projection.
     */
    override fun onProjectionManagerResult(intent: Intent) {
        contentShareViewModel.startContentShare(intent)
    }

    override fun userInitiatedContentShare() {
        // Flags the share as user-initiated, and screenSharePermissionRejected clears the flag
        // when consent is refused.
        inMeetingContainerViewModel.userInitiatedContentShare(true)
    }

    override fun sendShareIntentSheetStatus(sheetStatus: Boolean) {
        inMeetingContainerViewModel.updateShareIntentSheet(sheetStatus)
    }

    override fun screenSharePermissionRejected() {
        inMeetingContainerViewModel.userInitiatedContentShare(false)
    }

    override fun requestScreenSharePermission() {
        // The manager is fetched once and reused for later permission requests.
        if (projectionManager == null) {
            projectionManager = activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }
        // The consent screen opens through projectionManagerLauncher, so its result comes back
        // asynchronously and is not returned here.
        projectionManager?.createScreenCaptureIntent()?.let { projectionManagerLauncher.launch(it) }
    }
}
