/*
 * Backs the dial-in and dial-out screens: it turns a JoinInfo into join information for the
 * client's dial-in, dial-out and event dial-in managers and returns or posts their results.
 * Dial-out validation runs on the client's scheduler and ends as a one-shot Success or Error event
 * on joinResultInfoLiveData, with its subscription held in the shared CompositeDisposable. A map
 * keyed by joinId records when dial-out is unsupported so getDialInOrDialOutState can report it;
 * the map is emptied on demand and when the model is cleared.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.join.EventJoinResult
import com.rensatia.join.JoinMode
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInFragment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class PSTNViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val joinInformationUtil: JoinInformationUtil,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val joinResultEvents = MutableLiveData<LiveEvent<JoinResultInfo>>()

    /**
     * A null JoinInfo gives null; otherwise the name is wrapped in an ObservableVariable and
     * meeting join information is built from it.
     */
    private val joinInformationMapper = { joinInfo: JoinInfo? ->
        if (joinInfo == null) {
            null
        } else {
            val features = ObservableVariable(joinInfo.name)
            joinInformationUtil.createMeetingJoinInformation(joinInfo, features)
        }
    }

    /**
     * Same null rule as joinInformationMapper, but builds event join information in
     * AudioVideoContent mode, passing the registration token from the URL event params when
     * present.
     */
    private val eventJoinInformationMapper = { joinInfo: JoinInfo? ->
        if (joinInfo == null) {
            null
        } else {
            val displayName = ObservableVariable(joinInfo.name)
            val regToken = joinInfo.urlEventParams?.regToken
            joinInformationUtil.createEventJoinInformation(
                joinInfo.joinId,
                displayName,
                regToken,
                JoinMode.AudioVideoContent,
                joinInfo.enableDNR
            )
        }
    }

    val joinResultInfoLiveData: LiveData<LiveEvent<JoinResultInfo>> = joinResultEvents

    /**
     * Keyed by joinId; first is dial-out availability, second is dial-in availability.
     */
    private val temporaryPstnFeatureInfo = hashMapOf<String, Pair<Boolean, Boolean>>()

    // Both dial-in and dial-out are assumed available until a join result says otherwise
    fun getDialInOrDialOutState(joinId: String): Pair<Boolean, Boolean> {
        // After DialOutNotSupported with dialInFeatureAvailable true, this returns (false, true).
        val featureInfo = temporaryPstnFeatureInfo[joinId] ?: return Pair(true, true)
        return Pair(featureInfo.first, featureInfo.second)
    }

    fun fetchDialInNumbers(joinInfo: JoinInfo): Single<JoinResult> {
        return ralnoRenClient.dialInManager.fetchDialInNumbers(joinInformationMapper(joinInfo))
    }

    fun fetchEventDialInNumbers(joinInfo: EventJoinInformation): Single<EventJoinResult>? {
        // Gives null when the client has no event dial-in manager, so callers must handle a null
        // Single.
        return ralnoRenClient.eventDialInManger?.fetchEventDialInNumbers(joinInfo)
    }

    var moreDialInNumbersUrl: String? = null

    companion object {
        const val DIAL_IN_NUMBERS_LIST_FRAGMENT_TAG = "DIAL_IN_NUMBERS_LIST_FRAGMENT_TAG"
        const val DIAL_OUT_FRAGMENT_TAG = "DIAL_OUT_FRAGMENT_TAG"
    }

    /**
     * requestCallMe is passed through unchanged in the Success result; failures are logged and
     * posted as Error.
     */
    fun verifyIfDialOutSupported(joinInfo: JoinInfo, requestCallMe: Int) {
        ralnoRenClient.dialOutManager.validateDialOut(joinInformationMapper(joinInfo))
            .compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            .subscribe({
                joinResultEvents.postEvent(JoinResultInfo.Success(it, requestCallMe))
            }, {
                Timber.tag("PSTNViewModel").e("Unable to start call me")
                this@PSTNViewModel.joinResultEvents.postEvent(JoinResultInfo.Error(it))
            })
            .addTo(compositeDisposable)
    }

    fun putTemporaryPSTNFeatureInfo(joinResult: JoinResult, joinId: String) {
        // Only DialOutNotSupported is stored; any other result leaves an earlier entry for the
        // same joinId in place.
        when (joinResult) {
            is JoinResult.DialOutNotSupported -> {
                temporaryPstnFeatureInfo[joinId] =
                    Pair(first = false, second = joinResult.dialInFeatureAvailable)
            }
            else -> Unit
        }
    }

    fun clearTemporaryPSTNFeatureInfo() {
        temporaryPstnFeatureInfo.clear()
    }

    /**
     * Returns the mapper itself, so callers apply it to a JoinInfo themselves.
     */
    fun getEventJoinInformation(): ((JoinInfo) -> EventJoinInformation?) = eventJoinInformationMapper

    /**
     * Result of the dial-in sheet shown in an event: once the presenter dials in, the phone carries
     * the audio, so the app's microphone is muted.
     */
    fun onDialInResult(data: Bundle) {
        // Any other value leaves audio as it is; muting is also skipped when the client has no
        // presenter mute manager.
        if (data.getInt(DialInFragment.DIAL_IN_ACKNOWLEDGEMENT) == DialInFragment.DIAL_IN_ACKNOWLEDGED) {
            Timber.tag("PSTNViewModel").i("Dialed in to the event, muting the app audio")
            ralnoRenClient.presenterMuteManager?.muteAudio(true)
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Drops the stored feature flags together with the model.
        clearTemporaryPSTNFeatureInfo()
    }
}
