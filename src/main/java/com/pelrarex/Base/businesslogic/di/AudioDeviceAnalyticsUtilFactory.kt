/*
 * Builds an AudioDeviceAnalyticsUtil with its no-argument constructor, so nothing is looked up in
 * the Koin scope and the parameters holder is ignored.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceAnalyticsUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AudioDeviceAnalyticsUtilFactory : Function2<Scope, ParametersHolder, AudioDeviceAnalyticsUtil> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AudioDeviceAnalyticsUtil {
        return AudioDeviceAnalyticsUtil()
    }
}
