/*
 * Holds the screen state for an in-event session, built from the client's session data and its
 * optional managers. Construction starts meeting notifications, reports an "eventJoined" analytics
 * event with a restriction category, and subscribes to participant promotion changes, pushing each
 * change into two LiveData holders; onCleared stops the notifications again. Event actions and
 * control visibility live in private observable variables exposed read-only, so callers change
 * them only through onEventActionClicked, resetEventAction and toggleEventControlViewVisibility.
 * Most feature flags are read once at construction and fall back to false when any link in the
 * session chain is null.
 */
package com.pelrarex.Base.presentationlogic.event.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.inevent.polling.PollStatus
import com.rensatia.events.inevent.watermark.model.WatermarkResponse
import com.rensatia.events.network.manager.EventPromotionManager
import com.rensatia.events.network.manager.PromotionState
import com.rensatia.notification.BJNotificationManager
import com.rensatia.ui.util.LiveEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.businesslogic.di.ExtendedMeetingScopeManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import org.koin.core.component.KoinComponent

import timber.log.Timber

class InEventViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val extendedMeetingScopeManager: ExtendedMeetingScopeManager,
    private val compositeDisposable: CompositeDisposable,
) :
    BaseViewModel(compositeDisposable), KoinComponent {

    /**
     * Controls start shown, so the first toggle hides them.
     */
    private val controlVisibility = ObservableVariable<ControlViewVisibility>(ControlViewVisibility.Visible)
    private val eventAction = ObservableVariable<EventAction>(EventAction.None,false)

    private val promotionStateData = MutableLiveData<PromotionState>()
    /**
     * Each promotion change is also wrapped in a new LiveEvent, next to promotionStateData, which
     * keeps only the plain latest value.
     */
    private val promotionStateEvent = MutableLiveData<LiveEvent<PromotionState>>()

    private val controlViewVisibilityObservable :ObservableValue<ControlViewVisibility> = controlVisibility.readonly()
    val eventActionObservable :ObservableValue<EventAction> = eventAction.readonly()


    val isLiveInterpretationActive : ObservableValue<Boolean>?  = ralnoRenClient.eventLiveInterpretationManager?.liveInterpretationState
    val isPollingEnabled :Boolean= ralnoRenClient.eventSession?.eventFeatureResponse?.userFeatures?.isPollingEnabled?:false
    /**
     * The manager lookup waits until getEventPollStatus is first called, and whatever it returns,
     * including null, is then cached for later calls.
     */
    private val pollStatusLazy:Lazy<Observable<PollStatus>?> =lazy {ralnoRenClient.eventPollManager?.pollStatus}
    private val watermarkLazy:Lazy<ObservableValueWithOptional<WatermarkResponse>?> =lazy { ralnoRenClient.eventWatermarkManager?.eventWatermark }
    val isScreenShotSecured = ralnoRenClient.eventSession?.eventFeatureResponse?.userFeatures?.isScreenShotSecured?:false
    val eventState: ObservableValue<EventStatus>? = ralnoRenClient.eventStateManager?.eventStatus
    val promotionStateLiveData: LiveData<PromotionState> = promotionStateData
    val promotionStateLiveEvent: LiveData<LiveEvent<PromotionState>> = promotionStateEvent
    val notificationManager: BJNotificationManager = ralnoRenClient.bjNotificationManager
    /**
     * This is false when the session is null, and it feeds moreOptionsItemCount below, which gives
     * 2 when true and 1 when false.
     */
    val isClosedCaptionCapable = ralnoRenClient.eventSession?.isClosedCaptionCapable ?: false
    // One item per enabled optional feature, plus one
    var moreOptionsItemCount = listOf(isClosedCaptionCapable).count {it} + 1

    /**
     * Meeting notifications are started here and stopped in onCleared, so the two calls pair over
     * the view model's lifetime.
     */
    init {
        extendedMeetingScopeManager.initialiseMeetingNotification()
        val isRestrictedEvent = ralnoRenClient.eventSession?.eventPublicDetailsResponse?.restricted
        val isRestrictedInviteOnly = ralnoRenClient.eventSession?.eventPublicDetailsResponse?.restrictedInviteOnly
        val isEnableRegistration = ralnoRenClient.eventSession?.eventPublicDetailsResponse?.enableRegistration
        // Comparing with true makes a null flag count as unset, and the first matching branch
        // wins; for example, restricted=true with restrictedInviteOnly=null gives "Private Event",
        // while all three flags null give "Public Event".
        val restrictionType = if (true == isRestrictedEvent && true == isRestrictedInviteOnly){
            "Everyone in your organization & invited participants from outside"
        }else if (true == isRestrictedEvent) {
            "Private Event"
        }else if (true == isEnableRegistration){
            "Require Registration"
        }else {
            "Public Event"
        }
        Timber.tag("InEventViewModel").i("Event joined - isRestrictedEvent : $isRestrictedEvent, isRestrictedInviteOnly : $isRestrictedInviteOnly, isEnableRegistration : $isEnableRegistration")
        Timber.tag("InEventViewModel").i("Event joined analytics message : $restrictionType")
        ralnoRenClient.analyticsManager.trackEvent(
            AnalyticsEvent(
                "eventJoined",
                mapOf("restrictionType" to restrictionType)
            )
        )

        // With no promotion manager, no subscription is made. LiveData.value may only be assigned
        // on the main thread, so the scheduler passed here decides whether these updates are
        // valid. The disposable joins the composite that is also handed to BaseViewModel.
        getPromotionManager()?.getParticipantPromoted()?.subscribe(ralnoRenClient.bjnScheduler.applyScheduler(), {
            Timber.tag("InEventViewModel").i("Promotion status changed - $it")
            promotionStateData.value = it
            promotionStateEvent.value = LiveEvent(it)
        }, {
            Timber.tag("InEventViewModel").e(it)
        })?.addTo(compositeDisposable)
    }

    val controlEventViewVisibility: ObservableValue<ControlViewVisibility> get() = controlViewVisibilityObservable

    fun getEventPollStatus():Observable<PollStatus>? = pollStatusLazy.value

    fun getPromotionManager(): EventPromotionManager? = ralnoRenClient.eventPromotionManager

    fun getWatermark():ObservableValueWithOptional<WatermarkResponse>? = watermarkLazy.value


    /**
     * Unlike the flags above, this is read from the session again on each call.
     */
    fun isLiveInterpretationEnabled(): Boolean {
        return ralnoRenClient.eventSession?.eventDetailsResponse?.liveInterpretation ?: false
    }

    public override fun onCleared() {
        Timber.tag("InEventViewModel").i("onCleared Called")
        // The base cleanup runs before notifications are stopped.
        super.onCleared()
        extendedMeetingScopeManager.deInitialiseMeetingNotification()
    }

    /**
     * The action is kept until resetEventAction sets it back to None, so observers see the last
     * action until it is cleared.
     */
    fun onEventActionClicked(action: EventAction){
        eventAction.value = action
    }

    fun resetEventAction(){
        eventAction.value = EventAction.None
    }

    /**
     * Only Hide and Visible flip; any other value leaves the state unchanged and logs nothing.
     */
    fun toggleEventControlViewVisibility(){
        when(controlViewVisibilityObservable.value){
            ControlViewVisibility.Hide -> {
                Timber.tag("InEventViewModel").i("Controls are being shown")
                controlVisibility.value = ControlViewVisibility.Visible
            }
            ControlViewVisibility.Visible -> {
                Timber.tag("InEventViewModel").i("Controls are being hidden immediately")
                controlVisibility.value = ControlViewVisibility.Hide
            }
            else -> {}
        }
    }

    companion object
}
