package com.rensatia.contact.di

import com.rensatia.contact.ContactProvideContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each invocation returns a new Koin module with no definitions.
 */
internal object ContactModuleFactory: (String, ContactProvideContext) -> Module {
    override fun invoke(
        enterpriseId: String,
        contactProvideContext: ContactProvideContext
    ): Module = module {

    }

}
