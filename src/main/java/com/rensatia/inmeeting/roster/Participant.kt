/*
 * Keeps one roster member's state as observable variables, each starting from a default, which
 * callers update through value and others can observe. Audio and video remote mute are written to
 * an internal variable and wrapped in a TentativeObservableVariable that is given 3000 and the
 * constructor's CompositeDisposable, and only a read-only view is exposed. The secondary
 * constructor runs every default first and then overwrites three flags. The clone extension builds
 * a fresh Participant and copies seamGuid plus a fixed subset of values into it.
 */
package com.rensatia.inmeeting.roster

import androidx.collection.ArraySet

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.TentativeObservableVariable

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.ArrayList

/**
 * The CompositeDisposable is not kept as a field; it is only handed to the two tentative
 * remote-mute wrappers.
 */
class Participant(
    var seamGuid: String,
    compositeDisposable: CompositeDisposable
) {
    /**
     * Defaults to true, but the secondary constructor replaces it with its audioRecv argument.
     */
    val audioRecv = ObservableVariable(true)
    val audioRecvLocalMute = ObservableVariable(false)

    /**
     * Remote mute is exposed through a tentative variable that settles after a 3 second delay.
     */
    internal val audioRecvRemoteMuteInternal = ObservableVariable(false)
    /**
     * Initializers run in declaration order, so this must come after audioRecvRemoteMuteInternal,
     * and the read-only view on the next line must come after this.
     */
    internal val audioRecvRemoteMuteTentative =
        TentativeObservableVariable(
            audioRecvRemoteMuteInternal,
            3000,
            compositeDisposable
        )
    /**
     * Exposed as ObservableValue, so outside code can only observe remote mute; writes must go to
     * audioRecvRemoteMuteInternal.
     */
    val audioRecvRemoteMute: ObservableValue<Boolean> = audioRecvRemoteMuteTentative.readonly()
    val audioRecvHardMute = ObservableVariable(false)
    val audioRecvCodec = ObservableVariableWithOptional<String>(null)
    val audioSendCodec = ObservableVariableWithOptional<String>(null)
    /**
     * Unlike most optional fields, this one starts at 0 rather than null.
     */
    val callQuality = ObservableVariableWithOptional<Int>(0)
    val currentPresenter = ObservableVariable(false)
    val contentRecvHeight = ObservableVariableWithOptional<Int>(null)
    val contentRecvWidth = ObservableVariableWithOptional<Int>(null)
    val connections = ObservableVariableWithOptional<ArrayList<Connection>>(null)

    val moderator = ObservableVariable(false)
    val layout = ObservableVariableWithOptional<String>(null)
    val pinnedGuid = ObservableVariableWithOptional<String>(null)
    val rdcVersion = ObservableVariableWithOptional<String>(null)

    val rdcControllerCapable = ObservableVariable(false)
    val rdcControlleeCapable = ObservableVariable(false)
    val secureCall = ObservableVariable(true)
    val subLayout = ObservableVariableWithOptional<String>(null)
    val talkDetected = ObservableVariable(false)
    val videoRecv = ObservableVariable(true)
    val videoRecvLocalMute = ObservableVariable(false)
    internal val videoRecvRemoteMuteInternal = ObservableVariable(false)
    /**
     * Mirrors the audio remote-mute setup, so it must also be declared after
     * videoRecvRemoteMuteInternal and before videoRecvRemoteMute.
     */
    internal val videoRecvRemoteMuteTentative =
        TentativeObservableVariable(
            videoRecvRemoteMuteInternal,
            3000,
            compositeDisposable
        )
    val videoRecvHardMute = ObservableVariable(false)
    val videoRecvRemoteMute: ObservableValue<Boolean> = videoRecvRemoteMuteTentative.readonly()
    val videoRecvCodec = ObservableVariableWithOptional<String>(null)
    /**
     * Receive and send sizes start at 0, not null, so 0 means no size has been set yet.
     */
    val videoRecvHeight = ObservableVariable(0)
    val videoRecvWidth = ObservableVariable(0)
    val videoSendCodec = ObservableVariableWithOptional<String>(null)
    val videoSendHeight = ObservableVariable(0)
    val videoSendWidth = ObservableVariable(0)
    val alerts = ObservableVariableWithOptional<String>(null)
    val callguid = ObservableVariableWithOptional<String>(null)
    val chatEndpointGuid = ObservableVariableWithOptional<String>(null)
    val endpointType = ObservableVariable<EndpointType>(EndpointType.Unknown)
    val isVisible = ObservableVariable(true)
    val meetingId = ObservableVariableWithOptional<String>(null)
    val name = ObservableVariableWithOptional<String>(null)
    val clientRosterProperties = ObservableVariableWithOptional<ClientRosterProperties>(null)
    val isConnectedToSlaveMixer = ObservableVariable(false)
    val type = ObservableVariableWithOptional<String>(null)
    val remoteDesktopControl = ObservableVariableWithOptional<Boolean>(null)
    val isAudioPresenter = ObservableVariable(false)
    val isEntering = ObservableVariable(true)
    val videoLayout = ObservableVariableWithOptional<VideoLayout>(null)
    val contentLayout = ObservableVariableWithOptional<ContentLayout>(null)
    val isRaisedHand = ObservableVariable(false, true)
    val isPrivateChatCapable = ObservableVariable(false)
    val profilePicture = ObservableVariableWithOptional<String>(null)
    val joinState = ObservableVariableWithOptional<ParticipantState>(null)
    val lastSpokenAT = ObservableVariableWithOptional<Long>(null)
    val joinTimeStamp = ObservableVariableWithOptional<Long>(null)
    val isWPMPresenter = ObservableVariable(false)

    val participantCsrcProperty = ObservableVariableWithOptional<Long>(null, true)

    /** Breakout service data: this endpoint's breakout participant id and its metadata. */
    var participantId: String? = null
    var metadata: ParticipantMetadata? = null

    /**
     * A null field means the value was never given. privateChatCapable defaults to false, and
     * supportDemotionToWaitingRoom is a val, so it is fixed when the object is built.
     */
    class ClientRosterProperties(
        var breakoutSessionsCapable: Boolean? = null,
        var isEntering: Boolean? = null,
        var privateChatCapable: Boolean = false,
        var raisedHandAt: Long? = null,
        var xid: String? = null,
        var extId: String? = null,
        val supportDemotionToWaitingRoom: Boolean? = false,

        )

    /**
     * A plain mutable holder in which every field but endpointType may be null; endpointType
     * starts as Unknown.
     */
    class Connection {
        var callGuid: String? = null
        var connectionGuid: String? = null
        var streams: ArrayList<ConnectionStream>? = null
        var capabilities: ArraySet<Capability>? = null
        var endpointType: EndpointType = EndpointType.Unknown
    }

    class ConnectionStream {
        var streamType: Capability? = null
        var streamIdentifiers: ArraySet<String>? = null
    }

    /**
     * Delegates to the primary constructor, so every initializer runs first. For example, passing
     * audioRecv=false turns the default true into false.
     */
    constructor(
        seamGuid: String,
        audioRecv: Boolean,
        videoRecv: Boolean,
        visibility: Boolean,
        compositeDisposable: CompositeDisposable
    ) : this(seamGuid, compositeDisposable) {
        this.audioRecv.value = audioRecv
        this.videoRecv.value = videoRecv
        this.isVisible.value = visibility
    }
}

fun Participant.clone(): Participant {
    // A fresh CompositeDisposable is passed, so the copy's tentative wrappers are registered with
    // their own disposable and not with the original's.
    val participant = Participant(
        this.seamGuid,
        CompositeDisposable()
    )
    // Only seamGuid and these ten values are carried over. Every other field, such as name,
    // moderator and both remote mutes, keeps its constructor default.
    participant.callguid.value = callguid.value
    participant.audioRecv.value = audioRecv.value
    participant.videoRecv.value = videoRecv.value
    participant.isVisible.value = isVisible.value
    participant.isAudioPresenter.value = isAudioPresenter.value
    participant.connections.value = connections.value
    participant.endpointType.value = endpointType.value
    participant.videoSendHeight.value = videoSendHeight.value
    participant.videoSendWidth.value = videoSendWidth.value
    participant.isWPMPresenter.value = isWPMPresenter.value
    return participant
}
