/*
 * Returns a new PollNotificationManager built with no arguments, so this factory needs no other
 * definitions and ignores the parameters holder.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.businesslogic.meeting.polls.PollNotificationManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PollNotificationManagerFactory : Function2<Scope, ParametersHolder, PollNotificationManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PollNotificationManager {
        return PollNotificationManager()
    }
}
