package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.notification

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.login.UserManager
import com.rensatia.RalnoRenClient
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.MessageInfo
import com.rensatia.ui.util.LiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Locale

/**
 * Patient side of tele visit notifications: DES notification texts shown as in-app messages, and
 * the provider's live image capture request with the patient's consent answer.
 */
class TeleVisitNotificationViewModel(
    private val userManager: UserManager,
    private val bjnClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val liveImageRequest = MutableLiveData<LiveEvent<LiveImageRequestState>>()
    /** One event per live image request from the provider. */
    val liveImageRequestState: LiveData<LiveEvent<LiveImageRequestState>> = liveImageRequest

    val isModerator: Boolean?
        get() = bjnClient.meetingSession?.isModerator

    /** Consent terms in the device language (English otherwise); null when none were fetched. */
    val consentString: String?
        get() = bjnClient.consentManager?.consentTerms?.value?.let {
            when (Locale.getDefault().language) {
                "de" -> it.de
                "ja" -> it.ja
                "fr" -> it.fr
                "es" -> it.es
                else -> null
            } ?: it.en
        }

    /** Shows each tele visit notification text of the DES server as an in-app message. */
    fun observeNotificationText() {
        bjnClient.desAssetManager?.notificationText
            ?.compose(bjnClient.bjnScheduler.applyScheduler())
            ?.subscribe({ response ->
                response.name?.takeIf { it.isNotBlank() }?.let { text ->
                    val bundle = Bundle().also { it.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(subTitle = text)) }
                    bjnClient.bjNotificationManager.sendInAppNotification(BJNotification(bundle))
                }
            }, {})
            ?.addTo(compositeDisposable)
    }

    /** Posts a request event each time the provider asks for a live image. */
    fun observeProviderImageCapture() {
        bjnClient.imageCaptureManager?.liveImageResponse
            ?.subscribe(bjnClient.bjnScheduler.applyScheduler(), { response ->
                if (response.second.liveImageRequested == true) {
                    liveImageRequest.postValue(LiveEvent(LiveImageRequestState.Requested))
                }
            }, {})
            ?.addTo(compositeDisposable)
    }

    /** Sends the patient's answer to the provider's live image request. */
    fun onProviderRequestActionResponse(approved: Boolean) {
        bjnClient.imageCaptureManager?.let {
            if (approved) it.acceptLiveImageRequest() else it.rejectLiveImageRequest()
        }
    }
}
