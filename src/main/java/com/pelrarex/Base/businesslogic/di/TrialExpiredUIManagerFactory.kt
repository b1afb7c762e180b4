/*
 * Koin definition that builds a TrialExpiredUIManager from the scope's DataStore,
 * BrowserLaunchUtils and JoinUiErrorHandler, passed in that order; the ParametersHolder is not
 * read.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TrialExpiredUIManagerFactory() : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val store = p1.get<DataStore>(DataStore::class, null, null)
        // These two gets omit qualifier and parameters, so Koin's null defaults apply, matching
        // the explicit-null DataStore lookup.
        return TrialExpiredUIManager(store,
            p1.get<BrowserLaunchUtils>(BrowserLaunchUtils::class),
            p1.get<JoinUiErrorHandler>(JoinUiErrorHandler::class))
    }

}
