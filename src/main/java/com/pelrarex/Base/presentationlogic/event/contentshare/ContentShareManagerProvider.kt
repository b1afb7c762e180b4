/*
 * Resolves the event content share manager from Koin's InEventScopeId scope, and is used as a lazy
 * initializer by the view model.
 */
package com.pelrarex.Base.presentationlogic.event.contentshare

import org.koin.java.KoinJavaComponent

object ContentShareManagerProvider : () -> EventContentShareManager {
    override fun invoke(): EventContentShareManager {
        return KoinJavaComponent.getKoin().getScope("InEventScopeId").get(EventContentShareManager::class, null, null)
    }
}
