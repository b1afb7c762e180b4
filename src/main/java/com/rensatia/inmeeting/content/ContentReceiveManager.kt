/*
 * Derives three content flags from the media engine streams and the roster, and combines them into
 * one. The content stream sets contentReceive and posts an in-app notification each time the value
 * really changes. Video share events switch the video stream flag by their event name.
 * anyContentReceivingObservable is true while either of these flags or the roster's presenting
 * flag is true. The subscriptions start in init and are held in the passed CompositeDisposable, so
 * disposing it stops all updates.
 */
package com.rensatia.inmeeting.content

import android.os.Bundle
import com.rensatia.inmeeting.roster.ParticipantPresentationData
import com.rensatia.media.ContentReceive
import com.rensatia.media.MediaProvider
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.GeneralInfo
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Tracks whether content is received: a screen share on the content stream (media provider), a
 * video share played over the video stream, or any participant presenting per the roster.
 */
class ContentReceiveManager internal constructor(
    private val participantPresentationData: ParticipantPresentationData,
    private val mediaProvider: MediaProvider,
    private val scheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val notificationManager: BJNotificationManager,
) {
    private val tag = "ContentReceiveManager"

    private val contentReceiveVariable = ObservableVariable(false)
    val contentReceive: ObservableValue<Boolean> = contentReceiveVariable.readonly()

    private val videoShareVariable = ObservableVariable(false)
    val receivingContentOverVideoStream: ObservableValue<Boolean> = videoShareVariable.readonly()

    /**
     * The JvmName renames the property getter for Java callers. This leaves the name
     * getAnyContentReceivingObservable free for the explicit function below without a JVM
     * signature clash.
     */
    @get:JvmName("anyContentReceiving")
    val anyContentReceivingObservable: ObservableValue<Boolean> = ObservableComputed.create(
        contentReceive,
        receivingContentOverVideoStream,
        participantPresentationData.isParticipantPresenting
    ) { content, videoShare, presenting -> content || videoShare || presenting }

    init {
        compositeDisposable += mediaProvider.contentReceive
            .compose(scheduler.applyScheduler())
            .subscribe({ state ->
                val started = state is ContentReceive.Started
                // Comparing first keeps a repeated state from notifying twice; for example,
                // Started followed by Started posts one notification.
                if (contentReceiveVariable.value != started) {
                    contentReceiveVariable.value = started
                    notifyContentReceive(started)
                }
            }, { Timber.tag(tag).e(it, "content receive stream failed") })
        compositeDisposable += mediaProvider.videoShareEvent
            .compose(scheduler.applyScheduler())
            .subscribe({ info ->
                when {
                    // Names are matched by substring with case ignored, so "VideoShareOpened" or
                    // "START" sets true. A name that matches neither pair leaves the flag
                    // unchanged. Open and start are checked first, so a name containing both
                    // "start" and "stop" sets true.
                    info.eventName.contains("open", true) || info.eventName.contains("start", true) -> videoShareVariable.value = true
                    info.eventName.contains("close", true) || info.eventName.contains("stop", true) -> videoShareVariable.value = false
                }
            }, { Timber.tag(tag).e(it, "video share stream failed") })
    }

    fun getAnyContentReceivingObservable(): ObservableValue<Boolean> = anyContentReceivingObservable

    private fun notifyContentReceive(started: Boolean) {
        val bundle = Bundle().apply {
            // The notification carries a GeneralInfo under this key, telling listeners whether
            // receiving started (true) or stopped (false).
            putParcelable("BJN_NOTIFICATION_META_DATA", GeneralInfo(isContentReceiveStarted = started))
        }
        notificationManager.sendInAppNotification(BJNotification(bundle))
    }
}
