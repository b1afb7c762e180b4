/*
 * Drives the screen-share button of an event's content share options. The button's text, icon and
 * enabled flag follow the view model's content share UI state, and a click starts or stops sharing
 * depending on the current share state. Starting goes through requestScreenSharePermission, which
 * launches a screen capture intent. A result intent passed to onProjectionManagerResult is
 * forwarded to the view model. Any switch of the event to audio-only stops an ongoing share.
 */
package com.pelrarex.Base.presentationlogic.event.contentshare

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ContentShareOptionBinding
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareOptionBaseFragment
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareUIState
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class EventContentShareOptionFragment : ContentShareOptionBaseFragment<ContentShareOptionBinding>() {

    /**
     * Koin's activityViewModel scopes this view model to the host activity, so other fragments of
     * that activity see the same share state.
     */
    private val eventContentShareViewModel: EventContentShareViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(ContentShareOptionBinding.inflate(inflater, container, false))
    }

    override fun observeContentShareUIState() {
        // Updates are moved onto the UI scheduler before touching views, and the subscription
        // joins the disposable container so it is released with the others.
        disposable += eventContentShareViewModel.contentShareUiState.subscribe(bjnScheduler.applyUIScheduler(),{ screenShareUIState ->
            Timber.tag("ContentShareOptionFragment").i("Screen share ui state changed")
            when(screenShareUIState) {
                is ContentShareUIState.ContentShareActive -> {
                    viewBinding.tvContentShare.text = getString(R.string.stop_sharing)
                    viewBinding.tvContentShare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.drawable.ic_screen_share_active, 0, 0
                    )
                }
                is ContentShareUIState.ContentShareEnabled -> {
                    viewBinding.tvContentShare.isEnabled = true
                    viewBinding.tvContentShare.text = getString(R.string.screen_share)
                    viewBinding.tvContentShare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.drawable.ic_screen_share, 0, 0
                    )
                }
                is ContentShareUIState.ContentShareDisabled -> {
                    // Only the enabled flag and icon change here; the text stays at whatever the
                    // previous state set.
                    viewBinding.tvContentShare.isEnabled = false
                    viewBinding.tvContentShare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.drawable.ic_screen_share_disaled, 0, 0
                    )
                }
            }
        },{
            Timber.tag("ContentShareOptionFragment").e("Error observing content share state $it")
        })
    }

    override fun observeMeetingModeState() {
       with(eventContentShareViewModel) {
           eventModeState.observe(viewLifecycleOwner,{
               // Joining or switching to audio-only ends any running share, whichever state the
               // button is in.
               if(it == JoinMode.AudioOnly) {
                   stopContentShare()
               }
           })
       }
    }

    override fun userInitiatedContentShare() {

    }

    override fun requestScreenSharePermission() {
        // The manager is looked up from the activity on the first request only and reused on later
        // requests.
        if (projectionManager == null){
            projectionManager = activity?.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE
            ) as MediaProjectionManager
        }
        // The capture intent is launched through the launcher rather than started directly, so the
        // user's grant or refusal comes back as a result.
        projectionManager?.createScreenCaptureIntent()?.let { projectionManagerLauncher.launch(it) }
    }

    override fun onProjectionManagerResult(intent: Intent) {
      // The granted projection intent is what the view model needs to start capturing the screen.
      eventContentShareViewModel.startContentShare(intent)
    }

    override fun screenSharePermissionRejected() {
        // No Operation
    }

    override fun initClickListeners() {
        with(viewBinding) {
            tvContentShare.onClick {
                // Only an explicit Stopped state starts a share; any other state, or a null state
                // or state holder, takes the stop branch.
                if(eventContentShareViewModel.contentShareState?.value is ContentShareState.Stopped) {
                    analyticsManager.trackEvent("clickedScreenShareStart")
                    // Someone else's content is being received: ask before taking over the share
                    if (eventContentShareViewModel.contentReceiveManager?.anyContentReceivingObservable?.value == true) {
                        showScreenShareHijackDialog()
                    } else {
                        startScreenShare()
                    }
                } else {
                    analyticsManager.trackEvent(
                        AnalyticsEvent("clickedScreenShareStop", mapOf("Source" to " In-App button"))
                    )
                    // Stopping also closes the surrounding dialog, while the start branch leaves
                    // it open for the permission prompt or the hijack dialog.
                    eventContentShareViewModel.stopContentShare()
                    dismissParentDialog()
                }
            }.addTo(disposable)
        }
    }

    override fun sendShareIntentSheetStatus(sheetStatus: Boolean) {
        //No Operation
    }
}
