/*
 * Builds an AskForHelpManager for Koin, resolving each of its seven collaborators by type from the
 * current scope through get(); a missing binding fails when this lambda runs.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.breakoutsession.AskForHelpManager
import org.koin.core.definition.Definition

val AskForHelpManagerDefinition: Definition<AskForHelpManager> = {
    AskForHelpManager(
        breakoutSessionApiManager = get(),
        bjnScheduler = get(),
        rosterManager = get(),
        meetingSession = get(),
        bjnNotificationManager = get(),
        callConnectionManager = get(),
        compositeDisposable = get(),
    )
}
