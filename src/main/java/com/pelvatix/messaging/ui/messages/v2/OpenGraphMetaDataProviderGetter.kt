/*
 * Resolves an OpenGraphMetaDataProvider through Koin on every call, using the given qualifier and
 * parameters.
 */
package com.pelvatix.messaging.ui.messages.v2


import com.pelvatix.messaging.ui.linkpreview.OpenGraphMetaDataProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OpenGraphMetaDataProviderGetter(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> OpenGraphMetaDataProvider {
	override fun invoke(): OpenGraphMetaDataProvider {
		// Scope components use their own scope; any other component falls back to component.getKoin().scopeRegistry.rootScope.
		val scope =
			if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
		// The lookup runs on every call, so a factory definition gives a new provider each time,
		// while a single definition gives the same one. If no matching definition exists, get
		// throws.
		return scope.get(OpenGraphMetaDataProvider::class, qualifier, parameters)
	}

}
