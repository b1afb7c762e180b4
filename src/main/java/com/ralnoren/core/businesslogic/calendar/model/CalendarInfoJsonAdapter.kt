/*
 * Reads and writes CalendarInfo as a JSON object with three string fields. fromJson reads each
 * value through the shared string adapter and clears one bit of a mask per field it sees. The mask
 * then chooses between the plain constructor and a cached reflective default-argument constructor.
 * toJson always writes all three fields in a fixed order.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class CalendarInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalendarInfo>() {
  /**
   * The index order here must match the selectName branches: 0 is provider, 1 is
   * accountEmailAddress and 2 is authState.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider",
      "accountEmailAddress", "authState")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  /**
   * Stored after the first reflective lookup so that later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<CalendarInfo>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CalendarInfo").append(')') }

  override fun fromJson(reader: JsonReader): CalendarInfo {
    var provider: String? = null
    var accountEmailAddress: String? = null
    var authState: String? = null
    // Starts with all bits set, and reading a field clears its bit, so any bit still set at the
    // end marks a key that was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their values are skipped rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is an error here, unlike an absent key.
          provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
              "provider", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          accountEmailAddress = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accountEmailAddress", "accountEmailAddress", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          authState = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("authState", "authState", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // This value is -1 with bits 0 to 2 cleared, which means all three fields were read.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters have the same types as default values, so we can use a call to the
      // primary constructor of this class, instead of the default constructor. This allows
      // minimizing the code size and avoiding class loading of the DefaultConstructorMarker
      // class which would be flagged as unused code by shrinking tools.
      return CalendarInfo(
          provider = provider!!,
          accountEmailAddress = accountEmailAddress!!,
          authState = authState!!
      )
    }
    // A field was missing; for example, no accountEmailAddress leaves mask0 at 0xfffffffa. The
    // synthetic constructor receives that mask and uses defaults for the bits still set, while the
    // missing value is passed as null.
    val localConstructor: Constructor<CalendarInfo> = this.constructorRef ?:
        CalendarInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        provider,
        accountEmailAddress,
        authState,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalendarInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("accountEmailAddress")
    stringAdapter.toJson(writer, value_.accountEmailAddress)
    writer.name("authState")
    stringAdapter.toJson(writer, value_.authState)
    writer.endObject()
  }
}
