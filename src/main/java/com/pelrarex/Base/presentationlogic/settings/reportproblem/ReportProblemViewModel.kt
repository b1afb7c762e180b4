/*
 * Holds the report form's state and turns the client's log upload and meeting state streams into
 * LiveData for the sheet. A ReportProblem built from these fields goes to uploadLogs. The upload
 * result comes back through logUploadEvent, and a success also starts a 3-second timer that fires
 * reportProblemTimer. Meeting state changes after subscription fire callStateLiveData. All
 * subscriptions, timers included, go into the CompositeDisposable handed to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.settings.reportproblem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.businesslogic.reportproblem.ReportProblemManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.settings.SettingType
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.rensatia.RalnoRenClient
import com.rensatia.utils.logging.LogUpload
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Report-a-problem sheet: the form's state (issues ticked, when it happened, reply address), the log upload
 * and the timers that close the sheet after a report and show the AYS tooltip.
 */
class ReportProblemViewModel(
    private val userManager: UserManager,
    private val reportProblemManager: ReportProblemManager,
    private val compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    private val ralnoRenClient: RalnoRenClient,
    timeUtil: TimeUtil
) : BaseViewModel(compositeDisposable) {

    /**
     * null means the box was never set, as opposed to false. uploadLogs lists only true values, so
     * null and false both leave the issue out.
     */
    var audioIssueSelected: Boolean? = null
    var videoIssueSelected: Boolean? = null
    var screenShareIssueSelected: Boolean? = null
    var recordingIssueSelected: Boolean? = null
    var joiningIssueSelected: Boolean? = null
    var otherIssueSelected: Boolean? = null

    /** When the problem happened; now until the user picks another date or time. */
    var selectedDate: String = timeUtil.convertMillisToGivenFormat(System.currentTimeMillis(), "d MMM EE")
    /**
     * Both strings are formatted once, at construction, so a sheet left open keeps its opening
     * time until the user picks another.
     */
    var selectedTime: String = timeUtil.convertMillisToGivenFormat(System.currentTimeMillis(), "HH:mm")
    var datePicked: Long = 0L
    var hourPicked: Int = 0
    var minutePicked: Int = 0
    var isDateChanged = false
    var isTimeChanged = false

    val emailId: String? get() = dataStore.userEmail.value

    /**
     * A lambda, so the user type is read on each call rather than once when the view model is
     * built.
     */
    val settingsType: () -> SettingType = {
        if (userManager.userType.value is UserType.LoggedIn) SettingType.LoggedInSettings else SettingType.LoggedOutSettings
    }

    /**
     * Both flags are read once at construction; later changes in the manager are not reflected
     * here.
     */
    val showAYSTicketingOption: Boolean = reportProblemManager.getShowAYSTicketingOption()
    val isReportIssueShortcutEnabled: Boolean = reportProblemManager.isReportIssueShortcutEnabled()

    fun getAYSLink(): ObservableValueWithOptional<String?> = reportProblemManager.aysLink

    private val logUploadEventInternal = MutableLiveData<Boolean?>()
    private val reportProblemTimerInternal = MutableLiveData<Unit>()
    private val toolTipTimerInternal = MutableLiveData<Unit>()
    private val callStateInternal = MutableLiveData<Any>()

    /** true once the logs are uploaded, false when the upload failed. */
    val logUploadEvent: LiveData<Boolean?> = logUploadEventInternal
    /** Fires a while after a successful report, to close the sheet. */
    val reportProblemTimer: LiveData<Unit> = reportProblemTimerInternal
    /** Fires a while after an issue is ticked, to point at the AYS option. */
    val toolTipTimer: LiveData<Unit> = toolTipTimerInternal
    /** Fires when the meeting state changes, which closes the sheet. */
    val callStateLiveData: LiveData<Any> = callStateInternal

    init {
        // Uploaded posts true and starts the close timer, Failed posts false, and any other
        // LogUpload value is ignored. Nothing filters the stream, so every result from the
        // client's upload manager arrives here.
        compositeDisposable += ralnoRenClient.logUploadManager.logUploadEvent.subscribe({ upload ->
            when (upload) {
                is LogUpload.Uploaded -> {
                    logUploadEventInternal.postValue(true)
                    // The timer emits off the main thread, hence postValue. Because the timer sits
                    // in the same composite, clearing the composite before 3 seconds cancels the
                    // post.
                    compositeDisposable += Completable.timer(REPORT_CLOSE_DELAY_SECONDS, TimeUnit.SECONDS)
                        .subscribe { reportProblemTimerInternal.postValue(Unit) }
                }
                is LogUpload.Failed -> logUploadEventInternal.postValue(false)
                else -> {}
            }
        }, { Timber.tag(TAG).e(it) })
        // skip(1) drops the first emission, so a state the stream emits on subscription does not
        // fire callStateLiveData; only later states do.
        compositeDisposable += ralnoRenClient.meetingStateManager.meetingState.rxObservable.skip(1)
            .subscribe({ callStateInternal.postValue(it) }, { Timber.tag(TAG).e(it) })
    }

    /** Uploads the logs with the report as the comment. */
    fun uploadLogs(reportProblem: ReportProblem) {
        // With audio and other ticked, dateTime D, email E and comments C, the result is "Issues:
        // audio, other; When: D; Email: E; C". With nothing ticked it starts "Issues: ; When: D",
        // and a null email prints as "null".
        val comment = listOfNotNull(
            "audio".takeIf { reportProblem.audioIssue == true },
            "video".takeIf { reportProblem.videoIssue == true },
            "screenShare".takeIf { reportProblem.screenShareIssue == true },
            "recording".takeIf { reportProblem.recordingIssue == true },
            "joining".takeIf { reportProblem.joiningIssue == true },
            "other".takeIf { reportProblem.otherIssue == true }
        ).joinToString(prefix = "Issues: ", postfix = "; When: ${reportProblem.dateTime}; Email: ${reportProblem.emailId}; ${reportProblem.comments}")
        // The second argument falls back from the stored user name to the report's email and then
        // to an empty string.
        ralnoRenClient.logUploadManager.uploadLog(comment, dataStore.userName.value ?: reportProblem.emailId ?: "")
    }

    fun onStartTooltipTimer() {
        // Each call starts its own timer, so two quick calls fire toolTipTimer twice.
        compositeDisposable += Completable.timer(TOOLTIP_DELAY_SECONDS, TimeUnit.SECONDS)
            .subscribe { toolTipTimerInternal.postValue(Unit) }
    }

    companion object {
        private const val TAG = "ReportProblemViewModel"
        private const val REPORT_CLOSE_DELAY_SECONDS = 3L
        private const val TOOLTIP_DELAY_SECONDS = 3L
    }
}
