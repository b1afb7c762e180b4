package com.rensatia

import org.koin.core.parameter.ParametersHolder

/**
 * Koin parameters for building the MediaProvider: the client's context, readable by index or type.
 */
class MediaProviderParameters(val ralnoRenContext: RalnoRenContext) :
    ParametersHolder(mutableListOf<Any?>(ralnoRenContext))
