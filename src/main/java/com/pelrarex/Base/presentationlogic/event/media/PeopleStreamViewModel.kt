/*
 * Gives the UI access to the client's people stream manager. Creating the view model subscribes
 * the manager to orientation changes, and the fragment reads the manager's player state and player
 * through it.
 */
package com.pelrarex.Base.presentationlogic.event.media

import com.rensatia.RalnoRenClient
import com.rensatia.utils.mediaplayer.PlayerState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.google.android.exoplayer2.ExoPlayer
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PeopleStreamViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    init {
        ralnoRenClient.peopleStreamManager?.subscribeToOrientationChange()
    }

    /**
     * Read once at construction, so it is null if the client has no people stream manager at that
     * point.
     */
    val playerState: ObservableValue<PlayerState>? = ralnoRenClient.peopleStreamManager?.playerState

    /**
     * @return the ExoPlayer of the people stream, or null if there is no people stream manager.
     */
    fun getPlayer(): ExoPlayer? = ralnoRenClient.peopleStreamManager?.getMediaPlayer?.invoke()
}
