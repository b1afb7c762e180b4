/*
 * Changes a subscriber profile's stored status and toggles one-to-one chat to match, reading and
 * writing through the injected ProfileDao and ConversationManager. Both entry points look up the
 * profile and leave it alone when its status already equals the target. Otherwise they write the
 * new status before calling the conversation manager. They return false when no profile is found
 * or nothing changed, and true after an update.
 */
package com.pelvatix.messaging.core.subscriber

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.dao.ProfileDao
import com.pelvatix.messaging.core.repo.ConversationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubscriberProfileManagerImpl : SubscriberProfileManager, KoinComponent {

    private val dao: ProfileDao by inject()
    private val manager: ConversationManager by inject()

    override suspend fun activateOrDeactivateUser(subscriberId: String, status: Int): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("pp.up.$subscriberId: Activate/Deactivate user status = $status.")
        }
        val profile = dao.findBySubscriberId(subscriberId) ?: return false
        // A null stored status never matches, so a profile without one is always updated.
        if (profile.status != null && profile.status == status) {
            return false
        }
        // Any status other than USER_DEACTIVATED (2) is stored as USER_ACTIVE (0); for example,
        // status 1 on a profile already at 0 passes the check above, rewrites 0 and returns true.
        if (status == USER_DEACTIVATED) {
            dao.updateStatus(subscriberId, USER_DEACTIVATED)
            // The chat flag is true when deactivating and false when activating.
            manager.enableOrDisable1x1Chat(subscriberId, profile.bjUserId, true)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("pp.up.$subscriberId: Deactivate user & disable 1x1.")
            }
        } else {
            dao.updateStatus(subscriberId, USER_ACTIVE)
            manager.enableOrDisable1x1Chat(subscriberId, profile.bjUserId, false)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("pp.up.$subscriberId: Activate user & enabled 1x1.")
            }
        }
        return true
    }

    override suspend fun enableOrDisableMessaging(bjUserId: Long, enabled: Boolean): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("pp.up.$bjUserId: Activate/Deactivate Messaging status = $enabled.")
        }
        // Maps the flag to the same two codes, then looks the profile up by bjUserId but writes
        // the status by the profile's serverId.
        val status = if (enabled) USER_ACTIVE else USER_DEACTIVATED
        val profile = dao.findByBJUserId(bjUserId) ?: return false
        if (profile.status != null && profile.status == status) {
            return false
        }
        if (status == USER_DEACTIVATED) {
            dao.updateStatus(profile.serverId, USER_DEACTIVATED)
            manager.enableOrDisable1x1Chat(profile.serverId, profile.bjUserId, true)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("pp.up.$bjUserId: Deactivate Messaging & disable 1x1.")
            }
        } else {
            dao.updateStatus(profile.serverId, USER_ACTIVE)
            manager.enableOrDisable1x1Chat(profile.serverId, profile.bjUserId, false)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("pp.up.$bjUserId: Activate Messaging & enabled 1x1.")
            }
        }
        return true
    }

    companion object {
        private const val USER_ACTIVE = 0
        private const val USER_DEACTIVATED = 2
    }
}
