/*
 * Converts a waiting room configuration between a JSON object and a WaitingRoomConfig, whose four
 * flags are all required booleans. fromJson looks up each name's index in a fixed option table and
 * passes the value to one shared boolean adapter. It builds the object only after the whole JSON
 * object has been read. toJson writes the same four names in a fixed order, and a null or missing
 * flag fails the read instead of getting a default.
 */
package com.rensatia.waitingroom.moderator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingRoomConfigJsonAdapter(moshi: Moshi) : JsonAdapter<WaitingRoomConfig>() {

  /**
   * The index of each name here is its branch number in fromJson, so reordering these names means
   * changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("editable",
      "muteNotifications", "waitingRoomAdmitSameEnterpriseUsers", "waitingRoomEnabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "editable")

  override fun fromJson(reader: JsonReader): WaitingRoomConfig {
    // Null means not yet seen, and a key repeated in the input keeps its last value.
    var editable: Boolean? = null
    var muteNotifications: Boolean? = null
    var waitingRoomAdmitSameEnterpriseUsers: Boolean? = null
    var waitingRoomEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so both the name and its
          // value (even a nested object) are skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> editable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editable",
            "editable", reader)
        1 -> muteNotifications = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("muteNotifications", "muteNotifications", reader)
        2 -> waitingRoomAdmitSameEnterpriseUsers = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waitingRoomAdmitSameEnterpriseUsers",
                "waitingRoomAdmitSameEnterpriseUsers", reader)
        3 -> waitingRoomEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waitingRoomEnabled", "waitingRoomEnabled", reader)
      }
    }
    reader.endObject()
    // Checked only after endObject, so input with no editable key is read to its end before it
    // throws a missing-property error for editable.
    return WaitingRoomConfig(
        editable = editable ?: throw Util.missingProperty("editable", "editable", reader),
        muteNotifications = muteNotifications ?: throw Util.missingProperty("muteNotifications",
            "muteNotifications", reader),
        waitingRoomAdmitSameEnterpriseUsers =
        waitingRoomAdmitSameEnterpriseUsers ?:
        throw Util.missingProperty("waitingRoomAdmitSameEnterpriseUsers",
            "waitingRoomAdmitSameEnterpriseUsers", reader),
        waitingRoomEnabled = waitingRoomEnabled ?:
        throw Util.missingProperty("waitingRoomEnabled", "waitingRoomEnabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomConfig?) {
    // The parameter is nullable to match JsonAdapter, but a null value is refused here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("editable")
    booleanAdapter.toJson(writer, value_.editable)
    writer.name("muteNotifications")
    booleanAdapter.toJson(writer, value_.muteNotifications)
    writer.name("waitingRoomAdmitSameEnterpriseUsers")
    booleanAdapter.toJson(writer, value_.waitingRoomAdmitSameEnterpriseUsers)
    writer.name("waitingRoomEnabled")
    booleanAdapter.toJson(writer, value_.waitingRoomEnabled)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(WaitingRoomConfig)"
}
