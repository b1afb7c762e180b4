package com.pelrarex.Base.presentationlogic.meeting.telehealth

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
import com.rensatia.meeting.MeetingState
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

    @set:JvmName("skipCheckInValue")
    var skipCheckIn = false
    @set:JvmName("skipPatientValue")
    var skipPatient = false
    @get:JvmName("videoUrlValue")
    var videoUrl: String? = null
        private set
    @get:JvmName("playerValue")
    var player: ExoPlayer? = null
        private set
    /** True once the meeting sent this participant back to the waiting room after the visit. */
    private var backToWaitingRoom = false
    private var wasInMeeting = false
    private var playWhenReady = true

    private val displayArticle = MutableLiveData(false)
    private val displayVideo = MutableLiveData(false)
    @get:JvmName("currentViewPagerPositionLiveData")
    val currentViewPagerPosition = MutableLiveData(CHECK_IN_FRAGMENT)
    private val teleHealthState = MutableLiveData<TeleHealthUIStates>(TeleHealthUIStates.Idle)
    @get:JvmName("playerStateVariable")
    val playerState = ObservableVariable(Player.STATE_IDLE)
    @get:JvmName("playerEventSubject")
    val playerEvent: PublishSubject<PlayerEvent> = PublishSubject.create<PlayerEvent>()
    /** (article shown, video shown): the waiting room's self view steps aside while either is on. */
    val pairResourceLiveData: LiveData<Pair<Boolean?, Boolean?>> = MediatorLiveData<Pair<Boolean?, Boolean?>>().apply {
        addSource(displayArticle) { value = Pair(it, displayVideo.value) }
        addSource(displayVideo) { value = Pair(displayArticle.value, it) }
    }
    private val meetingStateMutable = MutableLiveData<MeetingState>()
    /** The meeting's state (waiting room, in meeting, out of meeting). */
    val meetingState: LiveData<MeetingState> = meetingStateMutable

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
        ralnoRenClient.meetingStateManager.meetingState.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            {
                if (it is MeetingState.InMeeting) wasInMeeting = true
                if (it is MeetingState.InWaitingRoom && wasInMeeting) backToWaitingRoom = true
                meetingStateMutable.postValue(it)
            },
            {}
        ).addTo(compositeDisposable)
    }

    fun setSkipCheckIn(skip: Boolean) { skipCheckIn = skip }
    fun setSkipPatient(skip: Boolean) { skipPatient = skip }

    /** A relative (not the patient) or a skipped check-in sees only the entertainment page. */
    fun isRelativeOrSkipCheckIn(): Boolean = skipPatient || skipCheckIn

    /** As [isRelativeOrSkipCheckIn], and also true for a patient sent back to the waiting room. */
    fun isRelativeOrSkipCheckInOrBackToWaitingRoom(): Boolean = isRelativeOrSkipCheckIn() || backToWaitingRoom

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
