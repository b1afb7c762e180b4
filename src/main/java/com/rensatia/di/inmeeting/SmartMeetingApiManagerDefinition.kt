/*
 * Builds a SmartMeetingApiManager for Koin from its API and environment utilities, each resolved
 * through get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.network.manager.SmartMeetingApiManager
import org.koin.core.definition.Definition

val SmartMeetingApiManagerDefinition: Definition<SmartMeetingApiManager> = {
    SmartMeetingApiManager(
        smartMeetingApi = get(),
        environmentUtils = get(),
    )
}
