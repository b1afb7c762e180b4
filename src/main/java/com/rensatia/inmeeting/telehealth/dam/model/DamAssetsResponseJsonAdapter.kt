/*
 * Converts DamAssetsResponse to and from JSON with Moshi, following the same scheme as the
 * AssetsItem adapter. Reading clears one bit of a mask for each of the five known names it meets
 * and skips any other name. The asset list is decoded element by element through the adapter Moshi
 * resolves for AssetsItem. A complete object goes through the primary constructor, and a partial
 * one goes through the cached synthetic constructor, where every missing property becomes null.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class DamAssetsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DamAssetsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cursor", "error", "status",
      "message", "assets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cursor")

  /**
   * Built from a parameterized List type so Moshi can pick a collection adapter with AssetsItem
   * elements; a JSON null list stays null rather than becoming empty.
   */
  private val nullableListOfAssetsItemAdapter: JsonAdapter<List<AssetsItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetsItem::class.java), emptySet(),
      "assets")

  @Volatile
  private var constructorRef: Constructor<DamAssetsResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DamAssetsResponse").append(')') }

  override fun fromJson(reader: JsonReader): DamAssetsResponse {
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    var cursor: String? = null
    var error: String? = null
    var status: String? = null
    var message: String? = null
    var assets: List<AssetsItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cursor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          assets = nullableListOfAssetsItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Five properties use bits 0 to 4; with only status and assets present the mask is 0xffffffeb,
    // so the synthetic path runs and cursor, error and message take their null defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // Every property was present, so the primary constructor is enough.
      return DamAssetsResponse(
          cursor = cursor,
          error = error,
          status = status,
          message = message,
          assets = assets
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<DamAssetsResponse> = this.constructorRef
          ?: DamAssetsResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask passed here tells the constructor which arguments to ignore in favour of
      // defaults, so it must be the value built by the loop above; the parameter types in the
      // lookup must match the data class declaration.
      return localConstructor.newInstance(
          cursor,
          error,
          status,
          message,
          assets,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Unlike reading, writing never consults a mask: all five names are emitted and null handling is
   * left to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: DamAssetsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cursor")
    nullableStringAdapter.toJson(writer, value_.cursor)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("assets")
    nullableListOfAssetsItemAdapter.toJson(writer, value_.assets)
    writer.endObject()
  }
}
