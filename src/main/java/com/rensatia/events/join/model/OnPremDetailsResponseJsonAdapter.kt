/*
 * Converts OnPremDetailsResponse to and from JSON with Moshi, using shared String and Boolean
 * adapters. fromJson requires url and onpremHost and tracks in a bit mask whether
 * isCentralisedInternetEnabled was present. If it was, the primary constructor is called.
 * Otherwise the synthetic default-argument constructor is found by reflection once, cached, and
 * told through the mask to use the false default.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class OnPremDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnPremDetailsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "onpremHost",
      "isCentralisedInternetEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isCentralisedInternetEnabled")

  /**
   * Volatile, so a constructor looked up on one thread is seen by others; concurrent first calls
   * may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<OnPremDetailsResponse>? = null

  override fun fromJson(reader: JsonReader): OnPremDetailsResponse {
    var url: String? = null
    var onpremHost: String? = null
    // This is a placeholder passed to the synthetic constructor when the key is absent; the mask
    // makes it use the declared default instead.
    var isCentralisedInternetEnabled: Boolean? = false

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> onpremHost = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("onpremHost", "onpremHost", reader)
        2 -> {
          // An explicit JSON null throws here rather than falling back to the default false.
          isCentralisedInternetEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isCentralisedInternetEnabled",
              "isCentralisedInternetEnabled", reader)
          // Clears bit 2 (value 4), the third constructor parameter, so a mask of 0xfffffffb means
          // the flag was read.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key missing the mask stays -1, so input such as {"url":"a","onpremHost":"b"} goes
    // to the reflective branch and the default applies.
    if (mask0 == 0xfffffffb.toInt()) {
      return OnPremDetailsResponse(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        onpremHost = onpremHost ?: throw Util.missingProperty("onpremHost", "onpremHost", reader),
        isCentralisedInternetEnabled = isCentralisedInternetEnabled!!
      )
    } else {
      @Suppress("UNCHECKED_CAST") 
      val localConstructor = this.constructorRef ?:
          OnPremDetailsResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          url ?: throw Util.missingProperty("url", "url", reader),
          onpremHost ?: throw Util.missingProperty("onpremHost", "onpremHost", reader),
          isCentralisedInternetEnabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OnPremDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("onpremHost")
    stringAdapter.toJson(writer, value_.onpremHost)
    writer.name("isCentralisedInternetEnabled")
    booleanAdapter.toJson(writer, value_.isCentralisedInternetEnabled)
    writer.endObject()
  }

  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("OnPremDetailsResponse").append(')') }
}
