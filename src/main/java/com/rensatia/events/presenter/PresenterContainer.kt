/*
 * Creates and tears down the presenter-only objects inside the event scope that EventContainer
 * holds. createRoleBasedObjects needs that scope to exist already. It resolves the media container
 * manager and joins its call, then resolves the state and backstage chat managers so Koin builds
 * them now. destroyRoleBasedObjects leaves the same call if the scope is still there. The scope's
 * extra definitions come from roleBasedModule, which is bound to the "EventScope" qualifier and
 * "EventScopeId" id that PresenterMediaContainer also uses.
 */
package com.rensatia.events.presenter

import com.rensatia.di.inmeeting.commonScreenShareModules
import com.rensatia.events.chat.BackStageChatManager
import com.rensatia.events.di.EventContainer
import com.rensatia.events.di.presenterModule
import com.rensatia.inmeeting.audio.PortalAudioDeviceSelector
import com.rensatia.utils.AndroidDependencyManager
import org.koin.core.module.Module
import timber.log.Timber

class PresenterContainer(androidDependencyManager: AndroidDependencyManager) :
    EventContainer(androidDependencyManager) {
    override val TAG: String
        get() = "PresenterContainer"

    /**
     * Built once per container, so every read of roleBasedModule returns this same list instance.
     */
    private val roleBasedModules = listOf(
        commonScreenShareModules("EventScope", "EventScopeId"),
        presenterModule
    )

    override fun createRoleBasedObjects() {
        Timber.tag(TAG).i("Create objects required for presenter experience")
        // Local copy lets Kotlin smart-cast the property after the null check.
        val inEventScope = inEventScope
        if (inEventScope == null) {
            Timber.tag(TAG).e("Error joining event, InEvent scope is null")
            // Fails loudly rather than returning, since every lookup below needs the scope.
            throw IllegalStateException("InEvent Scope has not been created yet. This method shouldn't be called before that")
        }

        val topicDataHolder = inEventScope.get<PresenterMediaContainerManager>()
        // Joined here and left in destroyRoleBasedObjects, so the two calls must stay paired.
        topicDataHolder.joinCall()
        // Resolved only so Koin constructs them now; the values themselves are unused.
        val presenterStateManager = inEventScope.get<PresenterStateManager>()

        val chatManager = inEventScope.get<BackStageChatManager>()

        Timber.tag(TAG).i("Creating objects required for Presenter experience")
    }

    override fun destroyRoleBasedObjects() {
        Timber.tag(TAG).i("Destroy objects for presenter")
        val inEventScope = inEventScope
        // With no scope there is no call to leave, so teardown does nothing.
        inEventScope?.let {
            val topicDataHolder = inEventScope.get<PresenterMediaContainerManager>()
            topicDataHolder.leaveCall()
        }
    }

    override val roleBasedModule: List<Module>
        get() = roleBasedModules

    override val portalAudioDeviceSelector: PortalAudioDeviceSelector?
        get() = inEventScope?.get<PortalAudioDeviceSelector>()
}
