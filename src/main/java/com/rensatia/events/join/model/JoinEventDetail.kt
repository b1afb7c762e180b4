package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

/**
 * This data class represents the details of a user joining an event.
 *
 * @param emailId the email id of the user
 * @param profilePictureURI the uri of the user's profile picture, defaults to null
 */
@JsonClass(generateAdapter = true)
data class JoinEventDetail(

  val emailId: String?,

  val profilePictureURI: String? = null
)
