package com.rensatia

import org.koin.core.parameter.ParametersHolder

/**
 * Koin parameters for building the LogCollectionManager: the client's context, readable by index or type.
 */
class LogCollectionParameters(val ralnoRenContext: RalnoRenContext) :
    ParametersHolder(mutableListOf<Any?>(ralnoRenContext))
