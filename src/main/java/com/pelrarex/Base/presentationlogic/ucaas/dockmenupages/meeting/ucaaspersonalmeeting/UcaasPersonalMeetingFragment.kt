/*
 * Shows the user's personal meeting screen and turns its buttons into join or navigation actions.
 * The meeting ID comes from JoinViewModel, which also supplies the join info used when joining.
 * The QR image and the app audio/video button open MeetNowFragment through
 * UcaasPersonalMeetingNavigator, and phone audio opens the join options. Screen share instead asks
 * the view model to join directly. Click subscriptions go into the inherited disposable, and the
 * join state observed from the view model swaps the meeting content for a progress indicator while
 * a join runs.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaaspersonalmeeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.PersonalMeetingFragmentBinding
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiState
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.lang.ref.WeakReference

class UcaasPersonalMeetingFragment : BaseFragment<PersonalMeetingFragmentBinding>() {

    private val joinViewModel by viewModel<JoinViewModel>()
    private val joinUiErrorHandler by inject<JoinUiErrorHandler>()
    private val ucaasPersonalMeetingNavigator by inject<UcaasPersonalMeetingNavigator>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(
            PersonalMeetingFragmentBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is filled only when the view model returns a non-null ID; otherwise the
        // layout's own text stays.
        joinViewModel.getPersonalMeetingId()?.let {
            viewBinding.meetingId.text =
                getString(R.string.qr_meeting_id, it)
        }

        with(viewBinding) {
            joinWithScreenShare.onClick {
                onJoinByScreenShareClick()
            }.addTo(disposable)
            // This image and the app audio/video button below make the same navigator call,
            // getting WindowInfoManager from Koin at click time.
            qrCodeImage.onClick {
                ucaasPersonalMeetingNavigator.onAppAudioVideo(get<WindowInfoManager>(), activity)
            }.addTo(disposable)
            appAudioAndVideo.onClick {
                ucaasPersonalMeetingNavigator.onAppAudioVideo(get<WindowInfoManager>(), activity)
            }.addTo(disposable)
            phoneAudio.onClick {
                // If no personal join info is available, the click does nothing.
                joinViewModel.getPersonalMeetJoinInfo()?.let { joinInfo ->
                    ucaasPersonalMeetingNavigator.onPhoneAudio(this@UcaasPersonalMeetingFragment, joinInfo)
                }
            }.addTo(disposable)
        }

        Timber.tag("UcaasPersonalMeetingFragment").i("Observing JoinUiState event")
        // The observer is tied to viewLifecycleOwner, so state updates stop once the fragment's
        // view is destroyed.
        joinViewModel.joinUiState.observe(
            viewLifecycleOwner,
            EventObserver { state: JoinUiState ->
                onMeetNowUiStateChanged(state)
            }
        )

    }

    // Joins the personal meeting in content-only (screen share) mode
    private fun onJoinByScreenShareClick() {
        Timber.tag("UcaasPersonalMeetingFragment").i("joinByScreenShareClick clicked")
        // Copies every field of the personal join info except joinMode, which becomes ContentOnly.
        // Nothing is sent when the info is null. The fragment is passed as a WeakReference, so the
        // view model does not hold it strongly.
        joinViewModel.getPersonalMeetJoinInfo()?.let { joinInfo ->
            joinViewModel.onJoin(
                JoinInfo(
                    joinId = joinInfo.joinId,
                    passcode = joinInfo.passcode,
                    name = joinInfo.name,
                    joinType = joinInfo.joinType,
                    joinMode = JoinMode.ContentOnly,
                ),
                WeakReference(this)
            )
        }
    }

    private fun onMeetNowUiStateChanged(state: JoinUiState) {
        // Only InProgress hides the content; every other state shows it again. invisible keeps the
        // group's layout space, while gone removes the progress view from layout.
        if (state == JoinUiState.InProgress) {
            viewBinding.personalMeetingGroup.invisible()
            viewBinding.meetingjoinInprogress.visible()
        } else {
            viewBinding.personalMeetingGroup.visible()
            viewBinding.meetingjoinInprogress.gone()
        }
    }
}
