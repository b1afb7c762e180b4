/*
 * Maps TeleVisitNotificationResponse to and from a JSON object with the keys name, categoryType,
 * ownerId and type, using one nullable string adapter for all four. fromJson skips unknown keys
 * and records the known keys it reads in a bit mask. It then builds the result either directly or
 * through a default-filling constructor that is found by reflection and cached in a volatile
 * field. toJson rejects a null value and writes all four keys in declaration order.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class TeleVisitNotificationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TeleVisitNotificationResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("name", "categoryType", "ownerId", "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Set on the first use of the reflective path; volatile makes the cached constructor visible
   * across threads, and concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TeleVisitNotificationResponse>? = null

  public override fun fromJson(reader: JsonReader): TeleVisitNotificationResponse {
    var mask0 = -1
    reader.beginObject()
    var name: String? = null
    var categoryType: String? = null
    var ownerId: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returned -1 without consuming the name, so both skipName and skipValue are
          // needed to move past the whole pair.
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          categoryType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ownerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits were all cleared, so every key appeared. For
    // {"type":"x","name":null} the mask is 0xfffffff6, so the reflective path runs: categoryType
    // and ownerId take their defaults while name gets the explicit null.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TeleVisitNotificationResponse(
          name = name,
          categoryType = categoryType,
          ownerId = ownerId,
          type = type
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      val localConstructor = this.constructorRef
          ?:
          TeleVisitNotificationResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          name,
          categoryType,
          ownerId,
          type,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: TeleVisitNotificationResponse?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("categoryType")
    nullableStringAdapter.toJson(writer, `value`.categoryType)
    writer.name("ownerId")
    nullableStringAdapter.toJson(writer, `value`.ownerId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, `value`.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("TeleVisitNotificationResponse").append(')') }
}
