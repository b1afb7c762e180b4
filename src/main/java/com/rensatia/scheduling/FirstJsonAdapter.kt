/*
 * Converts First to and from a JSON object whose start and end keys may each be absent. fromJson
 * tracks which keys appeared in a bit mask; when both did it calls the constructor directly,
 * otherwise it calls Kotlin's default-argument constructor by reflection so each missing field
 * takes its declared default.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirstJsonAdapter(moshi: Moshi) : JsonAdapter<First>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "start")

  @Volatile
  private var constructorRef: Constructor<First>? = null

  override fun fromJson(reader: JsonReader): First {
    var start: Long? = null
    var end: Long? = null
    // Starts with every bit set; reading start clears bit 0 and reading end clears bit 1, so a bit
    // still set marks a parameter that should use its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          start = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          end = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0x00000003.inv()) {
      First(
          start = start,
          end = end
      )
    } else {
      // Example: only start present leaves mask0 at 0xFFFFFFFE, so bit 1 tells the constructor to
      // default end; the looked-up constructor is kept in constructorRef for later calls.
      val localConstructor: Constructor<First> = this.constructorRef ?:
          First::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(start, end, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: First?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    longAdapter.toJson(writer, value_.start)
    writer.name("end")
    longAdapter.toJson(writer, value_.end)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("First").append(')') }
}
