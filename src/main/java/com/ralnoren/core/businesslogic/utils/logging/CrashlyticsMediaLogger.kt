/*
 * Forwards each media log emitted by the media provider to the Crashlytics Timber tree, prefixed
 * with the process and thread ids. The tree is looked up once, during construction. The
 * subscription is added to the injected composite disposable, so whoever owns that disposable ends
 * the forwarding by disposing it.
 */
package com.ralnoren.core.businesslogic.utils.logging

import android.os.Process
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class CrashlyticsMediaLogger(
    mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val disposables: CompositeDisposable
    private var crashlyticsTree: Timber.Tree? = null

    init {
        this.disposables = compositeDisposable
        // Only trees planted before construction are found; if none matches, the safe call below
        // silently drops every later message.
        crashlyticsTree = Timber.forest().firstOrNull { it is CrashlyticsTree }

        if (crashlyticsTree == null) {
            Timber.tag(TAG).i("crashlytics Tree not planted")
        }

        disposables += mediaProvider.mediaLogs.compose(bjnScheduler.applyScheduler())
            .subscribe({ sendMediaLogToCrashlytics(it) }, { Timber.tag(TAG).e("Error observing crash logs $it") })
    }

    fun sendMediaLogToCrashlytics(
        logMessage: String,
        tag: String = TAG
    ) {
        Timber.tag(TAG).i("Logging to crashlytics")
        try {
            // Empty messages are skipped.
            if (logMessage.isNotEmpty()) {
                crashlyticsTree?.i("Pid : ${Process.myPid()}, Tid : ${Process.myTid()}, $tag : $logMessage")
            }
        } catch (e: Exception) {
            Timber.tag(TAG).i("Error while logging crashlytics ${e.message}")
        }
    }

    companion object {
        private const val TAG = "CrashlyticsMediaLogger"
    }

}
