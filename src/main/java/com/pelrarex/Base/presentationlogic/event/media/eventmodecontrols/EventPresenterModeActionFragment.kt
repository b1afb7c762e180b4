/*
 * Shows the presenter's mode container and hides it in content-only mode. It reacts to join-mode
 * updates from EventPresenterModeActionViewModel and reports mode transitions to analytics.
 * currentJoinMode holds the last mode observed, so that leaving a mode can be reported.
 */
package com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.EventPresenterModeActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.androidx.viewmodel.ext.android.viewModel

class EventPresenterModeActionFragment : BaseFragment<EventPresenterModeActionBinding>() {
    private val eventModeViewModel by viewModel<EventPresenterModeActionViewModel>()
    /**
     * Null until the first non-null mode arrives; it lives in the fragment instance, not the view.
     */
    private var currentJoinMode: JoinMode? = null

    override fun initialiseBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = setViewBindingInternal(
            EventPresenterModeActionBinding.inflate(inflater, container, false)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.modeContainerView.onClick {
        }.addTo(disposable)
        // Null updates are skipped, so they change neither visibility nor the remembered mode.
        eventModeViewModel.eventModeState.observe(viewLifecycleOwner) { newMode ->
            if (newMode != null) {
                validateContentOnlyMode(newMode)
                sendMixPanelEventsForMeetingMode(newMode)
            }
        }
    }

    // Tracks entering a new mode, or leaving the previous one when no new mode event applies.
    private fun sendMixPanelEventsForMeetingMode(newMode: JoinMode?) {
        // New-mode branches win over ended branches: going from AudioOnly to AudioContent tracks
        // only "switchedToLBM", while going from AudioOnly to ContentOnly tracks
        // "commuteModeEnded". Going from ContentOnly to a mode that is not an audio mode tracks
        // nothing.
        val event = when {
            newMode == JoinMode.AudioContent -> "switchedToLBM"
            newMode == JoinMode.AudioOnly -> "switchedToCommute"
            currentJoinMode == JoinMode.AudioContent -> "lbmEnded"
            currentJoinMode == JoinMode.AudioOnly -> "commuteModeEnded"
            else -> null
        }
        // Updated even when no event is tracked, so the next transition is judged against the
        // latest mode.
        currentJoinMode = newMode
        if (event != null) {
            analyticsManager.trackEvent(event)
        }
    }

    private fun setContainerBackgroundNWidth(width: Int, backgroundRes: Int) {
        // The cast requires the container's parent to be a FrameLayout; width is applied in
        // pixels.
        val params = viewBinding.modeContainerView.layoutParams as FrameLayout.LayoutParams
        params.width = width
        viewBinding.modeContainerView.layoutParams = params
        viewBinding.modeContainerView.background =
                ResourcesCompat.getDrawable(resources, backgroundRes, null)
    }

    private fun validateContentOnlyMode(mode: JoinMode) {
        // Only ContentOnly hides the container, and every other mode shows it again, so switching
        // back restores it.
        if (mode == JoinMode.ContentOnly) {
            viewBinding.modeContainerView.gone()
        } else {
            viewBinding.modeContainerView.visible()
        }
    }
}
