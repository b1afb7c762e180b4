/*
 * Runs a join from the join screens in a fixed order. onJoin stores the request and posts
 * InProgress. It then decides between the event and meeting paths and runs validation. Only on
 * success does it call joinMeeting or joinEvent. Those build join information through
 * JoinInformationUtil and subscribe to the client's join manager, so every result or stream error
 * ends as one JoinUiState. All subscriptions share one CompositeDisposable, which onBackPress
 * clears. onHostAccountDisabled is a separate path that reports only on isTrialExpired.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.join.EventJoinResult
import com.rensatia.join.DialMode
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.rensatia.utils.extensions.isEventId
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.BILLING_STATUS_INACTIVE
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Joins a meeting or an event by id for the join screens. Each attempt is first validated (id and
 * permissions), then handed to the SDK's join managers; every outcome arrives as a [JoinUiState]
 * on [joinUiState].
 */
class JoinViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val joinInformationUtil: JoinInformationUtil,
    private val joinValidator: JoinValidator,
    private val dataStore: DataStore,
    private val userManager: UserManager,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Only this class writes states; screens observe the read-only joinUiState view of the same
     * object.
     */
    private val joinUiStateEvents = MutableLiveData<LiveEvent<JoinUiState>>()
    val joinUiState: LiveData<LiveEvent<JoinUiState>> = joinUiStateEvents

    private val trialExpiredEvents = MutableLiveData<LiveEvent<Boolean>>()

    /** true when the disabled host account is this user's own expired trial. */
    val isTrialExpired: LiveData<LiveEvent<Boolean>> = trialExpiredEvents

    /** The last join requested through [onJoin]. */
    var joinInfo: JoinInfo? = null
        private set

    /**
     * A stored name that is only whitespace counts as missing and yields null, like no name at
     * all.
     */
    fun getUserName(): String? = dataStore.userName.value?.takeIf { it.isNotBlank() }

    fun getUserEmail(): String? = dataStore.userEmail.value?.takeIf { it.isNotBlank() }

    /**
     * Null when there is no user info, no personal meeting room, or no numeric id.
     */
    fun getPersonalMeetingId(): String? = userManager.getUserInfo()?.personalMeetingRoom?.numericId

    /** The signed-in user's personal meeting, joined as its moderator; null without one. */
    fun getPersonalMeetJoinInfo(): JoinInfo? {
        // Both the meeting id and a non-blank name are required, while email and passcode may
        // still be null in the result.
        val meetingId = getPersonalMeetingId() ?: return null
        val name = getUserName() ?: return null
        return JoinInfo(
            joinId = meetingId,
            passcode = userManager.getUserInfo()?.personalMeetingRoom?.moderatorPasscode,
            name = name,
            email = getUserEmail(),
            joinType = "personal"
        )
    }

    fun onJoin(joinInfo: JoinInfo, fragment: WeakReference<Fragment>) {
        // Stored before validation, so joinInfo reflects this attempt even when validation or the
        // join later fails.
        this.joinInfo = joinInfo
        // Posted synchronously before validation starts, so observers always see InProgress ahead
        // of any success or failure for this attempt.
        joinUiStateEvents.postEvent(JoinUiState.InProgress)
        // A request counts as an event when it carries URL event params or its id has event form;
        // everything else takes the meeting path.
        val isEvent = joinInfo.urlEventParams != null || joinInfo.joinId.isEventId()
        val validation = if (isEvent) joinValidator.validateEvent(fragment)
        else joinValidator.validate(fragment, joinInfo.joinId)
        // Validation registers fragment-result listeners and permission requests: it runs on the
        // main thread, where the join button's click calls this.
        validation
            .subscribe({ state ->
                if (state is JoinValidationState.Success) {
                    // Only Success continues to the join; any other validation state is passed to
                    // the screen as the failure reason.
                    if (isEvent) joinEvent(joinInfo) else joinMeeting(joinInfo)
                } else {
                    joinUiStateEvents.postEvent(JoinUiState.MeetingValidationFailure(state))
                }
            }, {
                Timber.tag(TAG).e(it, "Join validation failed")
                // Any error from validation is reported as InsufficientPermissions, whatever its
                // cause.
                joinUiStateEvents.postEvent(JoinUiState.MeetingValidationFailure(JoinValidationState.InsufficientPermissions))
            })
            .addTo(compositeDisposable)
    }

    private fun joinMeeting(joinInfo: JoinInfo) {
        val information = joinInformationUtil.createMeetingJoinInformation(joinInfo, ObservableVariable(joinInfo.name))
        // The meeting is joined with NoDial, and results are delivered through the client's
        // scheduler; any result other than JoinSuccess becomes a failure carrying the result and
        // the typed id.
        ralnoRenClient.joinManager.validateAndJoinMeeting(information, DialMode.NoDial)
            .compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            .subscribe({ result ->
                joinUiStateEvents.postEvent(
                    if (result is JoinResult.JoinSuccess) JoinUiState.Success(JoinType.Meeting)
                    else JoinUiState.MeetingResultFailure(result, joinInfo.joinId)
                )
            }, {
                Timber.tag(TAG).e(it, "Meeting join failed")
                // A stream error is always mapped to NetworkError, whatever the actual exception.
                joinUiStateEvents.postEvent(JoinUiState.MeetingResultFailure(JoinResult.NetworkError, joinInfo.joinId))
            })
            .addTo(compositeDisposable)
    }

    private fun joinEvent(joinInfo: JoinInfo) {
        // The event id from URL params wins over the typed id; for example, a link's eventId is
        // used even if joinId differs.
        val eventId = joinInfo.urlEventParams?.eventId ?: joinInfo.joinId
        val eventJoinManager = ralnoRenClient.eventJoinManager
        // A client without an event join manager fails at once with EventNotSupported, and nothing
        // is subscribed.
        if (eventJoinManager == null) {
            joinUiStateEvents.postEvent(JoinUiState.MeetingResultFailure(JoinResult.EventNotSupported, eventId))
            return
        }
        val information = joinInformationUtil.createEventJoinInformation(
            eventId,
            ObservableVariable(joinInfo.name),
            joinInfo.urlEventParams?.regToken,
            joinInfo.joinMode,
            joinInfo.enableDNR,
            joinInfo.email
        )
        eventJoinManager.joinEvent(information)
            .compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            .subscribe({ result ->
                joinUiStateEvents.postEvent(
                    if (result is EventJoinResult.EventJoinSuccess) JoinUiState.Success(JoinType.Event)
                    else JoinUiState.EventResultFailure(result, eventId)
                )
            }, {
                Timber.tag(TAG).e(it, "Event join failed")
                // As with meetings, any stream error becomes a NetworkError failure for this event
                // id.
                joinUiStateEvents.postEvent(JoinUiState.EventResultFailure(EventJoinResult.NetworkError(), eventId))
            })
            .addTo(compositeDisposable)
    }

    /** Tells whether the disabled account is this user's expired trial, on [isTrialExpired]. */
    fun onHostAccountDisabled() {
        val billing = dataStore.billingDetails
        // True only when the user is logged in, billing details exist, the type is the trial type
        // and the status is inactive; missing billing details give false.
        val ownTrialExpired = userManager.isLoggedIn() &&
            billing?.enterpriseBillingType == TRIAL_BILLING_TYPE &&
            billing.billingStatus == BILLING_STATUS_INACTIVE
        trialExpiredEvents.postEvent(ownTrialExpired)
    }

    /** Leaving the join screen drops a join still in progress. */
    fun onBackPress() {
        // clear() disposes pending validation and join subscriptions but leaves the container
        // usable for later onJoin calls; the same instance is also handed to BaseViewModel.
        compositeDisposable.clear()
    }

    private companion object {
        const val TAG = "JoinViewModel"
        const val TRIAL_BILLING_TYPE = "ENTERPRISE_TRIAL"
    }
}
