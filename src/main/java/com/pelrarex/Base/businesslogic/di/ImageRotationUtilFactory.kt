/*
 * Builds an ImageRotationUtil for Koin with its no-argument constructor.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.util.ImageRotationUtil
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [ImageRotationUtil]
 */
internal class ImageRotationUtilFactory : Lambda<ImageRotationUtil>(2), Function2<Scope, ParametersHolder, ImageRotationUtil> {
    /**
     * Neither the scope nor the parameters are read, so no other definition needs to be registered
     * for this to resolve.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ImageRotationUtil()
}
