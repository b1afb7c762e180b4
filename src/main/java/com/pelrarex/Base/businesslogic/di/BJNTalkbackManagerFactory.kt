/*
 * Creates a BJNTalkbackManager with its no-argument constructor; neither the scope nor the
 * injection parameters are read.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BJNTalkbackManagerFactory : Function2<Scope, ParametersHolder, BJNTalkbackManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BJNTalkbackManager {
        return BJNTalkbackManager()
    }
}
