/*
 * Supplies Koin with a new DomainModelMapper on each call, built with no dependencies and ignoring
 * any passed parameters.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.sync.DomainModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for DomainModelMapper.
 */
internal object DomainModelMapperFactory : (Scope, ParametersHolder) -> DomainModelMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DomainModelMapper {
        return DomainModelMapper()
    }
}
