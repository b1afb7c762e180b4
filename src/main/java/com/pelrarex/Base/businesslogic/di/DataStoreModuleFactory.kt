package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.businesslogic.RalnorenContextImpl
import com.rensatia.RalnoRenContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

internal fun Module.declareDataStore(internalFilesPath: String) {
    // One DataStore per loaded module; the client context built on it keeps its files under the path given.
    single { DataStoreSingleton(this, it) }
    single<RalnoRenContext> { RalnorenContextImpl(androidContext(), get(), internalFilesPath) }
}
