/*
 * Registers the messaging SDK's managers, repositories and mapper as Koin singletons, so every
 * injection of one of these types gets the same shared object. Koin builds each definition lazily
 * on first lookup, and the two repositories take their store from a definition registered under
 * the "vzmSdk" qualifier.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.typing.TypingIndicatorHandler
import com.pelvatix.messaging.core.typing.TypingIndicatorManager
import com.pelvatix.messaging.sdk.api.AnalyticsManager
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.impl.ChannelManagerImpl
import com.pelvatix.messaging.sdk.impl.ChatManagerImpl
import com.pelvatix.messaging.sdk.impl.PresenceManagerImpl
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.SdkEntityMapper
import com.pelvatix.messaging.sdk.repo.SdkEntityMapperImpl
import com.pelvatix.messaging.sdk.repo.impl.ContactRepositoryImpl
import com.pelvatix.messaging.sdk.repo.impl.LinkDataRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val sdkModule = module {

    // Resolution fails when this repository is first requested if no definition named "vzmSdk" is
    // registered.
    single { ChatRepository(boxStore = get(named("vzmSdk"))) }

    single<ChatManager> { ChatManagerImpl() }

    single<ChannelManager> { ChannelManagerImpl() }

    // androidApplication() only works if Koin was started with the Android context; otherwise
    // resolving this binding throws.
    single<VerizonMessagingSdk> { UCaasMessaging(androidApplication()) }

    single<ContactRepository> { ContactRepositoryImpl() }

    single<TypingIndicatorHandler> { TypingIndicatorManager() }

    single<SdkEntityMapper> { SdkEntityMapperImpl() }

    // Uses the same "vzmSdk" store definition as ChatRepository.
    single { LinkDataRepository(boxStore = get(named("vzmSdk"))) }

    single<PresenceManager> { PresenceManagerImpl() }
    single<AnalyticsManager> { AnalyticManagerImpl() }
}
