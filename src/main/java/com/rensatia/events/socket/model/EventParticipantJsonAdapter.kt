/*
 * Converts EventParticipant objects to and from JSON objects with eleven keys, every one optional
 * and nullable. Reading walks the object key by key, matches each name against a fixed option
 * table, decodes the value with a delegate adapter fetched from Moshi once at construction, and
 * builds the participant from whatever was found. Writing emits all eleven keys in a fixed order
 * through the same delegates. All string fields share one delegate, while detail, raiseHandState
 * and interactivityDetail each have their own.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EventParticipantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventParticipant>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson must
   * keep the same order; for example "raiseHandState" is ninth in the list and so maps to branch
   * 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "role", "prevRole",
      "endpointGUID", "status", "name", "mInitial", "detail", "raiseHandState", "sharingUrl",
      "interactivityDetail")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableDetailAdapter: JsonAdapter<Detail?> =
      moshi.adapter(Detail::class.java, emptySet(), "detail")

  private val nullableRaiseHandStateAdapter: JsonAdapter<RaiseHandState?> =
      moshi.adapter(RaiseHandState::class.java, emptySet(), "raiseHandState")

  private val nullableInteractivityDetailAdapter: JsonAdapter<InteractivityDetail?> =
      moshi.adapter(InteractivityDetail::class.java, emptySet(), "interactivityDetail")

  public override fun fromJson(reader: JsonReader): EventParticipant {
    reader.beginObject()
    var id: String? = null
    var role: String? = null
    var prevRole: String? = null
    var endpointGUID: String? = null
    var status: String? = null
    var name: String? = null
    var mInitial: String? = null
    var detail: Detail? = null
    var raiseHandState: RaiseHandState? = null
    var sharingUrl: String? = null
    var interactivityDetail: InteractivityDetail? = null
    // A key absent from the input leaves its variable null, and a key repeated in the input keeps
    // only the last value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> role = nullableStringAdapter.fromJson(reader)
        2 -> prevRole = nullableStringAdapter.fromJson(reader)
        3 -> endpointGUID = nullableStringAdapter.fromJson(reader)
        4 -> status = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> mInitial = nullableStringAdapter.fromJson(reader)
        7 -> detail = nullableDetailAdapter.fromJson(reader)
        8 -> raiseHandState = nullableRaiseHandStateAdapter.fromJson(reader)
        9 -> sharingUrl = nullableStringAdapter.fromJson(reader)
        10 -> interactivityDetail = nullableInteractivityDetailAdapter.fromJson(reader)
        -1 -> {
          // selectName gives -1 for a name not in options, so both the name and its whole value,
          // nested or not, are skipped to keep the reader positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventParticipant(
      id = id,
      role = role,
      prevRole = prevRole,
      endpointGUID = endpointGUID,
      status = status,
      name = name,
      mInitial = mInitial,
      detail = detail,
      raiseHandState = raiseHandState,
      sharingUrl = sharingUrl,
      interactivityDetail = interactivityDetail,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EventParticipant?) {
    // A null participant is refused here; a caller that needs to write JSON null must use this
    // adapter's nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null; whether a null pair actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("prevRole")
    nullableStringAdapter.toJson(writer, value_.prevRole)
    writer.name("endpointGUID")
    nullableStringAdapter.toJson(writer, value_.endpointGUID)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("mInitial")
    nullableStringAdapter.toJson(writer, value_.mInitial)
    writer.name("detail")
    nullableDetailAdapter.toJson(writer, value_.detail)
    writer.name("raiseHandState")
    nullableRaiseHandStateAdapter.toJson(writer, value_.raiseHandState)
    writer.name("sharingUrl")
    nullableStringAdapter.toJson(writer, value_.sharingUrl)
    writer.name("interactivityDetail")
    nullableInteractivityDetailAdapter.toJson(writer, value_.interactivityDetail)
    writer.endObject()
  }

  /**
   * Yields "GeneratedJsonAdapter(EventParticipant)"; 40 is only the builder's starting capacity.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventParticipant").append(')')
    }
}
