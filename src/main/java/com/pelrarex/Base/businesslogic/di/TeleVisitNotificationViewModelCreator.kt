/*
 * Gives Koin a function object that builds the televisit notification view model from a user
 * manager, client and disposable container resolved in the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.notification.TeleVisitNotificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TeleVisitNotificationViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Extra parameters passed with the request are ignored.
        return TeleVisitNotificationViewModel(
            userManager = scope.get(),
            bjnClient = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
