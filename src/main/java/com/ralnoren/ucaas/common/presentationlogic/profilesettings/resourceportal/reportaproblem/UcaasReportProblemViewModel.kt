/*
 * Holds the editable state of the report-a-problem form as Compose states that the screen reads
 * and writes directly. The issue flags start cleared and the email is prefilled from the stored
 * user email. The date, year and time start at the moment the model is built, formatted through
 * TimeUtil.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.pelrarex.Base.businesslogic.reportproblem.ReportProblemManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.TimeUtil
import java.util.Calendar

/** State of the report-a-problem screen: chosen issue categories, contact email and time of the issue. */
class UcaasReportProblemViewModel(
    private val reportProblemManager: ReportProblemManager,
    private val dataStore: DataStore,
    private val timeUtil: TimeUtil,
) : ViewModel() {

    /**
     * There is one flag per issue category, and each starts unselected.
     */
    val messaging: MutableState<Boolean> = mutableStateOf(false)
    val calling: MutableState<Boolean> = mutableStateOf(false)
    val meeting: MutableState<Boolean> = mutableStateOf(false)
    val general: MutableState<Boolean> = mutableStateOf(false)
    val video: MutableState<Boolean> = mutableStateOf(false)
    val audio: MutableState<Boolean> = mutableStateOf(false)
    val screenSharing: MutableState<Boolean> = mutableStateOf(false)
    val recording: MutableState<Boolean> = mutableStateOf(false)
    val joining: MutableState<Boolean> = mutableStateOf(false)
    val other: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Falls back to an empty string when no user email is stored.
     */
    var emailId: MutableState<String> = mutableStateOf(dataStore.userEmail.value ?: "")

    /**
     * These three flags are read again at each access, not cached.
     */
    val isMessagingEnabled: Boolean get() = dataStore.accountFeatures?.isMessagingEnabled == true
    val isVoiceCallingEnabled: Boolean get() = dataStore.accountFeatures?.isVoiceCallingEnabled == true
    val isReportIssueShortcutEnabled: Boolean get() = reportProblemManager.isReportIssueShortcutEnabled()

    /**
     * These initializers call the wrappers below during construction. That works because timeUtil
     * is a constructor property, set before any initializer runs.
     */
    val selectedDateState: MutableState<String> =
        mutableStateOf(convertMillisToGivenFormat(System.currentTimeMillis(), "d MMM"))
    val selectedYear: MutableState<String> = mutableStateOf(Calendar.getInstance().get(Calendar.YEAR).toString())
    /**
     * Adding zero minutes gives the current hour and minute. If either TimeUtil step returns null,
     * the time starts as an empty string.
     */
    val selectedTimeState: MutableState<String> = mutableStateOf(
        addExtraMinutesAndGetHoursAndMinutes(0)?.let { getFormattedTimeFromTimePicker(it.first, it.second) } ?: ""
    )
    /**
     * The picker results start at zero and the change flags at false until the user picks a date
     * or time.
     */
    var datePicked: Long = 0L
    var hourPicked: Int = 0
    var minutePicked: Int = 0
    var year: Int = Calendar.getInstance().get(Calendar.YEAR)
    var isDateChanged = false
    var isTimeChanged = false

    fun convertMillisToGivenFormat(time: Long, format: String): String = timeUtil.convertMillisToGivenFormat(time, format)

    fun getFormattedTimeFromTimePicker(hourOfDay: Int, minute: Int): String? =
        timeUtil.getFormattedTimeFromTimePicker(hourOfDay, minute)

    fun addExtraMinutesAndGetHoursAndMinutes(extraMinutes: Int): Pair<Int, Int>? =
        timeUtil.addExtraMinutesAndGetHoursAndMinutes(extraMinutes)
}
