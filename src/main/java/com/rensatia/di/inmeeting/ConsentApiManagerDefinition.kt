/*
 * Builds a ConsentApiManager for Koin from the consent API and environment utilities, each
 * resolved through get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.telehealth.consent.api.ConsentApiManager
import org.koin.core.definition.Definition

val ConsentApiManagerDefinition: Definition<ConsentApiManager> = {
    ConsentApiManager(
        api = get(),
        environmentUtils = get(),
    )
}
