/*
 * View model for a meeting setting that picks how a phone join is handled: always ask, call me, or
 * dial in. On construction it reads the stored JoinViaPhone from the data store to seed the
 * Compose state for the selected option, country code, phone number and call-me fields. A new
 * choice goes through onUpdateJoinViaPhonePreference, which writes the store first, sends an
 * analytics event and then updates the selection and the save-button LiveData. The call-me number
 * is read back from the store on demand.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.base.BaseViewModel
import com.bjnclientcoreandroid.hasTelephony
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class JoinViaPhoneViewModel(
    private val dataStore: DataStore,
    private val analyticsManager: AnalyticsManager,
    context: Context,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {
    companion object {
        private const val COUNTRY_CODE_PREFIX = "+"
    }
    /**
     * Starts hidden; among the options, only a CallMe selection switches it to Show.
     */
    private val saveOptionStateData: MutableLiveData<SaveOptionState> =
        MutableLiveData(SaveOptionState.Hide)
    /**
     * These keys are the values used by selectedJoinViaPhoneOption and sent as the analytics
     * option name.
     */
    val radioOptions = listOf(
        "alwaysAsk",
        "callMe",
        "dialIn"
    )
    val showCallMeUiOptions = mutableStateOf(false)
    val saveOptionState: LiveData<SaveOptionState> = saveOptionStateData
    val countryCode = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val showError = mutableStateOf(false)
    //Join via phone option
    val selectedJoinViaPhoneOption =
        mutableStateOf("alwaysAsk")
    /**
     * Computed once at construction; true only when the context reports both telephony support and
     * an available SIM.
     */
    val isJoinViaPhoneOptionAvailable =
        (context.hasTelephony() && context.isSimAvailable())
    /**
     * Read from the store on every access, so it reflects the latest write rather than a cached
     * copy.
     */
    val joinViaPhone: JoinViaPhone?
        get() = dataStore.joinViaPhone.value

    /**
     * When nothing is stored, every state keeps its default: "alwaysAsk", an empty country code
     * and number, and call-me fields hidden.
     */
    init {
        dataStore.joinViaPhone.value?.let {
            Timber.tag("JoinViaPhoneViewModel").i("Selected Join Via Phone option: {$joinViaPhone}")
            when (it) {
                is JoinViaPhone.AlwaysAsk -> {
                    selectedJoinViaPhoneOption.value = "alwaysAsk"
                }
                is JoinViaPhone.CallMe -> {
                    selectedJoinViaPhoneOption.value = "callMe"
                    // Only a stored CallMe seeds these fields and reveals the call-me UI.
                    countryCode.value = it.countryCode
                    phoneNumber.value = it.phoneNumber
                    showCallMeUiOptions.value = true
                }
                is JoinViaPhone.DialIn -> {
                    selectedJoinViaPhoneOption.value = "dialIn"
                }
            }
            Timber.tag("JoinViaPhoneViewModel").i("")
        }
    }

    /**
     * The store is written before the log, analytics and state updates, so the CallMe log below
     * already prints the new value; showCallMeUiOptions is left unchanged here.
     */
    fun onUpdateJoinViaPhonePreference(joinViaPhone: JoinViaPhone) {
        dataStore.joinViaPhone.value = joinViaPhone
        Timber.tag("JoinViaPhoneViewModel").i("Update Selection:{$joinViaPhone}")
        val viaPhonePreferenceOptionName =
            when (joinViaPhone) {
                is JoinViaPhone.AlwaysAsk -> {
                    "alwaysAsk"
                }
                is JoinViaPhone.CallMe ->{
                    "callMe"
                }
                is JoinViaPhone.DialIn -> {
                    "dialIn"
                }
            }
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "joinViaPhoneOptionPreference",
                mapOf("selectedDefaultOption" to viaPhonePreferenceOptionName)
            )
        )
        //Show/Hide Changes button based on selected option
        when (joinViaPhone) {
            is JoinViaPhone.AlwaysAsk -> {
                selectedJoinViaPhoneOption.value = "alwaysAsk"
                onUpdateSaveOptionState(SaveOptionState.Hide)
            }
            is JoinViaPhone.CallMe -> {
                selectedJoinViaPhoneOption.value = "callMe"
                onUpdateSaveOptionState(SaveOptionState.Show)
                Timber.tag("JoinViaPhoneViewModel").i("Call me :" + dataStore.joinViaPhone.value)
            }
            is JoinViaPhone.DialIn -> {
                selectedJoinViaPhoneOption.value = "dialIn"
                onUpdateSaveOptionState(SaveOptionState.Hide)
            }
        }
    }

    /**
     * Example: a stored CallMe with countryCode "44" and phoneNumber "1234567" returns ("+44",
     * "1234567"); any other option, or no stored value, returns null.
     */
    fun getCallMePhoneNumberAndCountryCode(): Pair<String, String>? {
        return when (val joinPhoneOptions = joinViaPhone) {
            is JoinViaPhone.CallMe -> {
                Pair(
                    "$COUNTRY_CODE_PREFIX${joinPhoneOptions.countryCode}",
                    joinPhoneOptions.phoneNumber
                )
            }
            else -> {
                null
            }
        }
    }

    fun onUpdateSaveOptionState(saveOptionState: SaveOptionState) {
        saveOptionStateData.value = saveOptionState
    }

}
