/*
 * Builds a ClosedCaptioningApiManager for Koin, pairing the captioning API with environment
 * utilities, both resolved by type through get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.network.manager.ClosedCaptioningApiManager
import org.koin.core.definition.Definition

val ClosedCaptioningApiManagerDefinition: Definition<ClosedCaptioningApiManager> = {
    ClosedCaptioningApiManager(
        closedCaptioningApi = get(), environmentUtils = get()
    )
}
