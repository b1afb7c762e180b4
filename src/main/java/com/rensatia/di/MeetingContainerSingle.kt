/*
 * Koin definition that builds a MeetingContainer from the scope's RalnoRenContext,
 * AnalyticsManager and AndroidDependencyManager; the parameters holder is unused.
 */
package com.rensatia.di

import com.rensatia.RalnoRenContext
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.di.inmeeting.MeetingContainer
import com.rensatia.utils.AndroidDependencyManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingContainerSingle : (Scope, ParametersHolder) -> MeetingContainer {
    override fun invoke(scope: Scope, holder: ParametersHolder): MeetingContainer {
        val ralnoRenContext = scope.get<RalnoRenContext>()
        val analyticsManager = scope.get<AnalyticsManager>()
        val androidDependencyManager = scope.get<AndroidDependencyManager>()
        // A new MeetingContainer is constructed on each invocation; whether it is shared depends
        // on how this definition is registered.
        return MeetingContainer(ralnoRenContext, analyticsManager, androidDependencyManager)
    }
}
