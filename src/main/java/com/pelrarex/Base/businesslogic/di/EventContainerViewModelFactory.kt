/*
 * Builds an EventContainerViewModel by taking five dependencies from the Koin scope in the
 * constructor's positional order: the client, EventScopeManager, AnalyticsUtils, DataStore, and a
 * last one whose type is inferred from the constructor.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.event.container.EventContainerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventContainerViewModelFactory : (Scope, ParametersHolder) -> EventContainerViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): EventContainerViewModel {
        val client = scope.get<RalnoRenClient>()

        // Each typed get() must match its constructor slot, so reordering the constructor's
        // parameters means reordering these calls as well.
        return EventContainerViewModel(
            client,
            scope.get<EventScopeManager>(),
            scope.get<AnalyticsUtils>(),
            scope.get<DataStore>(),
            scope.get()
        )
    }
}
