/*
 * Koin definition function that constructs a DialerPhoneUtil with no arguments, leaving the scope
 * and parameters unused on every call.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.ucaas.common.presentationlogic.userdetail.DialerPhoneUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DialerPhoneUtilFactory : Function2<Scope, ParametersHolder, DialerPhoneUtil> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DialerPhoneUtil {
        return DialerPhoneUtil()
    }
}
