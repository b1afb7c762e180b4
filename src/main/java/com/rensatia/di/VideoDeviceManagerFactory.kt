/*
 * Builds a VideoDeviceManager from a CameraManager resolved from the Koin scope; the type is named
 * explicitly rather than inferred from the constructor.
 */
package com.rensatia.di

import com.rensatia.media.devices.VideoDeviceManager
import com.rensatia.media.videocapture.CameraManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoDeviceManagerFactory : (Scope, ParametersHolder) -> VideoDeviceManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoDeviceManager {
        return VideoDeviceManager(scope.get<CameraManager>())
    }
}
