/*
 * Converts a ScreenShareModerator to and from a JSON object holding one required boolean,
 * allowModeratorScreenShare. fromJson walks the object's names, reads that key through the boolean
 * adapter, skips all other keys, and builds the model once the object is closed; toJson writes the
 * same key back.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ScreenShareModeratorJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScreenShareModerator>() {
  private val options: JsonReader.Options = JsonReader.Options.of("allowModeratorScreenShare")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "allowModeratorScreenShare")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ScreenShareModerator").append(')') }

  public override fun fromJson(reader: JsonReader): ScreenShareModerator {
    var allowModeratorScreenShare: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted name, so each branch
      // number must match the order given to Options.of.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here; if the key repeats, the last value wins.
          allowModeratorScreenShare = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "allowModeratorScreenShare", "allowModeratorScreenShare", reader)
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves the local null, which becomes a missing-property error
    // rather than a default.
    return ScreenShareModerator(
        allowModeratorScreenShare = allowModeratorScreenShare ?: throw Util.missingProperty("allowModeratorScreenShare", "allowModeratorScreenShare", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ScreenShareModerator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowModeratorScreenShare")
    booleanAdapter.toJson(writer, value_.allowModeratorScreenShare)
    writer.endObject()
  }
}
