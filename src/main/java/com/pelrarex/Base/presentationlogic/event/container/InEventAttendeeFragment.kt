package com.pelrarex.Base.presentationlogic.event.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.setSecureFlag
import com.pelrarex.Base.databinding.EventBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.banners.EventBannerFragment
import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionFragment
import com.pelrarex.Base.presentationlogic.event.introoutro.IntroOutroFragment
import com.pelrarex.Base.presentationlogic.event.media.EventMediaFragment
import com.pelrarex.Base.presentationlogic.event.settings.EventPollFragment
import com.pelrarex.Base.presentationlogic.event.settings.EventQnAFragment
import com.pelrarex.Base.presentationlogic.event.settings.EventSettingsContainerFragment
import com.pelrarex.Base.presentationlogic.event.action.EventActionFragment
import com.pelrarex.Base.presentationlogic.event.welcome.EventWelcomeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

/**
 * The attendee's event screen: welcome card, intro/outro, the media pager, banners, captions
 * (when the session supports them), polls (when enabled), Q&A, the top bar (title, chat) and the
 * action bar (polls, Q&A). Children are added only on
 * first creation; after recreation the child fragment manager restores them.
 */
class InEventFragment : BaseFragment<EventBinding>() {

    private val viewModel: InEventViewModel by activityViewModel()

    /** Id of the event this screen shows; empty when the fragment was made without one. */
    val eventId: String
        get() = arguments?.getString(KEY_EVENT_ID).orEmpty()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(EventBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.isScreenShotSecured) {
            activity?.setSecureFlag()
        }
        if (savedInstanceState == null) {
            Timber.tag(TAG).i("Inflating attendee event fragments for event $eventId")
            childFragmentManager.beginTransaction().apply {
                replace(viewBinding.containerWelcome.id, EventWelcomeFragment())
                replace(viewBinding.containerIntroOutro.id, IntroOutroFragment())
                replace(viewBinding.containerEventViewPager.id, EventMediaFragment())
                replace(viewBinding.containerBanner.id, EventBannerFragment())
                if (viewModel.isClosedCaptionCapable) {
                    replace(viewBinding.containerClosedCaption.id, EventClosedCaptionFragment())
                }
                // The poll and Q&A panels start hidden; PollOrQnAUtil shows each when it is opened.
                if (viewModel.isPollingEnabled) {
                    EventPollFragment().let { replace(viewBinding.containerEventPoll.id, it).hide(it) }
                }
                EventQnAFragment().let { replace(viewBinding.containerEventQnA.id, it).hide(it) }
                replace(viewBinding.containerEventSettings.id, EventSettingsContainerFragment())
                replace(viewBinding.containerEventAction.id, EventActionFragment())
            }.commit()
        }
    }

    companion object {
        private const val TAG = "InEventFragment"
        private const val KEY_EVENT_ID = "eventId"

        fun newInstance(eventId: String) = InEventFragment().apply {
            arguments = bundleOf(KEY_EVENT_ID to eventId)
        }
    }
}
