/*
 * Converts UserData to and from JSON objects with Moshi, one key per property. Reading walks the
 * object key by key and tracks in a bit mask which defaulted fields were seen. It then builds the
 * result through the plain constructor or through a reflectively found defaults constructor that
 * fills in absent fields. Writing always emits the four keys in a fixed order.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("full_name", "is_leader",
      "seamEndpointGuid", "chatGuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "full_name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "is_leader")

  /**
   * Caches the defaults constructor after its first lookup; being volatile, a stored value is seen
   * by other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserData").append(')') }

  override fun fromJson(reader: JsonReader): UserData {
    val result: UserData
    // Starts with every bit set; bits 1, 2 and 3 are cleared when is_leader, seamEndpointGuid and
    // chatGuid are read, and bits left set mark parameters that take their declared defaults.
    var mask0 = -1
    reader.beginObject()
    var full_name: String? = null
    var is_leader: Int = 0
    var seamEndpointGuid: String? = null
    var chatGuid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> full_name = nullableStringAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null for is_leader fails here, while an absent key keeps the default
          // 0.
          is_leader = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_leader",
              "is_leader", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          seamEndpointGuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chatGuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with bits 1 to 3 cleared, so all three defaulted keys appeared; bit 0 stays
    // set because full_name has no default.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserData(
          full_name = full_name,
          is_leader = is_leader,
          seamEndpointGuid = seamEndpointGuid,
          chatGuid = chatGuid
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserData> = this.constructorRef ?:
          UserData::class.java.getDeclaredConstructor(String::class.java, Int::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Example: if only full_name and is_leader appear, mask0 is 0xfffffffd, so seamEndpointGuid
      // and chatGuid receive their null defaults.
      result = localConstructor.newInstance(
          full_name,
          is_leader,
          seamEndpointGuid,
          chatGuid,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: UserData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value_.full_name)
    writer.name("is_leader")
    intAdapter.toJson(writer, value_.is_leader)
    writer.name("seamEndpointGuid")
    nullableStringAdapter.toJson(writer, value_.seamEndpointGuid)
    writer.name("chatGuid")
    nullableStringAdapter.toJson(writer, value_.chatGuid)
    writer.endObject()
  }
}
