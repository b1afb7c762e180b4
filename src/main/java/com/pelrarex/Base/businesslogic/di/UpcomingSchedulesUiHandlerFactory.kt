/*
 * Builds an UpcomingSchedulesUiHandler for Koin from values supplied by the caller plus a
 * navigator resolved from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context
import com.pelrarex.Base.databinding.UpcomingSchedulesBinding
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingScheduleNavigator
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingSchedulesUiHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.lang.ref.WeakReference

internal object UpcomingSchedulesUiHandlerFactory :
    Function2<Scope, ParametersHolder, UpcomingSchedulesUiHandler> {
    /**
     * The WeakReference to the context, the binding and the view model are read from p2, so the
     * caller must pass them as parameters; only the navigator is resolved from p1.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UpcomingSchedulesUiHandler =
        UpcomingSchedulesUiHandler(
            p2.get<WeakReference<Context>>(),
            p2.get<UpcomingSchedulesBinding>(),
            p2.get<JoinViewModel>(),
            p1.get<UpcomingScheduleNavigator>()
        )
}
