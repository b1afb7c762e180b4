package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher
import com.pelrarex.Base.presentationlogic.util.ShareMeetingIdUtil
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [ShareMeetingIdUtil]
 */
internal class ShareMeetingIdUtilFactory : Lambda<ShareMeetingIdUtil>(2), Function2<Scope, ParametersHolder, ShareMeetingIdUtil> {
    /**
     * Resolves RalnoRenActivityLauncher from the scope on every call. Without a definition for
     * it, Koin throws rather than building.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ShareMeetingIdUtil(scope.get<RalnoRenActivityLauncher>())
}
