package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.DeviceConfigurationContextImpl
import org.koin.core.definition.Definition

/**
 * Creates the singleton DeviceConfigurationContextImpl for dependency injection.
 */
internal val DeviceConfigurationContextDefinition: Definition<DeviceConfigurationContextImpl> = {
    DeviceConfigurationContextImpl()
}
