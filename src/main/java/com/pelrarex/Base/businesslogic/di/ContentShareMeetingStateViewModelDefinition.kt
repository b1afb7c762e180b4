/*
 * Builds a ContentShareMeetingStateViewModel for Koin, pulling both of its dependencies out of the
 * scope handed to invoke; the class keeps no state, so every call yields a fresh view model.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareMeetingStateViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContentShareMeetingStateViewModelDefinition :
  Function2<Scope, ParametersHolder, ContentShareMeetingStateViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ContentShareMeetingStateViewModel {
    return ContentShareMeetingStateViewModel(ralnoRenClient = scope.get<RalnoRenClient>(),
        compositeDisposable = scope.get<CompositeDisposable>())
  }
}
