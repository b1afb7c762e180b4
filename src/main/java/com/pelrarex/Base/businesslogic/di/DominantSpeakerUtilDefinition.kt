package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.RalnoRenUIClient
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with factory { }.
internal fun Scope.DominantSpeakerUtilDefinition(params: ParametersHolder) =
    DominantSpeakerUtil(get<RalnoRenUIClient>().animationUtil)
