/*
 * Converts EventInteractivityDetail to and from a JSON object whose only key is endpointGUID.
 * fromJson records in mask0 whether that key appeared, and if it did, the value, even null, goes
 * straight to the constructor. Otherwise the defaults constructor is called, and since the
 * declared default is null, a missing key also gives a null field. That constructor is cached in
 * constructorRef after its first reflective lookup.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventInteractivityDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventInteractivityDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("endpointGUID")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "endpointGUID")

  @Volatile
  private var constructorRef: Constructor<EventInteractivityDetail>? = null

  override fun fromJson(reader: JsonReader): EventInteractivityDetail {
    var endpointGUID: String? = null
    // -1 has every bit set, and reading endpointGUID clears bit 0, which gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          endpointGUID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // For example, {} leaves mask0 at -1 and takes the else branch, while {"endpointGUID":null}
    // gives -2 and the direct call.
    return if (mask0 == -2) {
      // All parameters with defaults are present.
      EventInteractivityDetail(
          endpointGUID = endpointGUID
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          EventInteractivityDetail::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      // With bit 0 still set, the constructor applies the declared default for endpointGUID, and
      // the final null fills the marker parameter.
      localConstructor.newInstance(
          endpointGUID,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventInteractivityDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endpointGUID")
    nullableStringAdapter.toJson(writer, value_.endpointGUID)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append(
      "EventInteractivityDetail").append(')') }
}
