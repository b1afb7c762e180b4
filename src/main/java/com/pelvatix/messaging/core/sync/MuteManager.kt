/*
 * Keeps a local list of muted group ids and a profile update time in the app settings store, and
 * reconciles them with the subscriber profile on the server. getPrivateProfile pulls the server
 * profile and syncSnapshot pushes the local list. Both pass the returned list and time to
 * handleMutedList, which applies the added and removed ids to the conversation table and then
 * overwrites the stored snapshot. muteOrUnMute changes one conversation and the stored list, then
 * calls MuteSync.sync.
 */
package com.pelvatix.messaging.core.sync

import android.content.Context
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.ams.AmsApi
import com.pelvatix.messaging.core.api.models.SubscriberUpdateRequest
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.datastore.getAppSetting
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The API client and conversation DAO come from Koin, and settings are reached through the given
 * context on every call.
 */
class MuteManager(private val context: Context) : KoinComponent {
    private val api: AmsApi by inject()
    private val dao: ConversationDao by inject()

    private suspend fun clearMutedIds() {
        context.getAppSetting().updateData { preference ->
            val builder = preference.toBuilder()
            builder.clearMutedIds()
            builder.build()
        }
    }

    /**
     * Falls back to 0 when the store emits nothing, so any non-negative server time passes the
     * check in handleMutedList.
     */
    private suspend fun getLastUpdatedTime(): Long {
        return context.getAppSetting().data.firstOrNull()?.profileUpdatedTime ?: 0L
    }

    private suspend fun getMutedIds(): List<String> {
        return context.getAppSetting().data.firstOrNull()?.mutedIdsList ?: emptyList()
    }

    private suspend fun mute(groupId: String): Boolean {
        context.getAppSetting().updateData { preference ->
            val builder = preference.toBuilder()
            // The contains check keeps a repeated mute from adding the same id twice.
            if (!builder.mutedIdsList.contains(groupId)) {
                builder.addMutedIds(groupId)
            }
            builder.build()
        }
        // Returns true whatever the list held before.
        return true
    }

    private suspend fun unMute(groupId: String): Boolean {
        context.getAppSetting().updateData { preference ->
            val builder = preference.toBuilder()
            // Copies the list, drops the id, then replaces the stored list; remove deletes only
            // the first matching entry, and an absent id leaves the list unchanged.
            val list = ArrayList<String>()
            list.addAll(builder.mutedIdsList)
            list.remove(groupId)
            builder.clearMutedIds()
            builder.addAllMutedIds(list)
            builder.build()
        }
        return true
    }

    suspend fun getPrivateProfile(): MuteSyncResult {
        val response = api.getSubscriber()
        return if (!response.isSuccessful) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mute.sync.failed: Sync failed")
            }
            MuteSyncResult.FAILED
        } else {
            try {
                // A null body or null updatedTime throws here and is caught below as IO_ERROR, not
                // FAILED.
                val muteIds = response.body()!!.mutedGroups ?: emptyList()
                handleMutedList(response.body()!!.updatedTime!!, muteIds)
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mute.sync: snapshot synced successfully")
                }
                MuteSyncResult.SUCCESS
            } catch (e: Exception) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("mute.sync.failed: Sync failed", e)
                }
                MuteSyncResult.IO_ERROR
            }
        }
    }

    suspend fun handleMutedList(updateTime: Long, remote: List<String>) {

        val localMuteIds = getMutedIds()
        val lastUpdatedTime = getLastUpdatedTime()
        // The comparison is strict, so a server time equal to the stored one is still applied.
        // With a stored time of 100, server time 90 is ignored but 100 is processed.
        if (lastUpdatedTime > updateTime) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mute.sync.up: Already processed. Ignore")
            }
            return
        }

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mute.sync.up: local=$localMuteIds, server=$remote")
        }

        if (remote.isEmpty() && localMuteIds.isEmpty()) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mute.sync.up: No changes required.")
            }
        } else if (remote.isEmpty() && localMuteIds.isNotEmpty()) {
            // The server lists nothing, so every locally muted id is unmuted in the table.
            dao.unmute(localMuteIds)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mute.sync.up: un-mute all ids")
            }
        } else {
            // Example: local [a, b] and remote [b, c] give added [c] and removed [a]. With an
            // empty local list, every remote id is added.
            val addedIds = remote - localMuteIds.toSet()
            val removedIds = localMuteIds - remote.toSet()
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mute.sync.up: local=$localMuteIds, server=$remote")
                VZMLogger.debug("mute.sync.up: ${addedIds.size} added. ids = $addedIds")
                VZMLogger.debug("mute.sync.up: ${removedIds.size} removed. ids = $removedIds")
            }
            if (addedIds.isNotEmpty()) {
                dao.mute(addedIds)
            }
            if (removedIds.isNotEmpty()) {
                dao.unmute(removedIds)
            }
        }
        // Runs on every branch except the stale return, so the stored time advances even when
        // nothing changed.
        saveMuteIdSnapshot(updateTime, remote)
    }


    suspend fun isMute(groupId: String): Boolean {
        return context.getAppSetting().data.firstOrNull()?.mutedIdsList?.contains(groupId)
            ?: false
    }

    suspend fun muteOrUnMute(id: Long, muted: Boolean): Boolean {
        // Returns false when no conversation has this id, because the null from let does not equal
        // true.
        return dao.findById(id)?.let {
            it.mute = muted
            val groupId = it.serverId
            if (muted) {
                // The stored list is keyed by the conversation's serverId, not by the row id
                // passed in.
                mute(groupId)
            } else {
                unMute(groupId)
            }
            dao.updateConversation(it)
            // Runs only after the settings list and the conversation row have both been updated.
            MuteSync.sync(context)
            true
        } == true
    }

    suspend fun saveMuteIdSnapshot(updateTime: Long, ids: List<String>): List<String> {
        // Empties the list, then writes the given ids and time in a second update, so the stored
        // snapshot is replaced, not merged. The ids are returned unchanged.
        clearMutedIds()
        context.getAppSetting().updateData { preference ->
            val builder = preference.toBuilder()
            builder.addAllMutedIds(ids)
            builder.setProfileUpdatedTime(updateTime)
            builder.build()
        }
        return ids
    }

    suspend fun syncSnapshot(): MuteSyncResult {
        // Sends the local list with the stored time. A 409 maps to CONFLICT and any other failure
        // maps to FAILED. On success, the server's list is applied the same way as in
        // getPrivateProfile.
        val request = SubscriberUpdateRequest()
        request.mutedGroups = getMutedIds()
        request.updatedTime = getLastUpdatedTime()
        val response = api.updateSubscriber(request)
        return if (!response.isSuccessful) {
            if (response.code() == 409) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mute.sync: Conflict")
                }
                MuteSyncResult.CONFLICT
            } else {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mute.sync.failed: Sync failed")
                }
                MuteSyncResult.FAILED
            }
        } else {
            try {
                val muteIds = response.body()!!.mutedGroups ?: emptyList()
                handleMutedList(response.body()!!.updatedTime!!, muteIds)
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mute.sync: snapshot synced successfully")
                }
                MuteSyncResult.SUCCESS
            } catch (e: Exception) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("mute.sync.failed: Sync failed", e)
                }
                MuteSyncResult.IO_ERROR
            }
        }
    }
}
