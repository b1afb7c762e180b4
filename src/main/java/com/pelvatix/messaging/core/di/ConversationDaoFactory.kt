/*
 * Builds a ConversationDaoImpl for Koin over the BoxStore registered under the "vzmSdk" qualifier.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.dao.ConversationDaoImpl
import io.objectbox.BoxStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for ConversationDaoImpl.
 */
internal object ConversationDaoFactory : (Scope, ParametersHolder) -> ConversationDaoImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationDaoImpl {
        // The qualifier must match the BoxStore's definition exactly, or Koin cannot resolve it
        // and throws.
        val boxStore = scope.get<BoxStore>(named("vzmSdk"))
        return ConversationDaoImpl(boxStore)
    }
}
