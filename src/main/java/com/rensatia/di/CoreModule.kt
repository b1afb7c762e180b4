/*
 * Declares the Koin dependency graph for the app's core services. Most classes are bound as
 * singletons, so every consumer shares one instance and its state, while a few are bound as
 * factories that build a fresh instance per request. Koin fills each listed constructor's
 * parameters from this same graph, so anything those constructors need must itself be bound in a
 * loaded module.
 */
package com.rensatia.di

import com.rensatia.data.SharedPreferenceManager
import com.rensatia.di.waitingroom.WaitingRoomAttributes
import com.rensatia.di.waitingroom.WaitingRoomFeatures
import com.rensatia.feedback.FeedbackManager
import com.rensatia.inmeeting.smartmeetings.jwt.api.SMJwtApiManager
import com.rensatia.inmeeting.telehealth.dam.api.DamApiManager
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApiManager
import com.rensatia.join.dialIn.DialInUtil
import com.rensatia.join.dialIn.EventDialInUtil
import com.rensatia.media.VideoEffectsManager
import com.rensatia.meeting.MeetingStateManager
import com.rensatia.network.manager.FeedbackApiManager
import com.rensatia.network.manager.WaitingRoomStatusApiManager
import com.rensatia.network.manager.WaitingRoomApiManager
import com.rensatia.utils.BuildVersionProviderImpl
import com.rensatia.utils.DeviceOrientationManager
import com.rensatia.utils.EnvironmentUtils
import com.rensatia.utils.LifecycleStateManager
import com.rensatia.utils.mediaplayer.KeyPressManager
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Module names
 * */
const val NAMED_EXO_PLAYER = "ExoPlayer"
const val NAMED_LOCAL_MEDIA_PLAYER = "LocalMediaPlayer"

/**
 * core module holds all the classes taken care by Koin dependency injection,
 * Rather than injecting classes to each other, It is responsibility of Koin to inject using it's injection.
 * */
val coreModule = module {

    // singleOf builds the instance lazily on first request and reuses it for the life of the Koin
    // container.
    singleOf(::EnvironmentUtils)
    singleOf(::VideoEffectsManager)

    singleOf(::DamApiManager)
    singleOf(::JwtApiManager)
    singleOf(::SMJwtApiManager)
    singleOf(::SharedPreferenceManager)
    singleOf(::MeetingStateManager)
    singleOf(::WaitingRoomFeatures)
    singleOf(::WaitingRoomAttributes)
    singleOf(::DeviceOrientationManager)
    singleOf(::FeedbackManager)
    singleOf(::FeedbackApiManager)
    singleOf(::WaitingRoomStatusApiManager)
    singleOf(::WaitingRoomApiManager)

    singleOf(::KeyPressManager)

    // factoryOf builds a new instance on every injection, so no state is shared between consumers.
    factoryOf(::LifecycleStateManager)
    factoryOf(::BuildVersionProviderImpl)

    // DialIn
    factoryOf(::DialInUtil)
    factoryOf(::EventDialInUtil)
}
