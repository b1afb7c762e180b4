/*
 * Supplies the SDK's Koin bindings: applied to a module, it registers singletons for the cluster
 * configuration, the host callback, and the SDK settings and feature objects taken from the
 * messaging instance.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.config.ClusterConfiguration
import com.pelvatix.messaging.sdk.api.InitConfiguration
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import com.pelvatix.messaging.sdk.api.SdkFeature
import com.pelvatix.messaging.sdk.api.SdkSettings
import org.koin.core.qualifier.named

/**
 * Implementing Function1<Module, Unit> lets an instance serve as a Module.() -> Unit declaration
 * block.
 */
internal class UCaasMessagingKoinModule(
    private val messaging: UCaasMessaging,
    private val configuration: InitConfiguration,
    private val callback: MessagingSdkCallBack,
) :
    Function1<org.koin.core.module.Module, kotlin.Unit> {

    override fun invoke(module: org.koin.core.module.Module) {
        //cluster configuration
        module.single<ClusterConfiguration> {
            // Built from the messaging context and the configuration's cluster value; this is the
            // only binding without a qualifier.
            ClusterConfiguration(messaging.context, configuration.cluster)
        }

        //Call back
        module.single<MessagingSdkCallBack>(qualifier = named("vzmSdk"), createdAtStart = false) {
            // These three bindings use the "vzmSdk" name, so lookups must pass the same qualifier;
            // createdAtStart = false defers creation until first request.
            callback
        }

        //Sdk Settings
        module.single<SdkSettings>(qualifier = named("vzmSdk"), createdAtStart = false) {
            messaging.sdkSettings
        }

        //Sdk feature
        module.single<SdkFeature>(qualifier = named("vzmSdk"), createdAtStart = false) {
            messaging.sdkFeature
        }

    }

}
