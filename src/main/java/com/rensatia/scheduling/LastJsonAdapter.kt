/*
 * Converts Last to and from a JSON object with optional start and end keys. fromJson records
 * present keys by clearing bits in mask0; if both appear it builds Last directly, otherwise it
 * invokes the default-argument constructor reflectively with the mask so absent fields get their
 * defaults. toJson always writes both keys.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastJsonAdapter(moshi: Moshi) : JsonAdapter<Last>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "start")

  @Volatile
  private var constructorRef: Constructor<Last>? = null

  override fun fromJson(reader: JsonReader): Last {
    var start: Long? = null
    var end: Long? = null
    // Bit 0 stands for start and bit 1 for end; a bit left set after the loop means that parameter
    // was absent.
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
    // Reading both keys leaves only bits 0 and 1 cleared, which equals 0x00000003.inv(); a single
    // key, say end alone, gives 0xFFFFFFFD and takes the reflective path.
    return if (mask0 == 0x00000003.inv()) {
      Last(
          start = start,
          end = end
      )
    } else {
      val localConstructor: Constructor<Last> = this.constructorRef ?:
          Last::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(start, end, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Last?) {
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

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Last").append(')') }
}
