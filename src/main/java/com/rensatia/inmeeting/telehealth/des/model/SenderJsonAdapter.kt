/*
 * Converts Sender objects to and from JSON objects with the keys name, guid and userId, all read
 * and written as nullable strings through one shared Moshi string adapter. While reading, a bit
 * mask records which keys appeared. If all three appeared, the regular constructor is called;
 * otherwise a cached reflective constructor lets Kotlin fill the absent ones with their declared
 * defaults. Writing emits the three names in a fixed order.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class SenderJsonAdapter(moshi: Moshi) : JsonAdapter<Sender>() {
  /**
   * selectName returns the index of a matched key in this list, so the numbered branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "guid", "userId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Sender>? = null

  public override fun fromJson(reader: JsonReader): Sender {
    // Starts with every bit set, and reading key i clears bit i; any bit still set tells the
    // synthetic constructor to use that parameter's default. For example, {"guid":"g"} leaves
    // 0xfffffffd, so name and userId are defaulted, and an explicit JSON null still clears its bit
    // and passes null.
    var mask0 = -1
    reader.beginObject()
    var name: String? = null
    var guid: String? = null
    var userId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          guid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Sender(
          name = name,
          guid = guid,
          userId = userId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      val localConstructor = this.constructorRef ?:
          Sender::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          name,
          guid,
          userId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: Sender?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // When the writer's serializeNulls is off, a null field's name is dropped from the output
    // instead of being written as null.
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("guid")
    nullableStringAdapter.toJson(writer, `value`.guid)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, `value`.userId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Sender").append(')') }
}
