/*
 * Reads and writes JoinEventDetail as a JSON object with emailId and profilePictureURI keys, both
 * nullable strings handled by one shared Moshi string adapter. fromJson gathers the fields into
 * locals and tracks which keys arrived in a bit mask. It then builds the object either through the
 * plain constructor or through a reflected defaults constructor cached in constructorRef.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JoinEventDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JoinEventDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emailId", "profilePictureURI")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "emailId")

  @Volatile
  private var constructorRef: Constructor<JoinEventDetail>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("JoinEventDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): JoinEventDetail {
    var emailId: String? = null
    var profilePictureURI: String? = null
    // Starts with every bit set, and a set bit tells the defaults constructor to use that
    // parameter's default. Reading profilePictureURI clears bit 1, so -1 and ~2 gives 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          emailId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          profilePictureURI = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      return JoinEventDetail(
        emailId = emailId,
        profilePictureURI = profilePictureURI
      )
    }
    // Looked up once by reflection, with the extra Int mask and marker parameters, then cached;
    // @Volatile lets other threads see the stored reference.
    val localConstructor: Constructor<JoinEventDetail> = this.constructorRef ?:
        JoinEventDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
      emailId,
      profilePictureURI,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: JoinEventDetail?): Unit {
    // Null is rejected here, so callers that need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emailId")
    nullableStringAdapter.toJson(writer, value_.emailId)

    writer.name("profilePictureURI")
    nullableStringAdapter.toJson(writer, value_.profilePictureURI)

    writer.endObject()
  }
}
