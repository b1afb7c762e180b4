/*
 * Reads and writes Moderator as a JSON object whose five keys match its property names. It uses
 * one String adapter and one boxed Int adapter. fromJson clears one mask bit for each key it finds
 * and calls the primary constructor only when all five appeared. Otherwise it passes the mask to
 * the defaults constructor, which it looks up once and caches in constructorRef.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ModeratorJsonAdapter(moshi: Moshi) : JsonAdapter<Moderator>() {

  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("firstname", "id", "profilePicUrl",
      "username", "lastname")

  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstname")

  /**
   * Boxed Int, so a JSON null id is read as null instead of being rejected.
   */
  @JvmField
  val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  @JvmField
  @Volatile
  var constructorRef: Constructor<Moderator>? = null

  override fun fromJson(reader: JsonReader): Moderator {
    var localConstructor = constructorRef
    // Each cleared bit marks a parameter read from JSON; set bits let the synthetic constructor apply defaults.
    var i = -1
    reader.beginObject()
    var firstname: String? = null
    var id: Int? = null
    var profilePicUrl: String? = null
    var username: String? = null
    var lastname: String? = null
    // Every key clears a bit, with option index n clearing bit n, because all five properties have
    // defaults. Unknown keys are skipped along with their values.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstname = this.stringAdapter.fromJson(reader)
          i = i and 0xfffffffe.toInt()
        }
        1 -> {
          id = this.integerAdapter.fromJson(reader)
          i = i and 0xfffffffd.toInt()
        }
        2 -> {
          profilePicUrl = this.stringAdapter.fromJson(reader)
          i = i and 0xfffffffb.toInt()
        }
        3 -> {
          username = this.stringAdapter.fromJson(reader)
          i = i and 0xfffffff7.toInt()
        }
        4 -> {
          lastname = this.stringAdapter.fromJson(reader)
          i = i and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared (~31), which happens only when every key was
    // present. For example, JSON without username leaves bit 3 set, so i = -24 and the defaults
    // constructor supplies null for it.
    return if (i == -32) {
      Moderator(firstname, id, profilePicUrl, username, lastname)
    } else {
      if (localConstructor == null) {
        // Five property types in declaration order, then one Int mask and the marker class; these
        // must match Moderator's constructor or the lookup throws.
        val constructor = Moderator::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
        localConstructor = constructor
        localConstructor
      } else {
        localConstructor
      }.newInstance(firstname, id, profilePicUrl, username, lastname, i, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Moderator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      // Null properties are written as JSON null, which the writer drops unless serializeNulls is
      // set.
      writer.beginObject()
      writer.name("firstname")
      this.stringAdapter.toJson(writer, value_.firstname)
      writer.name("id")
      this.integerAdapter.toJson(writer, value_.id)
      writer.name("profilePicUrl")
      this.stringAdapter.toJson(writer, value_.profilePicUrl)
      writer.name("username")
      this.stringAdapter.toJson(writer, value_.username)
      writer.name("lastname")
      this.stringAdapter.toJson(writer, value_.lastname)
      writer.endObject()
    }
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("Moderator").append(')')
  }
}
