/*
 * Assembles the HomeActivityHelper from six collaborators fetched from the Koin scope and hands
 * them straight to its constructor, with no logic of its own.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.home.HomeActivityHelper
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HomeActivityHelperDefinition : (Scope, ParametersHolder) -> HomeActivityHelper {
    /**
     * Each scope.get resolves by the declared or reified type. If any of the six has no binding in
     * this scope, Koin throws and no helper is built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeActivityHelper {
        val appNavigator: AppNavigator = scope.get()
        val ucaasModuleManager = scope.get<UcaasModuleManager>()
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val calendarManager = scope.get<CalendarManager>()
        val windowInfoManager = scope.get<WindowInfoManager>()
        val pipManager = scope.get<PIPManager>()
        return HomeActivityHelper(appNavigator, ucaasModuleManager, ralnoRenClient, calendarManager, windowInfoManager, pipManager)
    }
}
