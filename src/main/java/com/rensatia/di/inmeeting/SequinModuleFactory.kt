/*
 * Returns a Koin module that, under the scope named scopeName, registers the stream details
 * manager, the constant presence constraint and a computed SequinEnablementInformation. The
 * enablement value is derived once per scope instance and then reused.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.media.MediaProvider
import com.rensatia.media.sequin.Sequin
import com.rensatia.media.sequin.model.SequinEnablementInformation
import com.rensatia.media.sequin.model.SequinEnablers
import com.ralnoren.rxextensions.ObservableVariable
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This module contains dependencies for the sequin experience, scoped by `scopeName`.
 */
internal object SequinModuleFactory {

    operator fun invoke(scopeName: String): Module {
        return module {
            scope(named(scopeName)) {
                scoped(definition = StreamDetailsManagerFactory())
                scoped(definition = ConstantPresenceConstraintFactory())
                // Sequin is on for the meeting only when the meeting, the media engine and the host all allow it.
                scoped {
                    val features = get<MeetingFeatures>()
                    // All five flags are computed eagerly, so isMultiStreamCapable and the context
                    // lookup run even when an earlier flag is false. enabledForOs is fixed to true
                    // and is not part of the check below.
                    val enablers = SequinEnablers(
                        enabledByAggregatorApi = features.isSequinEnabled(),
                        enabledByClientFeature = features.isCDLEnabled(),
                        enabledByFiberConfig = get<MediaProvider>().isMultiStreamCapable(),
                        enabledForOs = true,
                        enabledByClient = get<RalnoRenContext>().sequin is Sequin.Enable
                    )
                    val enabled = enablers.enabledByAggregatorApi && enablers.enabledByClientFeature &&
                        enablers.enabledByFiberConfig && enablers.enabledByClient
                    // The third value needs enabled and isCCLOEnabled both. For example, with
                    // sequin and CDL on but multistream off, enabled is false and so is this
                    // value. The list starts empty.
                    SequinEnablementInformation(enabled, enablers, enabled && features.isCCLOEnabled(),
                        ObservableVariable<List<Long>>(emptyList()))
                }
            }
        }
    }
}
