package com.rensatia.inmeeting.roster

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Returns a new Participant with the same seamGuid and its own CompositeDisposable. Only the
 * values assigned below carry over; any other field is not copied.
 */
fun Participant.clone(): Participant {
    val participant = Participant(
        this.seamGuid,
        CompositeDisposable()
    )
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
