/*
 * Holds event scope names and qualifier strings and wraps each module configuration object into a
 * Koin module; JvmName keeps the Java class named EventModuleKt.
 */
@file:JvmName("EventModuleKt")

package com.rensatia.events.di

import org.koin.dsl.module

const val IN_EVENT_SCOPE_NAME = "EventScope"

const val EVENT_PRESENTER = "eventContainerPresenter"

const val EVENT_ATTENDEE = "eventContainerAttendee"

const val VIDEO_INFO_DELAY = "VideoInfoDelay"

/* This is the id of the event scope */
const val IN_EVENT_SCOPE_ID = "EventScopeId"

/**
 * The false argument is Koin's createdAtStart flag, so these definitions are not built eagerly.
 */
val eventModule = module(false, EventModuleConfig)

val inEventModule = module(false, InEventModuleConfig)

val attendeeModule = module(false, AttendeeModuleConfig)

val presenterModule = module(false, PresenterModuleConfig)
