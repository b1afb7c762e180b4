/*
 * Builds RemoteConfigManager from the DataStore that the same Koin context resolves.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.firebase.RemoteConfigManager
import org.koin.core.definition.Definition

internal val RemoteConfigManagerDefinition: Definition<RemoteConfigManager> = {
    val dataStore: DataStore = get()
    RemoteConfigManager(dataStore)
}
