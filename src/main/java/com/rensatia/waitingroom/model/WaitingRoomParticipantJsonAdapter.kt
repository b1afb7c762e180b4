/*
 * Converts WaitingRoomParticipant objects to and from JSON objects using Moshi. fromJson reads the
 * object's keys in any order and matches each one by index against the options table. It decodes
 * the values through shared String, Long and nullable-String adapters and builds the participant
 * only after the whole object is consumed. Five fields are required and non-null; token alone may
 * be null or absent. toJson writes all six keys in a fixed order.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WaitingRoomParticipantJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaitingRoomParticipant>() {
  /**
   * Index order here must match the when branches in fromJson (0 endpointGuid through 5 token);
   * reordering either side would route values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endpointGuid", "joinTime",
      "name", "seamEndpointGuid", "status", "token")

  /**
   * One adapter serves all four required string fields, not just endpointGuid.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "endpointGuid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "joinTime")

  /**
   * Only token uses this adapter, so a JSON null is stored instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WaitingRoomParticipant").append(')') }

  override fun fromJson(reader: JsonReader): WaitingRoomParticipant {
    // Locals start as null so that, after the loop, null means the key never appeared; a repeated
    // key simply overwrites the earlier value.
    var endpointGuid: String? = null
    var joinTime: Long? = null
    var name: String? = null
    var seamEndpointGuid: String? = null
    var status: String? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once, before the missing-key
        // checks below.
        0 -> endpointGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "endpointGuid", "endpointGuid", reader)
        1 -> joinTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinTime",
            "joinTime", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> seamEndpointGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "seamEndpointGuid", "seamEndpointGuid", reader)
        4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        // Both a JSON null and an absent token key leave token null.
        5 -> token = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Index -1 means the name matched nothing in options; the name and its value are both
          // skipped, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so {"endpointGuid":"a","name":"b"} fails on
    // joinTime first.
    return WaitingRoomParticipant(
        endpointGuid = endpointGuid ?: throw Util.missingProperty("endpointGuid", "endpointGuid",
            reader),
        joinTime = joinTime ?: throw Util.missingProperty("joinTime", "joinTime", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        seamEndpointGuid = seamEndpointGuid ?: throw Util.missingProperty("seamEndpointGuid",
            "seamEndpointGuid", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        token = token
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomParticipant?) {
    // Null is rejected outright; callers that need nulls must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endpointGuid")
    stringAdapter.toJson(writer, value_.endpointGuid)
    writer.name("joinTime")
    longAdapter.toJson(writer, value_.joinTime)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("seamEndpointGuid")
    stringAdapter.toJson(writer, value_.seamEndpointGuid)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
