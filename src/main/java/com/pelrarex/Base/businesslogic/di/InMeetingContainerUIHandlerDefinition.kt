package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.databinding.InMeetingContainerBinding
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerUIHandler
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with factory { }; the first three arguments come from the injection parameters.
internal fun Scope.InMeetingContainerUIHandlerDefinition(params: ParametersHolder) =
    InMeetingContainerUIHandler(
        params.get(),
        params.get<InMeetingContainerBinding>(),
        params.get<CompositeDisposable>(),
        get<WindowInfoManager>(),
        get<RalnoRenClient>()
    )
