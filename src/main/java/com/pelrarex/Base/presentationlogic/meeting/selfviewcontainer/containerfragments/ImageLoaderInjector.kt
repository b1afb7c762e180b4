/*
 * Defers getting an ImageLoader until invoked, then fetches it from the Koin scope of the given
 * component, passing the optional qualifier and parameters through.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import android.content.ComponentCallbacks
import com.rensatia.utils.ImageLoader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ImageLoaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ImageLoader {
    /**
     * The scope is looked up again on each call, not cached when this object is built.
     */
    override fun invoke(): ImageLoader =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
