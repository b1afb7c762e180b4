/*
 * Shows one line of text for the moderator's waiting room option, built from two sources. One is
 * the enabled flag, read from the ViewModel's observable on the UI scheduler and kept in a field.
 * The other is the waiting count LiveData. Either source changing calls render, which rebuilds the
 * text from the latest of both.
 */
package com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WaitingRoomOptionsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Waiting room entry of the moderator's more options: whether the meeting's waiting room is on
 * and, while it is, how many participants wait in it.
 */
class WaitingRoomOptionFragment : BaseFragment<WaitingRoomOptionsBinding>() {

    private val waitingRoomControlsViewModel by viewModel<WaitingRoomControlsViewModel>()
    /**
     * Stays false until the observable first emits, so until then the text reads as disabled.
     */
    private var waitingRoomEnabled = false

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = WaitingRoomOptionsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the ViewModel returns null, nothing is subscribed and the flag stays false.
        waitingRoomControlsViewModel.isWaitingRoomEnabled()?.subscribe(bjnScheduler.applyUIScheduler(), { enabled ->
            waitingRoomEnabled = enabled
            render()
        }, { Timber.tag(TAG).e(it) })?.addTo(disposable)
        // LiveData delivers its current value once the view lifecycle starts. The count starts at
        // 0, so render runs at least once even before any event.
        waitingRoomControlsViewModel.noOfParticipantsInWr.observe(viewLifecycleOwner) { render() }
    }

    private fun render() {
        // A missing count is treated as 0.
        val waiting = waitingRoomControlsViewModel.noOfParticipantsInWr.value ?: 0
        viewBinding.tvWrOptions.text = if (waitingRoomEnabled) {
            // For 3 waiting participants, the plural is picked for quantity 3, formatted with 3,
            // and placed into waiting_room_enabled.
            getString(R.string.waiting_room_enabled, resources.getQuantityString(R.plurals.participant, waiting, waiting))
        } else {
            getString(R.string.waiting_room_disabled)
        }
    }

    private companion object {
        const val TAG = "WaitingRoomOptionFragment"
    }
}
