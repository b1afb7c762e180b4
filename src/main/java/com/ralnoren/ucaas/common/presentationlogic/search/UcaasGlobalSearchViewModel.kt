package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.SwitchTo
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The global search screen's model: the search itself plus the app-wide "switch to" and
 * "meet now" events (from [ModuleUIEventsManager]) while the search is shown. [dialogState] tells
 * whether the search dialog is open on wide screens.
 */
class UcaasGlobalSearchViewModel(moduleUIEventsManager: ModuleUIEventsManager) : SearchViewModel() {
    private val switchToEvent = MutableLiveData<SwitchTo>()
    val switchToEventLiveData: LiveData<SwitchTo> = switchToEvent
    private val meetNowEvent = MutableLiveData<GlobalNavigationBundle>()
    val meetNowEventLiveData: LiveData<GlobalNavigationBundle> = meetNowEvent
    val dialogState: MutableState<Boolean> = mutableStateOf(true)

    private val disposables = CompositeDisposable(
        moduleUIEventsManager.switchToEvent.subscribe { switchToEvent.postValue(it) },
        moduleUIEventsManager.meetNowEvent.subscribe { meetNowEvent.postValue(it) }
    )

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
