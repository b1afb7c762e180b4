/*
 * Builds a LockedMeetingJoinManager by resolving its four constructor arguments from the Koin
 * scope, ignoring any parameters supplied when the definition is requested.
 */
package com.rensatia.di

import com.rensatia.di.lockedMeeting.LockedMeetingJoinManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LockedMeetingJoinManagerFactory : (Scope, ParametersHolder) -> LockedMeetingJoinManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LockedMeetingJoinManager {
        return LockedMeetingJoinManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
