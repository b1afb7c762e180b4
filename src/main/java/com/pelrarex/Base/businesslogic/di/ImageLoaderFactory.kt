/*
 * Koin definition that constructs a new ImageLoader on each call, with no dependencies, ignoring
 * scope and parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.utils.ImageLoader
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageLoaderFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return ImageLoader()
    }
}
