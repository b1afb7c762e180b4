/*
 * Builds a MeetingApiManager for a Koin scoped definition. It pulls the MeetingApi and
 * MeetingSession from the invoking scope and ignores any call parameters. Both must be resolvable
 * there, or the lookup fails.
 */
package com.rensatia.di.dialout

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.network.api.MeetingApi
import com.rensatia.network.manager.MeetingApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MeetingApiManagerFactory : Function2<Scope, ParametersHolder, MeetingApiManager> {
    override operator fun invoke(
            `$this$scoped`: Scope,
            it: ParametersHolder
    ): MeetingApiManager {
        val meetingApi: MeetingApi = `$this$scoped`.get()
        val meetingSession: MeetingSession = `$this$scoped`.get()
        return MeetingApiManager(meetingApi, meetingSession)
    }
}
