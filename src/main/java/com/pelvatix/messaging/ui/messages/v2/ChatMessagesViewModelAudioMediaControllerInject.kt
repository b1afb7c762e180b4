/*
 * Resolves an AudioMediaController from Koin on each invoke, looking in the component's own scope
 * first and otherwise in the global container.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ChatMessagesViewModelAudioMediaControllerInject(
	private val component: KoinComponent,
	private val qualifier: Qualifier? = null,
	private val parameters: ParametersDefinition? = null,
) : () -> AudioMediaController {
	/**
	 * A component that is not a KoinScopeComponent makes the safe cast null, so global Koin
	 * receives the same qualifier and parameters.
	 */
	override fun invoke(): AudioMediaController =
		(component as? KoinScopeComponent)?.scope?.get(
			AudioMediaController::class,
			qualifier,
			parameters,
		) ?: component.getKoin().get(
			AudioMediaController::class,
			qualifier,
			parameters,
		)
}
