/*
 * Supplies Koin with a WebViewCacheUtil built through its empty constructor, and the scope and
 * call parameters go unused.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.utils.WebViewCacheUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewCacheUtilFactory : Function2<Scope, ParametersHolder, WebViewCacheUtil> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewCacheUtil =
        WebViewCacheUtil(
        )
}
