package com.pelrarex.Base.businesslogic.cluster

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralnoren.core.businesslogic.datastore.DataStore
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/**
 * Created eagerly at start: keeps the crash reports tagged with whether a user is logged in.
 */
class CrashlyticsManager(private val dataStore: DataStore) {

    private val loginStateDisposable: Disposable =
        dataStore.isUserLoggedIn.rxObservable.subscribe({ isLoggedIn ->
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_LOGGED_IN, isLoggedIn)
        }, {
            Timber.tag(TAG).e(it, "Error observing the login state")
        })

    private companion object {
        const val TAG = "CrashlyticsManager"
        const val KEY_LOGGED_IN = "isLoggedIn"
    }
}
