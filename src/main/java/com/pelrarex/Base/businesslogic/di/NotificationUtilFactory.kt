/*
 * Creates a NotificationUtil through its no-argument constructor; the scope supplies nothing and
 * the injection parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.meeting.notification.NotificationUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationUtilFactory : Function2<Scope, ParametersHolder, NotificationUtil> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationUtil {
        return NotificationUtil()
    }
}
