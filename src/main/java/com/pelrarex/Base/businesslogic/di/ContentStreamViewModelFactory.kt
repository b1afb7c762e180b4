package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.media.ContentStreamViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContentStreamViewModelFactory : (Scope, ParametersHolder) -> ContentStreamViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ContentStreamViewModel {
        // This is looked up on every invocation. Whether it yields a shared instance depends on
        // how RalnoRenClient is declared.
        val client = scope.get<RalnoRenClient>()
        return ContentStreamViewModel(
            client,
            scope.get()
        )
    }
}
