/*
 * Holds the contact store names and exposes the contact Koin module factory as a plain function
 * value.
 */
package com.rensatia.contact.di

import com.rensatia.contact.ContactProvideContext
import org.koin.core.module.Module

const val DATABASE_NAME = "bjn_database"
const val RALNOREN_BOX_STORE = "RalnorenBoxStore"

val contactModule: (String, ContactProvideContext) -> Module = ContactModuleFactory
