/*
 * Turns the module manager's stream of unprovisioned modules into LiveEvent-wrapped LiveData for
 * the support fragment. The subscription starts in init, runs through the client's scheduler
 * transformer, and is added to the CompositeDisposable shared with BaseViewModel. Only non-empty
 * lists are posted, but the manager is told to clear after every emission.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.sync.UcaasModule
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.core.component.KoinComponent
import timber.log.Timber

class UcaasHomeSupportViewModel(
    private val ucaasModuleManager: UcaasModuleManager,
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable), KoinComponent {

    /**
     * Mutable holder kept private; observers see it only through the read-only view below.
     */
    private val mutableUnprovisionedModuleLiveData = MutableLiveData<LiveEvent<List<UcaasModule>>>()
    val unprovisionedModuleLiveData: LiveData<LiveEvent<List<UcaasModule>>> = mutableUnprovisionedModuleLiveData

    init {
        ucaasModuleManager.unprovisionedModule.rxObservable.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe({
                if (it.isNotEmpty()) {
                    mutableUnprovisionedModuleLiveData.postEvent(it)
                }
                // Called for empty and non-empty emissions alike, after any posting.
                ucaasModuleManager.onClearUnprovisionedModule()
            }, OnUnprovisionedError).apply { addTo(compositeDisposable) }
    }

    /**
     * Logs the full stack trace. Under RxJava, an error ends this subscription, so no later
     * modules are delivered.
     */
    private object OnUnprovisionedError : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            Timber.tag("UcaasHomeSupportViewModel").e("Error occurred ucaasModuleManager.unprovisionedModule ${error.stackTraceToString()}")
        }

    }

    companion object
}
