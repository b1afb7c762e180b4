/*
 * Describes one named feature with editable and available flags, both false unless given; toString
 * lists all three fields.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFeatures(
    val name: String,
    val editable: Boolean = false,
    val available: Boolean = false

) {

  override fun toString(): String {
    return "EventFeatures(name=$name, editable=$editable, available=$available)"
  }

}
