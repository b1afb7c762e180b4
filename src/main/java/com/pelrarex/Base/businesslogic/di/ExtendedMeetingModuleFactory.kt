package com.pelrarex.Base.businesslogic.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Builds a Koin module whose declarations depend on the given scope name.
 */
object ExtendedMeetingModuleFactory : (String) -> Module {
    override fun invoke(scopeName: String): Module {
        // With createdAtStart false, nothing is built eagerly, and each call returns a new module.
        return module(false, ExtendedMeetingModuleDefinition(scopeName))
    }
}
