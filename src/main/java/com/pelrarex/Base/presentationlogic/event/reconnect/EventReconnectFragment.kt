/*
 * Shows the reconnect state of an event and reacts to what happens while it is open. An Ended
 * status navigates out, and any later network change restarts the event. A reconnect result posted
 * to the parent fragment manager resets audio and video when it failed. Demotion shows an alert,
 * and promotion either restarts the event or shows an alert and mutes. The container view model,
 * taken from the parent fragment, holds the join info and the leave, reset and mute actions. Rx
 * subscriptions go into the base fragment's disposable, while observers and the result listener
 * follow the view lifecycle.
 */
package com.pelrarex.Base.presentationlogic.event.reconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.rensatia.events.inevent.EventStatus
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventReconnectBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.EventContainerViewModel
import com.pelrarex.Base.presentationlogic.event.navigation.EventNavigator
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EventReconnectFragment : BaseFragment<EventReconnectBinding>() {
    private val viewModel: EventReconnectViewModel by viewModel()
    private val eventNavigator: EventNavigator by inject()

    // Shared with the parent event container fragment
    private val eventContainerViewModel: EventContainerViewModel by lazy {
        // Lazy, so the parent is first looked up in onViewCreated; requireParentFragment throws if
        // there is no parent fragment.
        requireParentFragment().getViewModel<EventContainerViewModel>()
    }

    companion object {
        /**
         * Used both as the request key and as the bundle key of the Boolean the listener below
         * reads.
         */
        const val RECONNECT_RESULT = "ReconnectResult"
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(EventReconnectBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnEventClose
            .onClick {
                activity?.run {
                    // Leaving goes through the container view model with the current activity, not
                    // through the navigator.
                    eventContainerViewModel.leaveEvent(this)
                }
            }
            .addTo(disposable)

        // When eventState is null there is no subscription, so nothing is added to the disposable.
        viewModel.eventState?.subscribe(
            bjnScheduler.applyUIScheduler(),
            {
                if (it is EventStatus.Ended) {
                    activity?.run {
                        eventNavigator.onEventEnded(this)
                    }
                }
                // This runs on every status, not only Ended, setting the status bar to the
                // background colour.
                setStatusBarStyle(true)
            },
            { Timber.e(it) }
        )?.run {
            disposable.add(this)
        }

        // Any change of the network after the screen opened (the value held now is skipped)
        // restarts the event with the container's join info. The emitted value is ignored.
        disposable += viewModel.networkObservable.rxObservable.skip(1).compose(bjnScheduler.applyUIScheduler()).subscribe(
            {
                activity?.run {
                    // Uses the JoinInfo overload, which clears the activity's view models and
                    // opens the rejoin screen.
                    eventNavigator.onEventRestarted(this, eventContainerViewModel.joinInfo)
                }
            },
            { Timber.e(it) }
        )

        parentFragmentManager.setFragmentResultListener(RECONNECT_RESULT, viewLifecycleOwner) { requestKey, bundle ->
            if (requestKey == RECONNECT_RESULT && bundle.containsKey(RECONNECT_RESULT)) {
                val isSuccessful = bundle.getBoolean(RECONNECT_RESULT)
                // Only a failed reconnect acts; success leaves audio and video as they are.
                if (!isSuccessful) {
                    eventContainerViewModel.resetAudioVideo()
                }
            }
        }

        // Each demotion shows a non-cancelable alert; the reason only picks the message, with
        // audio-only getting its own text and every other reason the general one.
        viewModel.demotionEvent.observe(viewLifecycleOwner, EventObserver { demotionReason ->
            Timber.e("Client has been demoted by meeting host, because of: ${demotionReason.name}")
            activity?.run {
                displayAlertDialog(
                    title = getString(R.string.removed_from_meeting),
                    message = getString(
                        when (demotionReason) {
                            PromoteDemoteEvent.EVENT_DEMOTION_REQUESTED -> {
                                R.string.removed_from_meeting_message
                            }
                            PromoteDemoteEvent.EVENT_AUDIO_ONLY -> {
                                R.string.removed_from_meeting_audio_only_message
                            }
                            else -> {
                                R.string.removed_from_meeting_message
                            }
                        }
                    ),
                    doAction = constructAlertAction(getString(R.string.ok), this),
                    style = R.style.AppTheme_AlertDialogBackground,
                    isCancelable = false
                )
            }

        })

        viewModel.promotionEvent.observe(viewLifecycleOwner, EventObserver { isRestartRequired ->
            Timber.w("Client has been promoted, isRestartRequired $isRestartRequired")
            // Compared with true, so a null flag takes the alert path.
            if (isRestartRequired == true) {
                activity?.run {
                    eventNavigator.onEventRestarted(this, eventContainerViewModel.joinInfo)
                }
                return@EventObserver
            }

            activity?.run {
                displayAlertDialog(
                    title = getString(R.string.promoted_to_speaker),
                    message = getString(R.string.promoted_to_speaker_message),
                    doAction = constructAlertAction(getString(R.string.ok), this),
                    style = R.style.AppTheme_AlertDialogBackground,
                    isCancelable = false
                )
            }
            // Muting happens as soon as the alert is requested, not when OK is tapped.
            eventContainerViewModel.muteAudioVideo()
        })
    }

    /**
     * useBackground chooses colorBackground over black; the icons are set for a dark bar either
     * way.
     */
    fun setStatusBarStyle(useBackground: Boolean) {
        val statusBarColorRes = if (useBackground) {
            R.color.colorBackground
        } else {
            R.color.black
        }

        val isLightStatusBar = false

        // Skipped when there is no activity or window; requireContext throws if the fragment is
        // not attached.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), statusBarColorRes)
        activity?.window?.let { window ->
            WindowCompat.getInsetsController(window, requireView()).apply {
                isAppearanceLightStatusBars = isLightStatusBar
            }
        }
    }
}
