/*
 * Builds an EhrApiManager for Koin, resolving its API and environment utilities by type through
 * get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.telehealth.ehr.api.EhrApiManager
import org.koin.core.definition.Definition

val EhrApiManagerDefinition: Definition<EhrApiManager> = {
    EhrApiManager(
        ehrApi = get(),
        environmentUtils = get(),
    )
}
