/*
 * Defers getting a PreviewUtil until invoked, then fetches it from the given component's Koin
 * scope with the optional qualifier and parameters passed through.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import android.content.ComponentCallbacks
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class PreviewUtilInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PreviewUtil {
    /**
     * Nothing is stored here, so every call goes back to the scope.
     */
    override fun invoke(): PreviewUtil =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
