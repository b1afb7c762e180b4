/*
 * Read-only view of one queued restore entry: its action, target conversation, ordering priority,
 * retry count and optional message bounds.
 */
package com.pelvatix.messaging.core.restore

import com.pelvatix.messaging.core.sync.task.SyncTaskItem

data class RestoreItem(override val id : Long, val action : RestoreAction,val serverId:String,
                       val priority : Long  = 0,override val retryCount: Int = 0,
                       val count: Int? = null, val lastMsgTime : Long? = null) : SyncTaskItem
