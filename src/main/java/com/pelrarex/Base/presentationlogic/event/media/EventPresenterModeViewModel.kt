/*
 * Holds the event presenter's join mode and content-receive status for the UI. The init block
 * subscribes to the content-receive stream, fetches the join mode through EventJoinModeHelper, and
 * may also subscribe to network-type changes. Each join mode is posted to LiveData and can raise a
 * low-data notification. Every subscription is added to the composite disposable, so it ends with
 * the view model. switchMeetingMode only forwards a requested mode to the join-mode manager and
 * never writes the LiveData itself.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.rensatia.media.ContentReceive
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class EventPresenterModeViewModel(
    dataStore: DataStore, val ralnoRenClient: RalnoRenClient, compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val contentReceiveState = ObservableVariable<ContentReceive>(ContentReceive.Stopped)
    /**
     * It has no initial value, so observers get nothing until the first join mode is posted.
     */
    private val joinModeLiveData: MutableLiveData<JoinMode> = MutableLiveData()
    val presentationStatus: ObservableValue<ContentReceive> = contentReceiveState.readonly()

    val eventModeState: LiveData<JoinMode> = joinModeLiveData

    init {
        ralnoRenClient.presenterContentReceiveManager?.contentReceive?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { request: Boolean ->
                Timber.tag("EventPresenterModeViewModel")
                    .i("Presentation state changed ")
                if (request) {
                    contentReceiveState.setValue(ContentReceive.Started)
                } else {
                    contentReceiveState.setValue(ContentReceive.Stopped)
                }
            },
            { error: Throwable ->
                Timber.tag("EventPresenterModeViewModel")
                    .e("Error observing to presentation state $error")
            }
        )?.addTo(compositeDisposable)

        // postValue may be called from any thread. If several modes are posted before the main
        // thread runs, only the last one reaches observers.
        EventJoinModeHelper.fetchMeetingModeState(
            ralnoRenClient,
            compositeDisposable,
            "EventPresenterModeViewModel"
        ) { joinMode: JoinMode ->
            joinModeLiveData.postValue(
                joinMode
            )

            // This runs on every callback, so each AudioContent emission sends another
            // notification.
            sendLowDataModeNotification(joinMode)
        }

        // Low-bandwidth mode on cellular: react to network type changes
        if (dataStore.isLBMPreferenceEnabled.value && dataStore.lbmPreferenceType.value == "cellular"
            && !dataStore.isLBMDisabledForCurrentMeeting
        ) {
            // The preference check runs once at construction. Changing the preference later
            // neither adds nor removes this subscription.
            ralnoRenClient.networkUtilities.networkType.rxObservable
                .compose(ralnoRenClient.bjnScheduler.applyScheduler())
                .subscribe(NetworkTypeHandler(this), NetworkLogHandler).addTo(compositeDisposable)
        }
    }

    /**
     * Only AudioContent produces a notification. The localized message is wrapped in a MessageInfo
     * under the "BJN_NOTIFICATION_META_DATA" key and sent as a GENERAL in-app notification.
     */
    private fun sendLowDataModeNotification(mode: JoinMode) {
        if (mode == JoinMode.AudioContent) {
            val context = ralnoRenClient.ralnoRenContext.context
            val message: String = context.resources.getString(R.string.low_data_notification)
            val payload = Bundle()
            payload.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(message))
            val bjNotification = BJNotification(payload, BJNotificationCategory.GENERAL)
            ralnoRenClient.bjNotificationManager.sendInAppNotification(bjNotification)
        }
    }

    internal fun switchMeetingMode(mode: JoinMode) {
        Timber.tag("EventPresenterModeViewModel").i("change event mode to $mode")
        // This does nothing when the join-mode manager is null.
        ralnoRenClient.presenterJoinModeManager?.setJoinMode(mode)
    }

    override fun onCleared() {
        Timber.tag("EventPresenterModeViewModel").i("onCleared Called")
        super.onCleared()
    }
}
