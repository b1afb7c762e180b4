/*
 * Serializes ConsentRequest as a JSON object with one non-null location member. It uses a non-null
 * String adapter, unlike the Brand adapters, so fromJson rejects a JSON null for location with an
 * error. If location is missing, fromJson builds the object through the reflected defaults
 * constructor so that the declared default is used. That constructor is looked up once and cached
 * in constructorRef.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ConsentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConsentRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "location")

  @Volatile
  private var constructorRef: Constructor<ConsentRequest>? = null

  override fun fromJson(reader: JsonReader): ConsentRequest {
    var location: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          location = stringAdapter.fromJson(reader)
          // stringAdapter still returns null for a JSON null, so this check turns that into a
          // JsonDataException that names the property and the reader's path.
          if (location == null) {
            throw Util.unexpectedNull("location", "location", reader)
          }

          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // The cast holds here because reaching -2 means the branch above ran and its null check
    // passed.
    if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      return ConsentRequest(
        location as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ConsentRequest> = this.constructorRef ?:
          ConsentRequest::class.java.getDeclaredConstructor(
              String::class.java,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // If location never appeared it is still null here, but bit 0 of mask0 is set, so the
      // constructor ignores it and uses the default.
      return localConstructor.newInstance(
        location,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConsentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConsentRequest)"
}
