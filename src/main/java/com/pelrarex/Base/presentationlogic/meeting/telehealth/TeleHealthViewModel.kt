package com.pelrarex.Base.presentationlogic.meeting.telehealth

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Holds the telehealth screen's page, article and video state and the provider video player.
 * A doctor joining (from the SDK's TeleHealthManager) is posted as [TeleHealthUIStates.DoctorJoined].
 */
class TeleHealthViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private var skipCheckIn = false
    private var skipPatient = false
    private var videoUrl: String? = null
    private var player: ExoPlayer? = null
    private var playWhenReady = true

    private val displayArticle = MutableLiveData(false)
    private val displayVideo = MutableLiveData(false)
    private val currentViewPagerPosition = MutableLiveData(CHECK_IN_FRAGMENT)
    private val teleHealthState = MutableLiveData<TeleHealthUIStates>(TeleHealthUIStates.Idle)
    private val playerState = ObservableVariable(Player.STATE_IDLE)
    private val playerEvent = PublishSubject.create<PlayerEvent>()

    /** Name of the participant who joined last (blank when unknown). */
    var participantName: String = ""
        private set
    /** Title shown when [participantName] is blank. */
    val providerText: Int = R.string.provider_ready
    /** String resource of the doctor-join dialog's message, 0 for none. */
    var dialogSubText: Int = 0

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            playerState.value = playbackState
            if (playbackState == Player.STATE_ENDED) {
                playerEvent.onNext(PlayerEvent.VideoEnded)
                setDisplayVideo(false)
            }
        }
    }

    init {
        ralnoRenClient.teleHealthManager?.getTeleHealthPatientState()?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            {
                if (it == TelehealthPatientState.DoctorJoins) {
                    participantName = ralnoRenClient.rosterManager?.participants?.value?.values
                        ?.lastOrNull { p -> p.seamGuid != ralnoRenClient.rosterManager?.getSelfParticipant()?.seamGuid }
                        ?.name?.value ?: ""
                    teleHealthState.postValue(TeleHealthUIStates.DoctorJoined)
                }
            },
            {}
        )?.addTo(compositeDisposable)
    }

    fun setSkipCheckIn(skip: Boolean) { skipCheckIn = skip }
    fun setSkipPatient(skip: Boolean) { skipPatient = skip }

    /** A relative (not the patient) or a skipped check-in sees only the entertainment page. */
    fun isRelativeOrSkipCheckIn(): Boolean = skipPatient || skipCheckIn

    fun isDisplayArticle(): LiveData<Boolean> = displayArticle
    fun setDisplayArticle(display: Boolean) { displayArticle.value = display }
    fun isDisplayVideo(): LiveData<Boolean> = displayVideo
    fun setDisplayVideo(display: Boolean) { displayVideo.value = display }
    fun getCurrentViewPagerPosition(): LiveData<Int> = currentViewPagerPosition
    fun setCurrentViewPagerPosition(position: Int) { currentViewPagerPosition.value = position }
    fun getTeleHealthState(): LiveData<TeleHealthUIStates> = teleHealthState

    fun getVideoUrl(): String? = videoUrl
    /** Selects a provider video and shows it. */
    fun playVideo(url: String?) {
        videoUrl = url
        setDisplayVideo(true)
    }

    fun getPlayer(): Player? = player
    fun getPlayerState(): ObservableValue<Int> = playerState.readonly()
    fun getPlayerEvent(): Observable<PlayerEvent> = playerEvent.hide()

    /** Asks the pager to move on to its next page. */
    fun swipeToNextPage() = playerEvent.onNext(PlayerEvent.SwipeToNextPage)

    /** Builds the player from the bundle's stream URI (keys as in com.rensatia.utils.mediaplayer). */
    fun initializeMediaPlayer(bundle: Bundle) {
        val uri = bundle.getString("streamingUri") ?: return
        deInitializeMediaPlayer()
        playWhenReady = bundle.getBoolean("playWhenReady", true)
        player = ExoPlayer.Builder(ralnoRenClient.ralnoRenContext.context).build().apply {
            addListener(playerListener)
            setMediaItem(MediaItem.fromUri(Uri.parse(uri)))
            playWhenReady = this@TeleHealthViewModel.playWhenReady
            prepare()
        }
    }

    fun deInitializeMediaPlayer() {
        player?.run {
            removeListener(playerListener)
            release()
        }
        player = null
        playerState.value = Player.STATE_IDLE
    }

    fun pauseVideo() { player?.pause() }

    fun resumeVideo() { if (playWhenReady) player?.play() }

    override fun onCleared() {
        deInitializeMediaPlayer()
        super.onCleared()
    }
}
