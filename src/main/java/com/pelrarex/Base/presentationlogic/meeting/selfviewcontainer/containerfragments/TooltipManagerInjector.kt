/*
 * Defers getting the TooltipManager until invoked, then fetches it from the given component's Koin
 * scope using the optional qualifier and parameters.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import android.content.ComponentCallbacks
import com.pelrarex.Base.businesslogic.tooltip.TooltipManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class TooltipManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TooltipManager {
    /**
     * The scope is looked up again on every call rather than held here.
     */
    override fun invoke(): TooltipManager =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
