package com.pelrarex.Base.presentationlogic.meeting.telehealth.waitingroom

import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.Player
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.telehealth.PlayerEvent
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthViewModel
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.isForcePortraitMode
import com.rensatia.meeting.MeetingDisconnectReason
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.visible
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/*
 * Observers and click handlers of [TeleHealthWaitingRoomFragment]. The video views belong to the
 * same layout as the fragment's binding, so they are looked up on its root.
 */

private val TeleHealthWaitingRoomFragment.videoGroup: View?
    get() = view?.findViewById(R.id.videoGroup)

private val TeleHealthWaitingRoomFragment.providerVideoTitle: View?
    get() = view?.findViewById(R.id.tvProviderVideo)

/** Leaving the waiting room: a denial or a kick-out by the moderator is shown in a dialog. */
class MeetingStateHandler(private val fragment: TeleHealthWaitingRoomFragment) : Observer<MeetingState> {
    override fun onChanged(value: MeetingState) {
        if (value is MeetingState.OutOfMeeting) {
            when (value.reason) {
                MeetingDisconnectReason.DeniedByModerator -> fragment.waitingRoomNavigator.showMeetingDeniedDialog(fragment.activity)
                MeetingDisconnectReason.ModeratorKickOut -> fragment.waitingRoomNavigator.showMeetingEndDialog(fragment.activity)
                else -> Timber.tag("TeleHealthWaitingRoom").i("Left the waiting room: ${value.reason}")
            }
        }
    }
}

/** An open article hides the video; closing it brings the video back while the provider title shows. */
class DisplayArticleHandler(
    private val fragment: TeleHealthWaitingRoomFragment,
    private val viewModel: TeleHealthViewModel
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.videoGroup?.let { group ->
            if (value) group.gone()
            else if (viewModel.isDisplayVideo().value == true && fragment.providerVideoTitle?.isVisible == true) group.visible()
        }
        fragment.viewBinding.viewPager.isVisible = value
    }
}

class PagerPositionHandler(private val fragment: TeleHealthWaitingRoomFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.viewBinding.viewPager.setCurrentItem(value, false)
    }
}

/** Shows or hides the provider video; phones are locked to portrait before the player is attached. */
class DisplayVideoHandler(private val fragment: TeleHealthWaitingRoomFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            fragment.activity?.let { if (!it.isForcePortraitMode()) it.forcePortraitMode() }
            fragment.showVideo()
        } else {
            fragment.hideVideo()
        }
    }
}

/** Player state: the provider title is shown while the video plays or buffers. */
class PlayerStateErrorHandler(private val fragment: TeleHealthWaitingRoomFragment) : (Int) -> Unit {
    override fun invoke(playerState: Int) {
        fragment.providerVideoTitle?.isVisible = playerState == Player.STATE_READY || playerState == Player.STATE_BUFFERING
    }
}

/** Errors of a stream whose failure changes nothing on screen: logged only. */
class IgnoreErrorHandler private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("TeleHealthWaitingRoom").w(error)
    }

    companion object {
        val instance = IgnoreErrorHandler()
    }
}

/** A finished video needs nothing; a swipe request moves the pager to its next page. */
class PlayerEventHandler(private val fragment: TeleHealthWaitingRoomFragment) : Consumer<PlayerEvent> {
    override fun accept(event: PlayerEvent) {
        when (event) {
            PlayerEvent.VideoEnded -> Unit
            PlayerEvent.SwipeToNextPage -> fragment.viewBinding.viewPager.apply { setCurrentItem(currentItem + 1, false) }
        }
    }
}

class PlayerEventErrorHandler private constructor() : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("TeleHealthWaitingRoom").e(error)
    }

    companion object {
        val instance = PlayerEventErrorHandler()
    }
}

/** Close icon of the video: hides it. */
class CloseClickHandler(private val fragment: TeleHealthWaitingRoomFragment) : () -> Unit {
    override fun invoke() {
        fragment.teleHealthViewModel.setDisplayVideo(false)
    }
}

/** Full screen icon of the video: requests the opposite of the current orientation. */
class FullscreenClickHandler(private val fragment: TeleHealthWaitingRoomFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        activity.requestedOrientation = if (activity.isLandscape()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
