/*
 * Resolves an ImageLoader from the Koin scope of the given component, but only when invoked rather
 * than at construction.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.rensatia.utils.ImageLoader

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectImageLoader(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<ImageLoader> {
    /**
     * Repeated calls repeat the lookup.
     */
    override fun invoke(): ImageLoader =
        callbacks.getKoinScope().get(qualifier, parameters)
}
