/*
 * Converts between PersonalMeetingRoom and JSON, reading all three optional string fields through
 * one shared nullable String adapter. fromJson records in a bit mask which keys it saw. When every
 * key was seen it calls the constructor directly; otherwise it builds the object through a
 * constructor found by reflection, which applies the Kotlin default for each missing field. toJson
 * writes all three names in a fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalMeetingRoomJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalMeetingRoom>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numericId", "moderatorPasscode",
      "encryptionType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "numericId")

  @Volatile
  private var constructorRef: Constructor<PersonalMeetingRoom>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PersonalMeetingRoom").append(')') }

  override fun fromJson(reader: JsonReader): PersonalMeetingRoom {
    var numericId: String? = null
    var moderatorPasscode: String? = null
    var encryptionType: String? = null
    // All bits start set, and each key that is seen clears its own bit: numericId bit 0,
    // moderatorPasscode bit 1, encryptionType bit 2. A repeated key keeps its last value and
    // clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          numericId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          moderatorPasscode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          encryptionType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all three low bits are cleared, that is -1 with 0x7 removed, meaning
    // every key appeared even if its value was null.
    if (mask0 == 0xfffffff8.toInt()) {
      return PersonalMeetingRoom(
        numericId = numericId,
        moderatorPasscode = moderatorPasscode,
        encryptionType = encryptionType
      )
    }
    val localConstructorRef = this.constructorRef
    // This is Kotlin's defaults constructor: the three values, then the int mask, then the marker
    // type.
    val localConstructor: Constructor<PersonalMeetingRoom> = localConstructorRef
        ?: PersonalMeetingRoom::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON with only numericId leaves mask0 at -2, with bits 1 and 2 still set, so
    // moderatorPasscode and encryptionType take their defaults and numericId keeps the value that
    // was read; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      numericId,
      moderatorPasscode,
      encryptionType,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: PersonalMeetingRoom?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numericId")
    nullableStringAdapter.toJson(writer, value.numericId)
    writer.name("moderatorPasscode")
    nullableStringAdapter.toJson(writer, value.moderatorPasscode)
    writer.name("encryptionType")
    nullableStringAdapter.toJson(writer, value.encryptionType)
    writer.endObject()
  }
}
