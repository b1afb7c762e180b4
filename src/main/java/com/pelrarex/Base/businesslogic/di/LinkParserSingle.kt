/*
 * Gives Koin a LinkParser made with its empty constructor.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.joinmeeting.LinkParser
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [LinkParser]
 */
internal class LinkParserSingle : Lambda<LinkParser>(2), Function2<Scope, ParametersHolder, LinkParser> {
    /**
     * The scope and parameters are accepted only to fit the Function2 shape Koin expects, and
     * neither is read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LinkParser()
}
