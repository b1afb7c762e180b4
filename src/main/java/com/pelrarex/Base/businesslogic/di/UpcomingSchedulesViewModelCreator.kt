/*
 * Creates an UpcomingSchedulesViewModel for Koin by resolving seven collaborators from the scope:
 * the user, upcoming-schedule, user-provisioning and calendar managers, the disposable container,
 * the DataStore and the client.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingSchedulesViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpcomingSchedulesViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // All seven lookups run before the constructor is entered, so a missing binding for any of
        // them stops creation; the order follows the constructor, with the client last rather than
        // first as in the other creators that take it.
        return UpcomingSchedulesViewModel(
            scope.get(UserManager::class, null, null),
            scope.get(UpcomingScheduleManager::class, null, null),
            scope.get(UserProvisioningManager::class, null, null),
            scope.get(CalendarManager::class, null, null),
            scope.get(CompositeDisposable::class, null, null),
            scope.get(DataStore::class, null, null),
            scope.get(RalnoRenClient::class, null, null)
        )
    }
}
