/*
 * Builds a DesApiManager for Koin, resolving its API and environment utilities by type through
 * get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.telehealth.des.api.DesApiManager
import org.koin.core.definition.Definition

val DesApiManagerDefinition: Definition<DesApiManager> = {
    DesApiManager(
        desApi = get(),
        environmentUtils = get(),
    )
}
