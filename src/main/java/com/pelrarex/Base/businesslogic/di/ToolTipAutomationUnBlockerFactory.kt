/*
 * Koin definition that fetches the unqualified TooltipPreferenceManager from the scope and passes
 * it to a new ToolTipAutomationUnBlocker; a missing definition makes the lookup throw, and
 * parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.businesslogic.tooltip.TooltipPreferenceManager
import com.pelrarex.Base.presentationlogic.ftux.ToolTipAutomationUnBlocker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ToolTipAutomationUnBlockerFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val manager = p1.get<TooltipPreferenceManager>(TooltipPreferenceManager::class, null, null);
        return ToolTipAutomationUnBlocker(manager)
    }

}
