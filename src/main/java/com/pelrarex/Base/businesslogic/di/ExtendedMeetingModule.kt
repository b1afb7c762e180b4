package com.pelrarex.Base.businesslogic.di

import org.koin.core.module.Module

/**
 * Creates a Koin module for the given scope name.
 */
val extendedMeetingModule: (String) -> Module = ExtendedMeetingModuleFactory
