/*
 * Moshi-serializable message with a required event name and optional id, URL, board id, failure
 * flag and board info.
 */
package com.rensatia.inmeeting.collabboard.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollabBoardJsModel(
    val event : String,
    val id: String?,
    val url: String?,
    val boardId: String?,
    val failure : Boolean?,
    val info: BoardInfo?
)
