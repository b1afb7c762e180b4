/*
 * Reads and writes SystemCapacity as a JSON object whose only known key is attendeeLimitReached,
 * and skips any other keys. Unlike a nullable field, the flag is mandatory. An explicit null fails
 * as soon as it is read, and a missing key fails after the object is closed.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SystemCapacityJsonAdapter(moshi: Moshi) : JsonAdapter<SystemCapacity>() {
          
  private val options: JsonReader.Options = JsonReader.Options.of("attendeeLimitReached")
  
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "attendeeLimitReached")
  
  override fun toString(): String = "GeneratedJsonAdapter(SystemCapacity)"
  
  override fun fromJson(reader: JsonReader): SystemCapacity {
    reader.beginObject()
    // The variable is boxed so that null can mean the key has not been seen yet, which is distinct
    // from false.
    var attendeeLimitReached: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          attendeeLimitReached = this.booleanAdapter.fromJson(reader)
          // A literal null, such as {"attendeeLimitReached":null}, is rejected here instead of
          // being treated as absent.
          if (attendeeLimitReached == null) {
            throw Util.unexpectedNull("attendeeLimitReached", "attendeeLimitReached", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If attendeeLimitReached never appeared, as in {"other":1}, this throws instead of defaulting
    // to false.
    return SystemCapacity(
        attendeeLimitReached = attendeeLimitReached ?: throw Util.missingProperty("attendeeLimitReached", "attendeeLimitReached", reader)
    )
  }
  
  override fun toJson(writer: JsonWriter, value_: SystemCapacity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attendeeLimitReached")
    this.booleanAdapter.toJson(writer, value_.attendeeLimitReached)
    writer.endObject()
  }
}
