/*
 * Converts BreakOutRoom to and from JSON with Moshi, matching keys against a fixed name list and
 * handing each value to a child adapter taken from the Moshi instance. fromJson gathers fields
 * into nullable locals while reading, then builds the room once the object ends, throwing if a
 * required field was null or never seen. participantIdAskForHelp alone may be null or absent.
 * toJson writes all five fields in a fixed order.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [com.squareup.moshi.JsonAdapter] for [BreakOutRoom].
 */
class BreakOutRoomJsonAdapter(moshi: Moshi) : JsonAdapter<BreakOutRoom>() {
  /**
   * selectName returns the index of the matched name in this list, so the order here must match
   * the branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "participants",
      "askForHelp", "participantIdAskForHelp", "title")

  /**
   * Used for both id and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val participantsAdapter: JsonAdapter<List<Participant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Participant::class.java),
      emptySet(), "participants")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "askForHelp")

  private val participantIdAskForHelpAdapter : JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "participantIdAskForHelp")


  override fun toString(): String = "GeneratedJsonAdapter(BreakOutRoom)"

  override fun fromJson(reader: JsonReader): BreakOutRoom {
    var id: String? = null
    var participants: List<Participant>? = null
    var askForHelp: Boolean? = null
    var participantIdAskForHelp: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once and names the field,
        // before the missing-property checks run.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> participants = participantsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("participants", "participants", reader)
        2 -> askForHelp = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("askForHelp", "askForHelp", reader)
        // A null value is kept, and an absent key simply leaves the local null.
        3 -> participantIdAskForHelp = participantIdAskForHelpAdapter.fromJson(reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws here; for example,
    // {"id":"a","participants":[],"askForHelp":false} has no title, so the last check throws.
    return BreakOutRoom(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        participants = participants ?: throw Util.missingProperty("participants", "participants",
            reader),
        askForHelp = askForHelp ?: throw Util.missingProperty("askForHelp", "askForHelp",
            reader),
        participantIdAskForHelp = participantIdAskForHelp,
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BreakOutRoom?) {
    if (value_ == null) {
      // A null root value is rejected; callers that need null output must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("participants")
    participantsAdapter.toJson(writer, value_.participants)
    writer.name("askForHelp")
    booleanAdapter.toJson(writer, value_.askForHelp)
    writer.name("participantIdAskForHelp")
    participantIdAskForHelpAdapter.toJson(writer, value_.participantIdAskForHelp)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
