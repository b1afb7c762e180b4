package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import org.koin.core.module.Module

internal fun Module.declareDataStore(internalFilesPath: String) {
    // One DataStore per loaded module, bound to the path given.
    single { DataStore(internalFilesPath) }
}
