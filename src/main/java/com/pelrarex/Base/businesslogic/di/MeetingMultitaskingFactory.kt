/*
 * Builds the back-navigation helper for meeting multitasking, taking all six of its dependencies
 * from the Koin scope and none from call parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerManager
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator.MeetingMultitaskingBackNavigationUIUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.scope.Scope

/**
 * Even the CompositeDisposable comes from the scope, so the helper gets whichever one the scope
 * defines, not one owned by the caller.
 */
internal fun createMeetingMultitaskingBackNavigationUIUtil(
    scope: Scope
): MeetingMultitaskingBackNavigationUIUtil {
    return MeetingMultitaskingBackNavigationUIUtil(
        dataStore = scope.get<DataStore>(),
        ralnoRenClient = scope.get<RalnoRenClient>(),
        analyticsUtils = scope.get<AnalyticsUtils>(),
        analyticsManager = scope.get<AnalyticsManager>(),
        meetingContainerManager = scope.get<MeetingContainerManager>(),
        compositeDisposable = scope.get<CompositeDisposable>()
    )
}
