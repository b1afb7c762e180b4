package com.pelrarex.Base.presentationlogic.meeting.interpreter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.interpreter.model.VendorLanguageResponse
import com.rensatia.inmeeting.interpreter.model.VendorResponse
import com.rensatia.inmeeting.interpreter.model.VendorStatusResponse
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Interpreter request screen: vendor list, the chosen vendor's languages and the request itself,
 * all through the meeting's interpreter moderation manager.
 */
class InterpreterViewModel(
    private val bjnClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    private val manager get() = bjnClient.interpreterModerationManager

    val vendorList: List<VendorResponse>? get() = manager?.vendors?.value
    val vendorSize: Int? get() = vendorList?.size

    var vendorId: String? = null
    var vendorName: String? = null
    var selectedLanguageCode: String? = null

    private val mutableEnableButton = MutableLiveData(false)
    val enableButton: LiveData<Boolean> = mutableEnableButton

    // Replaced (not reset to a value) on resetVendorObservables, so a new view sees no old emission.
    private var mutableVendorLanguageListUIState = MutableLiveData<InterpreterUIState<List<VendorLanguageResponse>>>()
    val vendorLanguageListUIState: LiveData<InterpreterUIState<List<VendorLanguageResponse>>>
        get() = mutableVendorLanguageListUIState

    private var mutableVendorDetailsResponseUIState = MutableLiveData<InterpreterUIState<VendorStatusResponse>>()
    val vendorDetailsResponseUIState: LiveData<InterpreterUIState<VendorStatusResponse>>
        get() = mutableVendorDetailsResponseUIState

    private var requestSubscription: Disposable? = null

    /** Fetches the languages of the given vendor; a new vendor clears the chosen language. */
    val fetchVendorsLanguage: (String?) -> Unit = { id ->
        selectedLanguageCode = null
        setEnableButton(false)
        manager?.let { interpreterManager ->
            compositeDisposable += interpreterManager.getVendorLanguages(id)
                .subscribe(
                    { mutableVendorLanguageListUIState.postValue(InterpreterUIState.SUCCESS(it)) },
                    { mutableVendorLanguageListUIState.postValue(InterpreterUIState.ERROR(it.message, it)) }
                )
        }
    }

    fun selectLanguage(languageCode: String?) {
        selectedLanguageCode = languageCode
        setEnableButton(languageCode != null)
    }

    fun setEnableButton(enabled: Boolean) {
        mutableEnableButton.postValue(enabled)
    }

    /** Requests an interpreter of the chosen vendor and language; the first status closes the screen. */
    fun onRequestClick() {
        val interpreterManager = manager ?: return
        setEnableButton(false)
        requestSubscription?.dispose()
        requestSubscription = interpreterManager.requestStatus.rxObservable
            .filter { it.value != null }
            .take(1)
            .compose(bjnScheduler.applyScheduler())
            .subscribe { mutableVendorDetailsResponseUIState.postValue(InterpreterUIState.SUCCESS(it.value)) }
            .also { compositeDisposable += it }
        interpreterManager.requestInterpreter(vendorId, selectedLanguageCode)
    }

    fun resetVendorObservables() {
        requestSubscription?.dispose()
        mutableVendorLanguageListUIState = MutableLiveData()
        mutableVendorDetailsResponseUIState = MutableLiveData()
    }

    /** Back icon of the language list: back to the vendor picker when there are several vendors. */
    fun getDrawable(): Int = if ((vendorSize ?: 0) > 1) R.drawable.ic_back else R.drawable.ic_close_default
}
