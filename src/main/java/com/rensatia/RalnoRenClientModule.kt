package com.rensatia

import com.rensatia.di.JoinApiManagerSingle
import com.rensatia.di.JoinErrorHandlerSingle
import com.rensatia.di.JoinValidatorSingle
import com.rensatia.di.MeetingContainerSingle
import com.rensatia.di.WaitingRoomManagerFactory
import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.inmeeting.meetingtransfer.MeetingRejoinManager
import com.rensatia.join.JoinManager
import org.koin.core.module.Module

/**
 * Root definitions that belong to the client itself: the client instance and the join path
 * (aggregator call, validation, meeting container, waiting room, rejoin).
 */
@Suppress("FunctionName")
internal fun Module.RalnoRenClientModule(client: RalnoRenClient) {
    single { client }
    single(definition = JoinApiManagerSingle())
    single(definition = JoinValidatorSingle())
    single(definition = JoinErrorHandlerSingle())
    single(definition = MeetingContainerSingle())
    single(definition = WaitingRoomManagerFactory())
    single { MeetingContainerManager(get(), get()) }
    single { MeetingRejoinManager() }
    single { JoinManager(get(), get(), get(), get(), get(), get()) }
}
