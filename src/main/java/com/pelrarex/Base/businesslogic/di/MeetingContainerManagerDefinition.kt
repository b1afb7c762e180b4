/*
 * Builds a MeetingContainerManager from eight dependencies looked up by type in the Koin scope and
 * passes them to its constructor in a fixed order; the definition keeps no state between calls.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MeetingContainerManagerDefinition : (Scope, ParametersHolder) -> MeetingContainerManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MeetingContainerManager {
        val ralnoRenClient: RalnoRenClient = scope.get()
        val dataStore: DataStore = scope.get()
        // MeetingScopeManager and ExtendedMeetingScopeManager are requested as two separate types,
        // so the scope needs a binding that matches each one.
        val meetingScopeManager: MeetingScopeManager = scope.get()
        val extendedMeetingScopeManager: ExtendedMeetingScopeManager = scope.get()
        val pipManager: PIPManager = scope.get()
        val analyticsUtils: AnalyticsUtils = scope.get()
        val crashlyticsManager = scope.get<CrashlyticsManager>()
        // The CompositeDisposable comes from the scope rather than being created here, so its
        // binding decides whether this manager shares it with the other managers that also request
        // one.
        val compositeDisposable = scope.get<CompositeDisposable>()
        return MeetingContainerManager(
            ralnoRenClient,
            dataStore,
            meetingScopeManager,
            extendedMeetingScopeManager,
            pipManager,
            analyticsUtils,
            crashlyticsManager,
            compositeDisposable
        )
    }
}
