/*
 * Function object that looks up a LinkDataRepository through Koin each time it is called, trying
 * the scoped lookup first.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.impl.LinkDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ChatMessagesViewModelLinkDataRepositoryInject(
	private val component: KoinComponent,
	private val qualifier: Qualifier? = null,
	private val parameters: ParametersDefinition? = null,
) : () -> LinkDataRepository {
	/**
	 * The scoped lookup applies when component implements KoinScopeComponent; otherwise the elvis
	 * falls through to getKoin() with the same qualifier and parameters.
	 */
	override fun invoke(): LinkDataRepository =
		(component as? KoinScopeComponent)?.scope?.get(
			LinkDataRepository::class,
			qualifier,
			parameters,
		) ?: component.getKoin().get(
			LinkDataRepository::class,
			qualifier,
			parameters,
		)
}
