/*
 * Shows the meeting connecting screen, with a spinning progress indicator, the local camera
 * self-preview, the meeting title and a connecting message chosen by rejoin type. The fragment
 * reads from its own view model and from the activity-scoped container view model, and subscribes
 * to the view model's video and call state streams. PreviewUtil follows the fragment lifecycle: it
 * is registered for fragment callbacks in onCreate, given the texture view in onViewCreated,
 * deinitialized in onDestroyView and unregistered in onDestroy.
 */
package com.pelrarex.Base.presentationlogic.meeting.connecting

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.compose.runtime.internal.StabilityInferred

import com.rensatia.inmeeting.meetingtransfer.ReJoinType
import com.rensatia.media.events.MediaStreamType
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.TeleHealthGradientUtils
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ConnectingBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.pelrarex.Base.presentationlogic.util.TermsAndConditionsUtil

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class ConnectingFragment : BaseFragment<ConnectingBinding>() {
    private val connectingViewModel: ConnectingViewModel by viewModel()
    /**
     * Scoped to the activity, so it is shared with other fragments there; here it only supplies
     * the background colour.
     */
    private val containerViewModel: InMeetingContainerViewModel by activityViewModel()
    /**
     * Null until onViewCreated builds it; onDestroyView ends it.
     */
    private var spinnerAnimator : ObjectAnimator? = null
    private val previewUtil: PreviewUtil by inject()
    private val termsAndConditionsUtil: TermsAndConditionsUtil by inject()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(ConnectingBinding.inflate(inflater, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy. With false, only fragments
        // directly in parentFragmentManager are reported, not their nested children.
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Ends the infinitely repeating spin when its target view is torn down.
        spinnerAnimator?.end()

        previewUtil.deInitialize()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        previewUtil.attachTextureView(viewBinding.textureSelfPreview)
        // Rotates the progress view from 0 to 360 degrees every 1500 ms. The linear interpolator
        // keeps the speed constant, and INFINITE repeats make the spin continuous.
        spinnerAnimator = ObjectAnimator.ofFloat(viewBinding.progressConnecting, View.ROTATION, 0f, 360f)
        spinnerAnimator?.duration = 1500
        spinnerAnimator?.repeatCount = ObjectAnimator.INFINITE
        spinnerAnimator?.interpolator = LinearInterpolator()
        spinnerAnimator?.start()

        val videoStateBinding = viewBinding
        // Each videoState emission reveals the self-preview. Errors go to the empty handler, and
        // if videoState is null nothing is subscribed.
        connectingViewModel.videoState?.subscribe(bjnScheduler.applyUIScheduler(), {
            videoStateBinding.textureSelfPreview.visible()
        }, {})?.let { disposable.add(it) }

        // Every callState emission reruns setMeetingConnectingText. Each run attaches the local
        // stream again and sends another analytics event.
        connectingViewModel.callState?.subscribe(bjnScheduler.applyUIScheduler(), {
            setMeetingConnectingText()
        }, {})?.let { disposable.add(it) }

        connectingViewModel.liveMeetingInfo?.let {
            viewBinding.meetingTitle.text = it.title
        }

        containerViewModel.backgroundColor?.let {
            viewBinding.connectingRootLayout.background =
                TeleHealthGradientUtils.createGradientDrawable(it)
        }
        // For restricted meetings a shield icon is placed at the start of the title, with 10
        // pixels of padding.
        if(connectingViewModel.isRestrictedMeeting){
            viewBinding.meetingTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_restricted_shield,0,0,0)
            viewBinding.meetingTitle.compoundDrawablePadding = 10
        }
        termsAndConditionsUtil.setTermsAndConditionTextWithLink(viewBinding.tvDisclaimer, activity)
    }

    private fun setMeetingConnectingText() {
        // Despite its name, stringId holds the resolved text. For example, BreakoutRoom gives
        // break_out_connecting; any other value, including null, falls back to joining.
        val stringId = when(connectingViewModel.reJoinType){
            ReJoinType.BreakoutRoom ->  getString(R.string.break_out_connecting)
            ReJoinType.MainMeeting ->  getString(R.string.main_room_connecting)
            ReJoinType.Maintenance ->  getString(R.string.move_meeting_connecting)
            else ->  getString(R.string.joining)
        }
        showConnectingText(stringId)
        analyticsManager.trackEvent("meetingConnecting")
    }

    private fun showConnectingText(resource: String) {
        viewBinding.run {
            // Binds the local video stream to the self-preview texture, with PreviewUtil's surface
            // texture listener as an extra listener.
            connectingViewModel.videoViewManager.attachStream(
                textureSelfPreview,
                MediaStreamType.LocalVideo,
                additionalStreamListener = previewUtil.surfaceTextureListener
            )

            // The root layout is shown here, so it appears only once call state has emitted.
            connectingRootLayout.visible()
            tvConnectingText.text = resource
        }
    }

    companion object
}
