package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.join.dialout.DialOutResult
import com.rensatia.join.dialout.utils.TelephonyUtil
import com.rensatia.ui.util.LiveEvent
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import com.rensatia.join.dialout.DialOutState as SdkDialOutState

/**
 * Drives the call-me screens: holds the numbers shown, starts the dial-out through the SDK's
 * dial-out manager and reports its steps and results.
 */
class DialOutViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    compositeDisposable: CompositeDisposable,
    private val userManager: UserManager
) : BaseViewModel(compositeDisposable) {

    private val disposables = compositeDisposable

    private val dialOutStateInternal = MutableLiveData<DialOutState>(DialOutState.PhoneNumberAndCountryCodeSet)
    val dialOutState: LiveData<DialOutState> = dialOutStateInternal

    private val dialOutResultInternal = MutableLiveData<LiveEvent<DialOutResult>>()
    val dialOutResult: LiveData<LiveEvent<DialOutResult>> = dialOutResultInternal

    /** A number typed by the user but not dialled yet. */
    var draftedPhoneNumber: String? = null

    val joinViaPhone: JoinViaPhone? get() = dataStore.joinViaPhone.value

    val userType get() = userManager.userType.value

    val meetingState get() = ralnoRenClient.meetingStateManager.meetingState

    val callState get() = ralnoRenClient.callConnectionManager?.callState

    /** Phone number and country code of the stored call-me choice. */
    val callMePhoneNumberAndCountryCode: Pair<String, String>?
        get() = (joinViaPhone as? JoinViaPhone.CallMe)?.let { it.phoneNumber to it.countryCode }

    /** The user's own number is not known to the app, so nothing is prefilled from it. */
    val phoneNumber: String? get() = null

    /**
     * Dialling code of the device's country when the meeting allows it, and whether the field
     * stays editable (always).
     */
    val countryCode: Pair<String?, Boolean>
        get() {
            val countries = when (val state = ralnoRenClient.dialOutManager.dialOutState.value) {
                is SdkDialOutState.Active -> state.countries
                is SdkDialOutState.WaitingForModerator -> state.countries
                else -> null
            }
            val iso = TelephonyUtil().getMyCountryCode(ralnoRenClient.ralnoRenContext.context)
            return countries?.firstOrNull { it.country.equals(iso, ignoreCase = true) }?.countryCode to true
        }

    fun initiateDialOut(countryCode: String, phoneNumber: String) {
        draftedPhoneNumber = phoneNumber
        dialOutStateInternal.value = DialOutState.DialOutInitiated
        ralnoRenClient.dialOutManager.initiateDialOut(countryCode, phoneNumber)
            .subscribe({ result ->
                dialOutStateInternal.postValue(
                    if (result is DialOutResult.Success) DialOutState.WaitingFrorMeeting
                    else DialOutState.PhoneNumberAndCountryCodeSet
                )
                dialOutResultInternal.postValue(LiveEvent(result))
            }, {
                dialOutStateInternal.postValue(DialOutState.PhoneNumberAndCountryCodeSet)
                dialOutResultInternal.postValue(LiveEvent(DialOutResult.NetworkError))
            })
            .addTo(disposables)
    }

    fun onDialOutClose() {
        ralnoRenClient.dialOutManager.endDialOut()
    }
}
