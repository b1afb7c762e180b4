/*
 * Lets the user pick the meeting layout (speaker, gallery or people) and shows which one is
 * selected. Each row forwards taps to its own click action object, which receives this fragment.
 * The selection highlight follows the view model's selected-layout stream. Click and stream
 * subscriptions are collected in the inherited disposable.
 */
package com.pelrarex.Base.presentationlogic.settings.meetinglayout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.MeetingLayoutSettingBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.settings.SettingsUIUtils

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingLayoutSettingFragment : BaseFragment<MeetingLayoutSettingBinding>() {

    companion object {

    }

    private val settingsUIUtils: SettingsUIUtils by inject()

    /**
     * Koin's viewModel() creates this per fragment, unlike the activity-scoped container view
     * model below.
     */
    internal val meetingLayoutSettingViewModel: MeetingLayoutSettingViewModel by viewModel()

    /**
     * This is obtained from the activity, so it is the same instance that the activity's other
     * fragments get.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

        viewBindingInternal = MeetingLayoutSettingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.run {
            // Each action is built with this fragment as its host, and the returned subscription
            // is tied to disposable.
            tvSpeakerView.onClick(
                SpeakerViewClickAction(
                    this@MeetingLayoutSettingFragment
                )
            ).addTo(disposable)

            tvGalleryView.onClick(
                GalleryViewClickAction(
                    this@MeetingLayoutSettingFragment
                )
            ).addTo(disposable)

            tvPeopleView.onClick(
                PeopleViewClickAction(
                    this@MeetingLayoutSettingFragment
                )
            ).addTo(disposable)

            // selectedLayout is nullable, so with no stream there is no subscription and nothing
            // is added to disposable; errors are dropped by the empty handler.
            meetingLayoutSettingViewModel.selectedLayout
                ?.subscribe(
                    bjnScheduler.applyUIScheduler(),
                    {
                        // Each emitted value is mapped through MeetingLayout.getMeetingLayout
                        // before the selection view is updated, so the highlighted row follows the
                        // latest value.
                        settingsUIUtils.setupLayoutSelectionView(
                            this@run,
                            MeetingLayout.getMeetingLayout(it)
                        )
                    },
                    { }
                )?.let { disposable.add(it) }

            // (A livestream-mode observer stood here: the meeting's mode stream carries JoinMode
            // values, none of which is a livestream, so it had nothing to react to.)
        }
    }

}
