package com.rensatia.events.join.model

import com.rensatia.events.socket.model.EventInteractivityDetail
import com.squareup.moshi.JsonClass

/**
 * Event body (JSON model of a user joining an event)
 *
 * @param endpointGUID Unique identifier of the endpoint
 * @param detail User's email ID and a URI pointing to their profile picture
 *
 */
@JsonClass(generateAdapter = true)
data class JoinEventBody(

  val name: String,

  val endpointGUID: String,

  val detail: JoinEventDetail,

  val endpointDetail: JoinEventEndpointDetail = JoinEventEndpointDetail(),

  val interactivityDetail: EventInteractivityDetail? = null

)
