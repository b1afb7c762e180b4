/*
 * Bridges Rx streams from the bar manager, the module events manager and the notification managers
 * into LiveData that the home page fragment observes. Every subscription in init is moved to the
 * main thread and added to the injected CompositeDisposable, which onCleared clears. Most outputs
 * are one-shot LiveEvent values sent with postEvent. Bottom bar visibility and the module switch
 * are plain state. Meet-now and join requests are checked against the current meeting state and
 * become an "already in meeting" event while a meeting is active. A notification waiting in
 * UcaasNotificationManager when the model is created is handled once in init.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.ucaas.calling_core.CallingSDKManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.SwitchTo
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationConstant
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * State and events of the UCaaS home page: the dock tab shown, the bars' visibility, and the
 * actions other modules ask the home page to carry out.
 */
class UcaasHomePageViewModel(
    private val userManager: UserManager,
    private val userProvisioningManager: UserProvisioningManager,
    private val ralnoRenClient: RalnoRenClient,
    private val appNotificationManager: AppNotificationObservableManager,
    private val compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    private val ucaasNotificationManager: UcaasNotificationManager
) : ViewModel(), KoinComponent {

    /**
     * Kotlin runs property initializers and init blocks in source order, so these must stay above
     * init and above receiver, which read them.
     */
    private val moduleUIEventsManager: ModuleUIEventsManager = get()
    private val topAndBottomBarUIManager: TopAndBottomBarUIManager = get()

    /**
     * Only stored and returned here; keeping it in the view model lets it outlive the fragment's
     * view across configuration changes.
     */
    private var activeFragmentTag: String? = null

    /**
     * Read from the client on every access; nothing is cached here.
     */
    val meetingState: ObservableValue<MeetingState>
        get() = ralnoRenClient.meetingStateManager.meetingState

    /**
     * Starts as true, so the dock shows before the bar manager emits.
     */
    private val bottomNavigationVisibilityData = MutableLiveData(true)
    val bottomNavigationVisibility: LiveData<Boolean> = bottomNavigationVisibilityData

    private val messagingAppProfileIconClickData = MutableLiveData<LiveEvent<Unit>>()
    val messagingAppProfileIconClickEvent: LiveData<LiveEvent<Unit>> = messagingAppProfileIconClickData

    private val headerSearchIconClickData = MutableLiveData<LiveEvent<Unit>>()
    val headerSearchIconClickEvent: LiveData<LiveEvent<Unit>> = headerSearchIconClickData

    private val meetNowData = MutableLiveData<LiveEvent<GlobalNavigationBundle>>()
    val meetNowEvent: LiveData<LiveEvent<GlobalNavigationBundle>> = meetNowData

    private val joinMeetingData = MutableLiveData<LiveEvent<Uri>>()
    val joinMeetingEvent: LiveData<LiveEvent<Uri>> = joinMeetingData

    private val hideMoreOptionsClickData = MutableLiveData<LiveEvent<Unit>>()
    val hideMoreOptionsClickEvent: LiveData<LiveEvent<Unit>> = hideMoreOptionsClickData

    private val reorderData = MutableLiveData<LiveEvent<Unit>>()
    val reorderEvent: LiveData<LiveEvent<Unit>> = reorderData

    private val alreadyInMeetingData = MutableLiveData<LiveEvent<Unit>>()
    val alreadyInMeeting: LiveData<LiveEvent<Unit>> = alreadyInMeetingData

    private val pipModeChangedData = MutableLiveData<LiveEvent<Boolean>>()
    val pipModeChanged: LiveData<LiveEvent<Boolean>> = pipModeChangedData

    /** Name and profile picture of the caller whose call was accepted from a notification. */
    private val acceptCallNotificationClickData = MutableLiveData<LiveEvent<Pair<String, String?>>>()
    val acceptCallNotificationClickEvent: LiveData<LiveEvent<Pair<String, String?>>> = acceptCallNotificationClickData

    private val messagingNotificationContentClickData = MutableLiveData<LiveEvent<SwitchTo>>()
    val messagingNotificationContentClickEvent: LiveData<LiveEvent<SwitchTo>> = messagingNotificationContentClickData

    /**
     * Plain LiveData, not a LiveEvent, so a newly attached observer receives the last switch
     * again.
     */
    private val switchToData = MutableLiveData<SwitchTo>()

    /** Hands a module switch picked from a notification on to the module events. */
    val receiver = ModuleSwitchReceiver(moduleUIEventsManager)

    init {
        // setValue is used directly because onUi delivers on the main thread, where LiveData
        // requires it to be called.
        compositeDisposable.add(topAndBottomBarUIManager.bottomNavigationVisibility.rxObservable
            .onUi().subscribe({ bottomNavigationVisibilityData.value = it }, ::logError))
        compositeDisposable.add(topAndBottomBarUIManager.appBarProfileClickEvent
            .onUi().subscribe({ messagingAppProfileIconClickData.postEvent(Unit) }, ::logError))
        compositeDisposable.add(topAndBottomBarUIManager.searchClickEvent
            .onUi().subscribe({ headerSearchIconClickData.postEvent(Unit) }, ::logError))
        compositeDisposable.add(moduleUIEventsManager.switchToEvent
            .onUi().subscribe({ switchToData.value = it }, ::logError))
        // The meeting check runs when each event arrives, so the result follows the state at that
        // moment.
        compositeDisposable.add(moduleUIEventsManager.meetNowEvent
            .onUi().subscribe({ bundle ->
                if (isInMeeting()) alreadyInMeetingData.postEvent(Unit)
                else meetNowData.postEvent(bundle)
            }, ::logError))
        compositeDisposable.add(moduleUIEventsManager.joinMeetingEvent
            .onUi().subscribe({ uri ->
                if (isInMeeting()) alreadyInMeetingData.postEvent(Unit)
                else joinMeetingData.postEvent(uri)
            }, ::logError))
        compositeDisposable.add(moduleUIEventsManager.hideMoreOptions
            .onUi().subscribe({ hideMoreOptionsClickData.postEvent(Unit) }, ::logError))
        compositeDisposable.add(moduleUIEventsManager.reorderTabs
            .onUi().subscribe({ reorderData.postEvent(Unit) }, ::logError))
        // Notifications picked while this model is alive arrive here; those picked earlier are
        // handled just below.
        compositeDisposable.add(appNotificationManager.selectedNotification
            .onUi().subscribe(::onNotificationSelected, ::logError))
        // A notification stored before the model existed is handled once, and then the manager is
        // told it was consumed.
        ucaasNotificationManager.notificationData.value?.let {
            onNotificationSelected(it)
            ucaasNotificationManager.onNotificationDataConsumed()
        }
    }

    /**
     * Any state other than OutOfMeeting counts as being in a meeting.
     */
    private fun isInMeeting() = meetingState.value !is MeetingState.OutOfMeeting

    /**
     * Only the downstream delivery thread changes; the upstream keeps its own thread.
     */
    private fun <T : Any> Observable<T>.onUi(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

    private fun logError(error: Throwable) {
        Timber.tag(TAG).e(error)
    }

    private fun onNotificationSelected(notify: Notify) {
        val intent: Intent? = notify.intent
        when (notify.uriString) {
            // Missing extras read as 0L and become null through takeIf, and so does a null intent.
            // Chat 42 with no message id gives Messaging(chatId = 42, messageId = null).
            UcaasNotificationConstant.MESSAGING_DATA -> messagingNotificationContentClickData.postEvent(
                SwitchTo.Messaging(
                    chatId = intent?.getLongExtra(UcaasNotificationConstant.CHAT_ID, 0L)?.takeIf { it != 0L },
                    messageId = intent?.getLongExtra(UcaasNotificationConstant.MSG_ID, 0L)?.takeIf { it != 0L }
                )
            )
            UcaasNotificationConstant.CALLING_NOTIFICATION_DATA -> {
                // Without a caller name the notification is dropped with no event; the profile URL
                // may be null.
                val caller = intent?.getStringExtra(UcaasNotificationConstant.CALL_FROM) ?: return
                acceptCallNotificationClickData.postEvent(
                    Pair(caller, intent.getStringExtra(UcaasNotificationConstant.PROFILE_URL))
                )
            }
            else -> Timber.tag(TAG).i("Notification ${notify.uriString} not handled by home page")
        }
    }

    fun getSwitchToEvent(): LiveData<SwitchTo> = switchToData

    fun makeCall(extension: String, name: String, profilePic: String?) {
        // CallingSDKManager is resolved from Koin on each call rather than held as a field.
        get<CallingSDKManager>().makeCall(extension, name, profilePic)
    }

    fun fetchMeetingViewState(): MeetingViewState? =
        try {
            // Koin's getScope throws when the extended meeting scope has not been created. That
            // case, like any other failure, is logged and returns null.
            getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID).get<MeetingViewUIStateManager>().meetingViewState.value
        } catch (e: Exception) {
            Timber.tag(TAG).e("MeetingViewUIStateManager not available: ${e.message}")
            null
        }

    fun onPipModeChanged(isInPipMode: Boolean) {
        pipModeChangedData.postEvent(isInPipMode)
    }

    /** Phones are kept in portrait; tablets may rotate. */
    fun shouldRestrictOrientation(isTablet: Boolean?): Boolean = isTablet != true

    fun resetBottomNavigation() {
        // Delegates to the shared bar manager, whose stream then updates
        // bottomNavigationVisibility through init.
        topAndBottomBarUIManager.resetBottomNavigation()
    }

    fun getActiveFragmentTag(): String? = activeFragmentTag

    fun setActiveFragmentTag(tag: String?) {
        activeFragmentTag = tag
    }

    fun getProfilePicUrl(): String? = userManager.profilePictureURL.value

    override fun onCleared() {
        // clear disposes every subscription but leaves the injected container usable.
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * A nested (not inner) class, so it holds only the events manager and no reference to the view
     * model.
     */
    class ModuleSwitchReceiver(private val moduleUIEventsManager: ModuleUIEventsManager) {
        fun switchModule(switchTo: SwitchTo) {
            moduleUIEventsManager.onSwitchEvent(switchTo)
        }
    }

    companion object {
        private const val TAG = "UcaasHomePageViewModel"
    }
}
