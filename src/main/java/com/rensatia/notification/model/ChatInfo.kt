/*
 * Parcelable counts of private, public, backstage and moderator chats, each zero by default, plus
 * a nullable flag that defaults to null rather than false.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatInfo(val privateChatCount: Int = 0,
                    val publicChatCount: Int = 0,
                    val backStageCount: Int = 0,
                    val modChatCount: Int = 0,
                    val clearChatHistoryDeleted: Boolean? = null) : Parcelable
