/*
 * Supplies the help screen with the FAQ address kept in the data store.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Hands the disposable container to BaseViewModel and exposes dataStore publicly.
 */
class HelpScreenViewModel(
        val dataStore: DataStore,
        val compositeDisposable: CompositeDisposable
    ) : BaseViewModel(compositeDisposable) {

        /**
         * Gets the FAQ url to load.
         */
        fun getFaqUrl(): String? =
            dataStore.faqUrl

}
