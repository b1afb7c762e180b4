/*
 * Converts JoinEventBody values to and from JSON and hands the nested detail, endpointDetail and
 * interactivityDetail objects to adapters obtained from the Moshi instance. fromJson reads keys in
 * any order, skips unknown ones, and treats name, endpointGUID and detail as required. A bitmask
 * tracks whether endpointDetail and interactivityDetail appeared, so their declared defaults can
 * apply when they are absent. The object is built with the primary constructor when both optional
 * keys were read, and otherwise with the reflective defaults constructor cached in constructorRef.
 */
package com.rensatia.events.join.model

import com.rensatia.events.socket.model.EventInteractivityDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class JoinEventBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JoinEventBody>() {
  /**
   * The order must match the when branches in fromJson, since selectName returns the matched
   * index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "endpointGUID", "detail",
      "endpointDetail", "interactivityDetail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val joinEventDetailAdapter: JsonAdapter<JoinEventDetail> =
      moshi.adapter(JoinEventDetail::class.java, emptySet(), "detail")

  private val joinEventEndpointDetailAdapter: JsonAdapter<JoinEventEndpointDetail> =
      moshi.adapter(JoinEventEndpointDetail::class.java, emptySet(), "endpointDetail")

  private val nullableEventInteractivityDetailAdapter:
      JsonAdapter<EventInteractivityDetail?> = moshi.adapter(EventInteractivityDetail::class.java,
      emptySet(), "interactivityDetail")

  @Volatile
  private var constructorRef: Constructor<JoinEventBody>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JoinEventBody").append(')')
    }

  override fun fromJson(reader: JsonReader): JoinEventBody {
    var name: String? = null
    var endpointGUID: String? = null
    var detail: JoinEventDetail? = null
    var endpointDetail: JoinEventEndpointDetail? = null
    var interactivityDetail: EventInteractivityDetail? = null
    // Bits 3 and 4 mirror the constructor positions of endpointDetail and interactivityDetail. A
    // bit left set makes the defaults constructor substitute JoinEventEndpointDetail() or null.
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
          // A JSON null for a required key fails immediately, while an absent key is only caught
          // after endObject.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          endpointGUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpointGUID",
              "endpointGUID", reader)
        }
        2 -> {
          detail = joinEventDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
              "detail", reader)
        }
        3 -> {
          endpointDetail = joinEventEndpointDetailAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("endpointDetail", "endpointDetail", reader)
          // This bit is cleared only after a non-null value is stored, which makes the cast in the
          // primary-constructor branch valid.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit null still clears bit 4, so the value is passed as given rather than
          // through the default, and both give null.
          interactivityDetail = nullableEventInteractivityDetailAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // For example, a body lacking interactivityDetail ends with mask 0xfffffff7, not 0xffffffe7,
    // and goes to the reflective branch.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are present.
      return JoinEventBody(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        endpointGUID = endpointGUID ?: throw Util.missingProperty("endpointGUID", "endpointGUID",
            reader),
        detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
        endpointDetail = endpointDetail as JoinEventEndpointDetail,
        interactivityDetail = interactivityDetail,
      )
    } else {
      //  Reflectively invoke the synthetic defaults constructor (which contains default values)
     @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          JoinEventBody::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          JoinEventDetail::class.java,
          JoinEventEndpointDetail::class.java,
          EventInteractivityDetail::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Required keys are checked in argument order, so if name and detail are both missing the
      // error reports name.
      return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        endpointGUID ?: throw Util.missingProperty("endpointGUID", "endpointGUID", reader),
        detail ?: throw Util.missingProperty("detail", "detail", reader),
        endpointDetail,
        interactivityDetail,
        mask0,
        null)
    }
  }

  /**
   * Writes all five names in options order; only interactivityDetail goes through a nullable
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: JoinEventBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("endpointGUID")
    stringAdapter.toJson(writer, value_.endpointGUID)
    writer.name("detail")
    joinEventDetailAdapter.toJson(writer, value_.detail)
    writer.name("endpointDetail")
    joinEventEndpointDetailAdapter.toJson(writer, value_.endpointDetail)
    writer.name("interactivityDetail")
    nullableEventInteractivityDetailAdapter.toJson(writer, value_.interactivityDetail)
    writer.endObject()
  }
}
