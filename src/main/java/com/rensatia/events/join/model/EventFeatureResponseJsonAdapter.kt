/*
 * Converts EventFeatureResponse to and from a JSON object whose "leaderFeatures" and
 * "userFeatures" values both go through one shared FeaturesModel adapter. Neither field has a
 * default, so no mask or reflective constructor is needed. Reading collects both values and builds
 * the class directly, and writing emits both keys in a fixed order.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventFeatureResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventFeatureResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("leaderFeatures", "userFeatures")

  private val featuresModelAdapter: JsonAdapter<FeaturesModel> =
      moshi.adapter(FeaturesModel::class.java, emptySet(), "leaderFeatures")


  override fun fromJson(reader: JsonReader): EventFeatureResponse {
    var leaderFeatures: FeaturesModel? = null
    var userFeatures: FeaturesModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either key fails at once with unexpectedNull.
        0 -> leaderFeatures = featuresModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("leaderFeatures", "leaderFeatures", reader)
        1 -> userFeatures = featuresModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userFeatures", "userFeatures", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is never seen leaves its local null, which is reported as a missing property
    // rather than a null value; for example, {"userFeatures": {...}} fails on leaderFeatures.
    return EventFeatureResponse(
        leaderFeatures = leaderFeatures ?: throw Util.missingProperty("leaderFeatures",
            "leaderFeatures", reader),
        userFeatures = userFeatures ?: throw Util.missingProperty("userFeatures",
            "userFeatures", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventFeatureResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("leaderFeatures")
    featuresModelAdapter.toJson(writer, value_.leaderFeatures)
    writer.name("userFeatures")
    featuresModelAdapter.toJson(writer, value_.userFeatures)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EventFeatureResponse)"
}
