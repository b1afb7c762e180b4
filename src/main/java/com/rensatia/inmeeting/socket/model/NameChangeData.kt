/*
 * Carries an optional user plus numeric_id and access_token strings.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NameChangeData(
    val user: UserData?,
    val numeric_id: String?,
    val access_token: String?
)
