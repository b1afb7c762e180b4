/*
 * Builds the Koin definitions for the contact feature, bound to one enterprise. Every binding is a
 * single, so within one loaded module each type is created once and then shared. The BoxStore
 * backs the favourites repository, which in turn backs the favourites manager. The Retrofit
 * instance qualified by MEET_ME_RETROFIT produces the users contact API. The enterprise id and
 * provide context are captured by the definition closures.
 */
package com.rensatia.contact.di

import com.rensatia.contact.ContactManager
import com.rensatia.contact.ContactProvideContext
import com.rensatia.contact.MyObjectBox
import com.rensatia.contact.bluejeanscontactprovider.ContactSyncRepository
import com.rensatia.contact.bluejeanscontactprovider.RalnorenContactsProvider
import com.rensatia.contact.bluejeanscontactprovider.UsersContactApi
import com.rensatia.contact.contactprovider.ContactProviders
import com.rensatia.contact.devicecontactprovider.ContactSaveManager
import com.rensatia.contact.devicecontactprovider.DeviceContactsProvider
import com.rensatia.contact.favorites.FavoritesContactManager
import com.rensatia.contact.favorites.FavoritesContactRepository
import com.rensatia.di.MEET_ME_RETROFIT
import io.objectbox.BoxStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each invocation returns a new Koin module with the contact store, providers and managers of
 * the given enterprise.
 */
internal object ContactModuleFactory: (String, ContactProvideContext) -> Module {
    override fun invoke(
        enterpriseId: String,
        contactProvideContext: ContactProvideContext
    ): Module = module {
        // The store is opened under the RalnorenBoxStore name with the app context, so
        // androidContext must already be registered in Koin when this single is first resolved.
        single<BoxStore> { MyObjectBox.builder().androidContext(androidContext()).name(RALNOREN_BOX_STORE).build() }
        // Depends on a Retrofit registered under the MEET_ME_RETROFIT qualifier; if none is
        // registered, resolution fails when this API is first requested.
        single<UsersContactApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(UsersContactApi::class.java) }
        single { ContactSyncRepository(get()) }
        // The enterpriseId and contactProvideContext come from invoke, so each module instance
        // serves a single enterprise.
        single { RalnorenContactsProvider(enterpriseId, contactProvideContext, get(), get(), get()) }
        single { ContactSaveManager(androidContext()) }
        single { DeviceContactsProvider(androidContext(), get()) }
        single { ContactProviders(contactProvideContext) }
        single { ContactManager(get()) }
        single { FavoritesContactRepository(get()) }
        single { FavoritesContactManager(get()) }
    }

}
