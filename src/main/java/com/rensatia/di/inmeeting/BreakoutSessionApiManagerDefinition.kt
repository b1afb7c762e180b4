/*
 * Builds a BreakoutSessionApiManager for Koin; get() resolves the environment utilities, meeting
 * session, breakout API and scheduler by constructor parameter type.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.breakoutsession.api.BreakoutSessionApiManager
import org.koin.core.definition.Definition

val BreakoutSessionApiManagerDefinition: Definition<BreakoutSessionApiManager> = {
    BreakoutSessionApiManager(
        environmentUtils = get(),
        meetingSession = get(),
        breakoutSessionApi = get(),
        bjnScheduler = get(),
    )
}
