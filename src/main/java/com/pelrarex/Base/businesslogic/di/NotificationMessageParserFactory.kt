/*
 * Builds a NotificationMessageParser from the Android Context and the AccessibilityManagerUtil
 * found in the given Koin scope; the parameters holder is not read.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.pelrarex.Base.presentationlogic.notification.NotificationMessageParser
import com.pelrarex.Base.presentationlogic.util.AccessibilityManagerUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationMessageParserFactory : Function2<Scope, ParametersHolder, NotificationMessageParser> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationMessageParser {
        // If either lookup throws for a missing definition, the constructor is never reached.
        val context = scope.get<Context>()
        val accessibilityManagerUtil = scope.get<AccessibilityManagerUtil>()
        return NotificationMessageParser(context, accessibilityManagerUtil)
    }
}
